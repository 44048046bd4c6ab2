/*
 * Describes the way into the post editor, in terms of a target, a starting content and a publish
 * flag.
 */
package io.brasarel.editor.api

import androidx.navigation.NavDirections

/**
 * The way into the post editor, which this code base does not hold: no implementation is
 * registered, so nothing can open it here.
 */
interface EditorDirections {
    /** The editor for a new post in [mode], started with [args]. */
    fun newPost(mode: Mode, args: Args, publish: Boolean): NavDirections

    /** Where the new post goes. */
    sealed class Mode {
        /**
         * Places the post in the channel with this id.
         */
        data class Channel(val channelId: Long) : Mode()
    }

    /** What the new post starts with. */
    sealed class Args {
        /**
         * A null url starts a link post with no address filled in.
         */
        data class Link(val url: String?) : Args()
        /**
         * Text and Topic are plain classes, not objects or data classes, so two instances are
         * never equal.
         */
        class Text : Args()
        class Topic : Args()
    }
}
