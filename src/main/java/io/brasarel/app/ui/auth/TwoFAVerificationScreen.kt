/*
 * Asks for a two-factor passcode to finish a login whose email and password arrive as navigation
 * arguments. Tapping validate, or accepting a passcode-shaped clipboard text offered on resume,
 * calls login. Login shows a waiting dialog and passes the credentials to LoginViewModel with a
 * success callback and an error callback, and both callbacks dismiss the dialog. Success routes by
 * how many channels came back; errors become a Snackbar message or an app lock dialog. A clipboard
 * listener is added in onViewCreated and removed in onDestroyView; it only raises a flag that
 * onResume consumes.
 */
package io.brasarel.app.ui.auth

import android.content.ClipboardManager
import android.os.Bundle
import android.view.View
import android.view.WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.snackbar.Snackbar
import io.kit.base.extentions.clipboardManager
import io.kit.base.extentions.lastClipboardText
import io.brasarel.app.R
import io.brasarel.app.analytic.Analytics
import io.brasarel.app.analytic.events.SwitchChannelEvent
import io.brasarel.app.analytic.events.user.LoginEvent
import io.brasarel.app.common.SoftInputMode
import io.brasarel.app.databinding.Screen2faVerificationBinding
import io.brasarel.app.ui.Alerts
import io.brasarel.app.ui.BaseScreen
import io.brasarel.app.ui.start.login.LoginViewModel
import io.brasarel.app.utils.Validator
import io.brasarel.app.v2.entities.User
import io.brasarel.sdk.AuthRequireLockError
import io.brasarel.sdk.CoreError
import io.brasarel.sdk.domain.entity.Channel
import java.io.IOException

@SoftInputMode(mode = SOFT_INPUT_STATE_UNCHANGED)
class TwoFAVerificationScreen : BaseScreen(R.layout.screen_2fa_verification) {

    /**
     * Set by mClipListener and read on every resume. checkClipBoard returns early while it is
     * false, and clears it, so each clipboard change is offered once.
     */
    private var mClipChanged : Boolean = false
    private val directions = TwoFAVerificationScreenDirections
    private val args : TwoFAVerificationScreenArgs by navArgs()
    private val binding : Screen2faVerificationBinding by viewBinding(Screen2faVerificationBinding::bind)
    /**
     * The dialog is lazy, so it is built on first use after a context exists. The same dialog is
     * then reused for every attempt.
     */
    private val progress : AlertDialog by lazy {
        Alerts.waiting(requireContext())
    }
    private val mViewModel : LoginViewModel by viewModels()
    /**
     * The listener only records that a change happened. The clipboard is read later, in onResume,
     * when the screen is in the foreground.
     */
    private val mClipListener = ClipboardManager.OnPrimaryClipChangedListener {
        mClipChanged = true
    }

    private fun checkClipBoard() {
        if (!mClipChanged) {
            return
        }
        mClipChanged = false
        val manager = requireActivity().clipboardManager()
        // If the clipboard holds no text, nothing is offered and the flag stays cleared.
        val fromBuf = manager.lastClipboardText() ?: return
        // Only text matching Validator.PASS_CODE is offered. If the user confirms, the field is
        // filled and login runs as if validate had been tapped.
        if (Validator.PASS_CODE.matches(fromBuf)) {
            Alerts.showAddPasscodeFromBuffer(requireContext()) {
                binding.verificationPasscode.setText(fromBuf)
                login()
            }
        }
    }

    private fun login() {
        val passcode = binding.verificationPasscode.text.toString()
        // Only emptiness is checked here; any other input goes to the view model as typed.
        if (passcode.isEmpty()) {
            Toast.makeText(requireActivity(), R.string.brasarel_2fa_error_no_passcode, Toast.LENGTH_SHORT).show()
            return
        }
        progress.show()
        mViewModel.login(args.email, args.password, passcode, this::onLoginSuccess, this::onErrorReceived)
    }

    internal fun onErrorReceived(error: Throwable) {
        progress.dismiss()
        val msg: String
        // The lock error is checked first and shows a dialog instead of a Snackbar. If the
        // fragment is already detached, activity is null and nothing is shown.
        if (error is AuthRequireLockError) {
            Alerts.showAppLockReqiredDialog(activity ?: return)
            return
        } else if (error is CoreError) {
            // CoreError supplies its own string resource for the message.
            msg = getString(error.description)
        } else if (error is IOException) {
            msg = getString(R.string.error_no_internet)
        } else {
            // Any error that is not one of the three types above falls back to the
            // unknown-credentials message.
            msg = getString(R.string.brasarel_error_unknown_credentials)
        }
        Snackbar.make(binding.verificationRoot, msg, Snackbar.LENGTH_SHORT).show()
    }

    internal fun onLoginSuccess(user: User, channels: List<Channel>) {
        // The login event is tracked before the channel count is checked, so it is recorded even
        // when zero channels come back.
        Analytics.trackEvent(LoginEvent(user.id, false))
        progress.dismiss()
        // With 0 channels the user stays here and sees the unauthorized message. With 1 channel a
        // SwitchChannelEvent is tracked for that channel before main opens. With 2 or more, main
        // opens with no switch event.
        when (channels.size) {
            0 -> Snackbar.make(requireView(), R.string.error_user_unauthorized, Snackbar.LENGTH_SHORT).show()
            1 -> {
                Analytics.trackEvent(SwitchChannelEvent(channels[0]))
                findNavController().navigate(directions.openMain())
            }
            else -> findNavController().navigate(directions.openMain())
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // This pairs with the add in onViewCreated, so the listener does not keep raising the flag
        // after the view is gone.
        requireContext().clipboardManager().removePrimaryClipChangedListener(mClipListener)
    }

    override fun onResume() {
        super.onResume()
        // The clipboard is checked on every return to the foreground, for example after the user
        // copies a code in another app.
        checkClipBoard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.verificationActionValidate.setOnClickListener {
            login()
        }

        binding.verificationActionHelp.setOnClickListener {
            // The same email and password are handed on to the recovery screen.
            findNavController().navigate(directions.navigatePasscodeToRecovery(args.email, args.password))
        }

        requireContext().clipboardManager().addPrimaryClipChangedListener(mClipListener)
    }
}
