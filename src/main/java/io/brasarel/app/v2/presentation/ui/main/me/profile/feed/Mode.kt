/*
 * Parcelable editor mode carrying the media list; Create is its only variant.
 */
package io.brasarel.app.v2.presentation.ui.main.me.profile.feed

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class Mode: Parcelable {
    abstract val media: List<VisualMedia>

    @Parcelize
    data class Create(override val media: List<VisualMedia>) : Mode()
}
