/*
 * Checks that launching the app creates the default and the chat notification channels, each with
 * its own raw sound. The expected sound is the android.resource URI built from the package name
 * and the sound's numeric resource id. If a channel does not exist, the test fails when its sound
 * is read.
 */
package io.brasarel.app

import android.app.NotificationManager
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import io.brasarel.app.testing.AppTest
import org.junit.Assert.assertEquals
import org.junit.Test

class NotificationChannelsTest : AppTest() {

    @Test
    fun startMakesDefaultAndChatChannelsWithTheirSounds() {
        screen.launch()
        val context = ApplicationProvider.getApplicationContext<Context>()
        val manager = context.getSystemService(NotificationManager::class.java)!!
        val default = manager.getNotificationChannel(context.getString(R.string.default_notification_channel_id))
        val chat = manager.getNotificationChannel(context.getString(R.string.chat_notification_channel_id))
        assertEquals("android.resource://io.brasarel.app/${R.raw.sound_default}", default.sound.toString())
        assertEquals("android.resource://io.brasarel.app/${R.raw.sound_chat}", chat.sound.toString())
    }
}
