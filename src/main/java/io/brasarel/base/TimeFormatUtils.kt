package io.brasarel.base

import android.content.Context

/** Durations as text. */
object TimeFormatUtils {
    /** A reading time in minutes, e.g. "3 min read". */
    fun formatReadTime(context: Context, minutes: Int): String = context.getString(R.string.format_read_time, minutes)
}
