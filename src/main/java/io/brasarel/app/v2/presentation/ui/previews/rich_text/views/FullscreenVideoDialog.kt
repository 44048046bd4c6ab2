/*
 * Plays a given Player in a fullscreen dialog, forcing the host Activity into landscape while it
 * is open. The previous requested orientation is saved before the switch and restored on dismiss.
 * Dismissing also unbinds the player from the view and then runs the caller's callback. The
 * toolbar shows and hides with the playback controls.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text.views

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.ActivityInfo
import android.view.LayoutInflater
import androidx.appcompat.app.AlertDialog
import androidx.media3.common.Player
import androidx.media3.ui.AspectRatioFrameLayout
import androidx.media3.ui.PlayerView
import io.brasarel.app.databinding.DialogVideoPlayerBinding

/**
 * Follows the chain of base contexts until one is an Activity; returns null once a context is not
 * a wrapper.
 */
private fun Context.asActivity(): Activity? {
    when (this) {
        is ContextWrapper -> {
            if (this is Activity) {
                return this
            }
            return baseContext.asActivity()
        }
        else -> return null
    }
}

fun showPlayerDialog(context: Context, player: Player, dismiss: () -> Unit) {
    // With no reachable Activity, portrait is the value restored on dismiss.
    val origOrientation = context.asActivity()?.requestedOrientation ?: ActivityInfo.SCREEN_ORIENTATION_PORTRAIT
    val dialogBuilder = AlertDialog.Builder(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen)
    val dialogBinding = DialogVideoPlayerBinding.inflate(LayoutInflater.from(context))
    with(dialogBinding) {
        playerView.resizeMode = AspectRatioFrameLayout.RESIZE_MODE_FIT
        playerView.player = player

        playerView.setControllerVisibilityListener(PlayerView.ControllerVisibilityListener { visibility ->
            toolbar.visibility = visibility
        })
    }

    dialogBuilder.setView(dialogBinding.root)
    dialogBuilder.setOnDismissListener {
        context.asActivity()?.requestedOrientation = origOrientation
        dialogBinding.playerView.player = null
        dismiss()
    }

    context.asActivity()?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE

    val alertDialog = dialogBuilder.show()
    // The toolbar back button goes through dismiss, so it runs the same cleanup listener.
    dialogBinding.toolbar.setNavigationOnClickListener {
        alertDialog.dismiss()
    }

    dialogBinding.playerView.showController()
}
