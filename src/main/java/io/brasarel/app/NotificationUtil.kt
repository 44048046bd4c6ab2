/*
 * Sets up the app's notification channels, each with a bundled raw sound. init deletes a fixed
 * list of older channel ids, then creates the default and chat channels. Both creation paths and
 * the public chat variant go through createNotificationChannel, which acts only on API 26 and
 * later, as does the delete helper; on older versions every channel call here does nothing.
 * Channel names and descriptions come from string resources.
 */
package io.brasarel.app

import android.app.NotificationChannel
import android.content.Context
import android.media.AudioAttributes
import android.net.Uri
import android.app.NotificationManager
import android.os.Build

object NotificationUtil {
    fun init(context: Context) {
        context.deleteNotificationChannel("news_and_updates_2")
        context.deleteNotificationChannel("news_and_updates_1")
        context.deleteNotificationChannel("news_and_updates")
        context.deleteNotificationChannel("chat_mesages_2")
        context.deleteNotificationChannel("chat_mesages_1")
        context.deleteNotificationChannel("chat_mesages")
        createDefaultChannel(context)
        createChatChannel(context)
    }

    private fun createChatChannel(context: Context) {
        val id = context.getString(R.string.chat_notification_channel_id)
        val name = context.getString(R.string.chat_notification_channel_name)
        val description = context.getString(R.string.chat_notification_channel_description)

        createNotificationChannel(context, id, name, description, getChatSound(context))
    }

    /**
     * Public variant for a caller-chosen id and name; it reuses the chat description and chat
     * sound, so such channels sound like the chat channel.
     */
    fun createChatChannel(
        context: Context,
        id: String,
        name: String
    ) {
        val description = context.getString(R.string.chat_notification_channel_description)

        createNotificationChannel(context, id, name, description, getChatSound(context))
    }

    private fun createDefaultChannel(context: Context) {
        val id = context.getString(R.string.default_notification_channel_id)
        val name = context.getString(R.string.default_notification_channel_name)
        val description = context.getString(R.string.default_notification_channel_description)

        createNotificationChannel(context, id, name, description, getDefaultSound(context))
    }

    /**
     * An extension on Context, callable as context.deleteNotificationChannel inside this object;
     * below API 26 channels do not exist, so it skips.
     */
    fun Context.deleteNotificationChannel(id: String) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val manager =
                getSystemService(Context.NOTIFICATION_SERVICE)
                        as NotificationManager
            manager.deleteNotificationChannel(id)
        }
    }

    private fun createNotificationChannel(
        context: Context,
        id: String,
        name: String,
        description: String,
        soundUri: Uri?
    ) {
        val manager =
            context.getSystemService(Context.NOTIFICATION_SERVICE)
                    as NotificationManager
        // NotificationChannel exists only from API 26; the manager is fetched before this check
        // but used only inside it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // Once a channel exists, Android keeps its importance and sound, so a later call with
            // the same id cannot change them.
            val channel = NotificationChannel(id, name, NotificationManager.IMPORTANCE_DEFAULT).apply {
                this.description = description
                // Without a Uri the channel keeps the system default notification sound.
                if (soundUri != null) {
                    // Sonification content with notification usage plays the sound on the
                    // notification volume stream.
                    val attrs = AudioAttributes.Builder()
                        .setContentType(AudioAttributes.CONTENT_TYPE_SONIFICATION)
                        .setUsage(AudioAttributes.USAGE_NOTIFICATION)
                        .build()
                    setSound(soundUri, attrs)
                }
            }
            manager.createNotificationChannel(channel)
        }
    }

    fun getDefaultSound(context: Context): Uri {
        // getIdentifier finds the raw resource by name at runtime and returns 0 if sound_default
        // is missing; the Uri is still built, ending in /0.
        val id = context.resources.getIdentifier(
            "sound_default",
            "raw",
            context.packageName
        )
        return Uri.parse("android.resource://${context.packageName}/$id")
    }

    /**
     * Same lookup as getDefaultSound, for the raw resource named sound_chat.
     */
    fun getChatSound(context: Context): Uri {
        val id = context.resources.getIdentifier(
            "sound_chat",
            "raw",
            context.packageName
        )
        return Uri.parse("android.resource://${context.packageName}/$id")
    }
}
