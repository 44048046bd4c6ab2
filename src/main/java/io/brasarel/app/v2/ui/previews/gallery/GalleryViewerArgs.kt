/*
 * Carries the gallery viewer's navigation arguments and converts them to and from a Bundle and a
 * SavedStateHandle, both under the same seven string keys. itemId, showBottomBar and trackEvents
 * are required. storyId and chatId default to -1L, position to 0 and title to an empty string. A
 * missing required key throws IllegalArgumentException, as does a null where a non-null value is
 * expected.
 */
package io.brasarel.app.v2.ui.previews.gallery

import android.os.Bundle
import androidx.lifecycle.SavedStateHandle
import androidx.navigation.NavArgs

/**
 * The three required values come first so callers can omit the defaulted ones; both factory
 * methods pass values in this constructor order.
 */
data class GalleryViewerArgs(
        val itemId: Long,
        val showBottomBar: Boolean,
        val trackEvents: Boolean,
        val storyId: Long = -1L,
        val chatId: Long = -1L,
        val position: Int = 0,
        val title: String = ""
    ) : NavArgs {
    /**
     * Writes every field, defaults included, so fromBundle on the result finds each key and
     * rebuilds an equal instance.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putLong("storyId", this.storyId)
        result.putLong("chatId", this.chatId)
        result.putLong("itemId", this.itemId)
        result.putInt("position", this.position)
        result.putString("title", this.title)
        result.putBoolean("showBottomBar", this.showBottomBar)
        result.putBoolean("trackEvents", this.trackEvents)
        return result
    }

    /**
     * Uses the same keys and values as toBundle, so fromSavedStateHandle reads back an equal
     * instance.
     */
    fun toSavedStateHandle(): SavedStateHandle {
        val result = SavedStateHandle()
        result.set("storyId", this.storyId)
        result.set("chatId", this.chatId)
        result.set("itemId", this.itemId)
        result.set("position", this.position)
        result.set("title", this.title)
        result.set("showBottomBar", this.showBottomBar)
        result.set("trackEvents", this.trackEvents)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): GalleryViewerArgs {
            // Set before any read so unparcelling uses the class loader that loaded this class.
            bundle.classLoader = GalleryViewerArgs::class.java.classLoader
            val __storyId : Long
            // An absent optional key falls back to the constructor's default. A bundle holding
            // only the three required keys yields storyId -1L, chatId -1L, position 0 and an empty
            // title.
            if (bundle.containsKey("storyId")) {
                __storyId = bundle.getLong("storyId")
            } else {
                __storyId = -1L
            }
            val __chatId : Long
            if (bundle.containsKey("chatId")) {
                __chatId = bundle.getLong("chatId")
            } else {
                __chatId = -1L
            }
            val __itemId : Long
            if (bundle.containsKey("itemId")) {
                // Only presence is checked, so a key holding a value of another type reads as 0 or
                // false instead of throwing.
                __itemId = bundle.getLong("itemId")
            } else {
                // itemId has no default, so its absence is an error rather than a silent fallback.
                throw IllegalArgumentException("Required argument \"itemId\" is missing and does not have an android:defaultValue")
            }
            val __position : Int
            if (bundle.containsKey("position")) {
                __position = bundle.getInt("position")
            } else {
                __position = 0
            }
            val __title : String
            if (bundle.containsKey("title")) {
                // A present title key holding null throws, while an absent key gives an empty
                // string.
                __title = bundle.getString("title") ?:
                        throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value.")
            } else {
                __title = ""
            }
            val __showBottomBar : Boolean
            if (bundle.containsKey("showBottomBar")) {
                __showBottomBar = bundle.getBoolean("showBottomBar")
            } else {
                throw IllegalArgumentException("Required argument \"showBottomBar\" is missing and does not have an android:defaultValue")
            }
            val __trackEvents : Boolean
            if (bundle.containsKey("trackEvents")) {
                __trackEvents = bundle.getBoolean("trackEvents")
            } else {
                throw IllegalArgumentException("Required argument \"trackEvents\" is missing and does not have an android:defaultValue")
            }
            // Values are passed in constructor order, not the order they were read.
            return GalleryViewerArgs(__itemId, __showBottomBar, __trackEvents, __storyId, __chatId, __position, __title)
        }

        @JvmStatic
        fun fromSavedStateHandle(savedStateHandle: SavedStateHandle): GalleryViewerArgs {
            val __storyId : Long?
            if (savedStateHandle.contains("storyId")) {
                __storyId = savedStateHandle["storyId"]
                if (__storyId == null) {
                    throw IllegalArgumentException("Argument \"storyId\" of type long does not support null values")
                }
            } else {
                // As in fromBundle, absent optional keys take the constructor defaults.
                __storyId = -1L
            }
            val __chatId : Long?
            if (savedStateHandle.contains("chatId")) {
                __chatId = savedStateHandle["chatId"]
                if (__chatId == null) {
                    throw IllegalArgumentException("Argument \"chatId\" of type long does not support null values")
                }
            } else {
                __chatId = -1L
            }
            val __itemId : Long?
            if (savedStateHandle.contains("itemId")) {
                __itemId = savedStateHandle["itemId"]
                if (__itemId == null) {
                    throw IllegalArgumentException("Argument \"itemId\" of type long does not support null values")
                }
            } else {
                // Required keys throw when absent, matching fromBundle.
                throw IllegalArgumentException("Required argument \"itemId\" is missing and does not have an android:defaultValue")
            }
            val __position : Int?
            if (savedStateHandle.contains("position")) {
                __position = savedStateHandle["position"]
                if (__position == null) {
                    throw IllegalArgumentException("Argument \"position\" of type integer does not support null values")
                }
            } else {
                __position = 0
            }
            val __title : String?
            if (savedStateHandle.contains("title")) {
                __title = savedStateHandle["title"]
                if (__title == null) {
                    throw IllegalArgumentException("Argument \"title\" is marked as non-null but was passed a null value")
                }
            } else {
                __title = ""
            }
            val __showBottomBar : Boolean?
            if (savedStateHandle.contains("showBottomBar")) {
                __showBottomBar = savedStateHandle["showBottomBar"]
                if (__showBottomBar == null) {
                    throw IllegalArgumentException("Argument \"showBottomBar\" of type boolean does not support null values")
                }
            } else {
                // showBottomBar and trackEvents have no default either, so a handle missing either
                // of them cannot produce arguments.
                throw IllegalArgumentException("Required argument \"showBottomBar\" is missing and does not have an android:defaultValue")
            }
            val __trackEvents : Boolean?
            if (savedStateHandle.contains("trackEvents")) {
                __trackEvents = savedStateHandle["trackEvents"]
                if (__trackEvents == null) {
                    throw IllegalArgumentException("Argument \"trackEvents\" of type boolean does not support null values")
                }
            } else {
                throw IllegalArgumentException("Required argument \"trackEvents\" is missing and does not have an android:defaultValue")
            }
            // The null checks above smart-cast the nullable locals to the non-null types the
            // constructor needs.
            return GalleryViewerArgs(__itemId, __showBottomBar, __trackEvents, __storyId, __chatId, __position, __title)
        }
    }
}
