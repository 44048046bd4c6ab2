/*
 * When its view is created, the screen fetches the user's channels in the view's lifecycle scope
 * and adds one button per channel to the channels container. A failed fetch shows a no-internet
 * dialog and leaves the list empty. Because the coroutine belongs to the view's lifecycle, leaving
 * the screen cancels a fetch that is still pending.
 */
package io.brasarel.app.ui.start.channel

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.navigation.fragment.findNavController
import com.google.android.material.button.MaterialButton
import io.brasarel.app.R
import io.brasarel.app.databinding.ScreenStartChannelBinding
import io.brasarel.app.ui.Alerts
import io.brasarel.sdk.v2.data.api.channels.ChannelsApi
import io.brasarel.sdk.v2.domain.usecases.channels.SaveActiveChannel
import kotlinx.coroutines.launch
import org.koin.android.ext.android.inject

/**
 * The channel picker after a sign-in into several channels: a tap makes the channel the active
 * one and opens the main screen.
 */
class StartChannelScreen : Fragment(R.layout.screen_start_channel) {
    private val channelsApi: ChannelsApi by inject()
    private val saveActiveChannel: SaveActiveChannel by inject()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = ScreenStartChannelBinding.bind(view).channels
        viewLifecycleOwner.lifecycleScope.launch {
            // Any failure of myChannels, whatever its cause, is shown as the no-internet message.
            val channels = runCatching { channelsApi.myChannels() }.getOrElse {
                Alerts.showSimpleMessageDialog(requireActivity(), R.string.error_no_internet)
                return@launch
            }
            // An empty channel list adds no buttons and shows no message.
            for (channel in channels) {
                list.addView(MaterialButton(requireContext()).apply {
                    text = channel.name
                    setOnClickListener {
                        // The channel is saved before navigating, so the main screen opens with it
                        // already active.
                        saveActiveChannel(channel.id)
                        findNavController().navigate(R.id.openMain)
                    }
                })
            }
        }
    }
}
