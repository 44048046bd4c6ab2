/*
 * Lists the time filters for a user's posts, each with its stored name, its label and its length
 * in days.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile.models

import androidx.annotation.StringRes
import io.brasarel.app.AppResources
import java.time.Instant
import java.time.temporal.ChronoUnit

/**
 * The time filter of a user's post list: all time or the last day, week or month. value is the
 * name kept in the preferences; from and to are the filter's ends (ISO instants; null is open).
 */
enum class DateRange(val value: String, @StringRes val title: Int, private val days: Long?) {
    /**
     * The value strings are what the preferences hold, so renaming one makes findByValue fall back
     * to AllTime for saved choices.
     */
    AllTime("all_time", AppResources.string.profile_tab_posts_filter_date_all_time, null),
    Last24h("last_24h", AppResources.string.profile_tab_posts_filter_date_last_24h, 1),
    Last7d("last_7d", AppResources.string.profile_tab_posts_filter_date_last_7d, 7),
    Last30d("last_30d", AppResources.string.profile_tab_posts_filter_date_last_30d, 30);

    /**
     * This is computed from the clock on every read: Last7d read at instant T gives T minus 7
     * days, and AllTime gives null.
     */
    val from: String? get() = days?.let { Instant.now().minus(it, ChronoUnit.DAYS).toString() }

    val to: String? = null

    companion object {
        /** The range kept under [value]; all time when there is none or it is unknown. */
        fun findByValue(value: String?): DateRange = entries.firstOrNull { it.value == value } ?: AllTime
    }
}
