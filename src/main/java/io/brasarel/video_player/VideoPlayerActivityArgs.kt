/*
 * Holds the video player's navigation argument, which fromBundle reads from a Bundle.
 */
package io.brasarel.video_player

import android.os.Bundle
import androidx.navigation.NavArgs

/**
 * Navigation arguments of the full-screen video player: the video's URL.
 */
data class VideoPlayerActivityArgs(val videoUrl: String) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): VideoPlayerActivityArgs {
            // Setting the class loader first lets the bundle unparcel its values with this
            // module's classes.
            bundle.classLoader = VideoPlayerActivityArgs::class.java.classLoader
            // A missing videoUrl throws IllegalArgumentException instead of producing args.
            val videoUrl = requireNotNull(bundle.getString("videoUrl")) { "Required argument \"videoUrl\" is missing" }
            return VideoPlayerActivityArgs(videoUrl)
        }
    }
}
