/*
 * Runs the two-factor setup step: it shows the secret from the navigation argument as text or as a
 * decoded barcode image, and logs in through LoginViewModel with the stored email, the password
 * and the passcode the user typed. Login results come back through two callbacks: errors become a
 * dialog or a snackbar, and success navigates according to the channel count. A clipboard listener
 * is added in onViewCreated and removed in onDestroyView; it only sets a flag, and onResume then
 * offers a matching passcode from the clipboard. The progress dialog is created in onViewCreated,
 * shown before each login request and dismissed in both callbacks.
 */
package io.brasarel.app.ui.auth

import android.animation.LayoutTransition
import android.content.ActivityNotFoundException
import android.content.ClipboardManager
import android.graphics.BitmapFactory
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.viewModels
import androidx.navigation.fragment.findNavController
import androidx.navigation.fragment.navArgs
import by.kirich1409.viewbindingdelegate.viewBinding
import com.google.android.material.snackbar.BaseTransientBottomBar
import com.google.android.material.snackbar.Snackbar
import io.kit.base.extentions.clipboardManager
import io.kit.base.extentions.lastClipboardText
import io.kit.base.extentions.snack
import io.kit.base.extentions.toClipBoard
import io.brasarel.app.Navigator
import io.brasarel.app.R
import io.brasarel.app.databinding.Screen2faSetupBinding
import io.brasarel.app.ui.Alerts
import io.brasarel.app.ui.BaseScreen
import io.brasarel.app.ui.start.login.LoginViewModel
import io.brasarel.app.utils.Validator
import io.brasarel.app.utils.visible
import io.brasarel.app.v2.entities.User
import io.brasarel.sdk.AuthRequireLockError
import io.brasarel.sdk.CoreError
import io.brasarel.sdk.domain.entity.Channel
import java.io.IOException

class TwoFASetupScreen : BaseScreen(R.layout.screen_2fa_setup) {

    private val directions = TwoFASetupScreenDirections
    private val args: TwoFASetupScreenArgs by navArgs()
    /**
     * Lazy, so the navigation arguments are read on first use rather than when the fragment object
     * is constructed.
     */
    private val data: TwoFAData by lazy { args.data }

    private val binding: Screen2faSetupBinding by viewBinding(Screen2faSetupBinding::bind)
    private val mViewModel: LoginViewModel by viewModels()

    /**
     * Stays null until onViewCreated creates it, which is why every use goes through a safe call.
     */
    private var progress: AlertDialog? = null

    // Set when the clipboard changes; on the next resume the copied passcode is offered once.
    private var mClipChanged = false
    private val mClipListener = ClipboardManager.OnPrimaryClipChangedListener { mClipChanged = true }

    /**
     * The flag is cleared before the clipboard is read, so one clipboard change prompts at most
     * once, even if the user declines. Only text that matches Validator.PASS_CODE raises the
     * prompt. Accepting fills the passcode field and starts login at once.
     */
    private fun checkClipBoard() {
        if (!mClipChanged) return
        mClipChanged = false
        requireActivity().clipboardManager().lastClipboardText()?.also { code ->
            if (Validator.PASS_CODE.matches(code)) {
                Alerts.showAddPasscodeFromBuffer(requireContext()) {
                    binding.otpCard.authOtpCode.setText(code)
                    login()
                }
            }
        }
    }

    private fun copyCodeToClipboard() {
        requireActivity().toClipBoard(data.secret)
        Toast.makeText(requireActivity(), R.string.brasarel_2fa_toast_copied_to_clipboard, Toast.LENGTH_SHORT).show()
    }


    /**
     * Only an empty field is rejected here; any other text goes to the view model unchanged, along
     * with the email and password carried in the navigation data.
     */
    private fun login() {
        val otp = binding.otpCard.authOtpCode.text.toString()
        if (otp.isEmpty()) {
            Toast.makeText(requireActivity(), R.string.brasarel_2fa_error_no_passcode, Toast.LENGTH_SHORT).show()
        } else {
            progress?.show()
            mViewModel.login(
                data.email,
                data.password,
                otp,
                ::onLoginSuccess,
                ::onErrorReceived
            )
        }
    }

    /**
     * The lock-required case is checked before the others and shows a dialog instead of a
     * snackbar. It returns quietly if the fragment is no longer attached to an activity. CoreError
     * supplies its own string resource, IOException maps to the no-internet message, and any other
     * error falls back to the credentials message.
     */
    private fun onErrorReceived(error: Throwable) {
        progress?.dismiss()
        if (error is AuthRequireLockError) {
            Alerts.showAppLockReqiredDialog(activity ?: return)
        } else {
            val text = when (error) {
                is CoreError -> getString(error.description)
                is IOException -> getString(R.string.error_no_internet)
                else -> getString(R.string.brasarel_error_unknown_credentials)
            }
            snack(text)
        }
    }

    private fun onLoginSuccess(user: User, channels: List<Channel>) {
        progress?.dismiss()
        // For example, a list of one channel opens main directly, three channels open the channel
        // picker, and an empty list keeps the user on this screen with an unauthorized message.
        when (channels.size) {
            0 -> Snackbar.make(requireView(), R.string.error_user_unauthorized, BaseTransientBottomBar.LENGTH_SHORT).show()
            1 -> findNavController().navigate(directions.openMain())
            else -> findNavController().navigate(directions.actionScreen2FAToScreenStartChannel())
        }
    }

    /**
     * Tries the link from the setup data first. If that raises ActivityNotFoundException, it tries
     * the app's store listing by market URI, and if that also fails, it tries the same listing as
     * a web URL.
     */
    private fun openGoogleAuthApp() {
        try {
            Navigator.view(requireActivity(), data.optLink)
        } catch (e1: ActivityNotFoundException) {
            try {
                Navigator.view(requireActivity(), "market://details?id=com.google.android.apps.authenticator2")
            } catch (e: ActivityNotFoundException) {
                Navigator.view(requireActivity(), "https://play.google.com/store/apps/details?id=com.google.android.apps.authenticator2")
            }
        }
    }


    override fun onDestroyView() {
        super.onDestroyView()
        requireContext().clipboardManager().removePrimaryClipChangedListener(mClipListener)
    }

    override fun onResume() {
        super.onResume()
        checkClipBoard()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Paired with the removal in onDestroyView, so the listener lives only as long as the view
        // does.
        requireContext().clipboardManager().addPrimaryClipChangedListener(mClipListener)
        progress = Alerts.waiting(requireContext())

        binding.otpCard.manual.authUserEmail.setOnKeyListener(null)
        binding.otpCard.manual.authUserSecret.setOnKeyListener(null)
        binding.otpCard.manual.authUserEmail.setText(data.email)
        binding.otpCard.manual.authUserSecret.setText(data.secret)
        // The whole barcode array is decoded. If the bytes are not a valid image, the decoder
        // returns null and the image view stays empty.
        binding.otpCard.barcode.authBarcode.setImageBitmap(BitmapFactory.decodeByteArray(data.barcode, 0, data.barcode.size))
        // Starts in manual mode. The two switch actions below each show one group and hide the
        // other, so exactly one group is visible at a time.
        binding.otpCard.manual.authGroupManual.visible(true)
        binding.otpCard.barcode.authGroupBarcode.visible(false)

        binding.otpCard.manual.authActionSwitchToBarcode.setOnClickListener {
            binding.otpCard.barcode.authGroupBarcode.visible(true)
            binding.otpCard.manual.authGroupManual.visible(false)
        }
        binding.otpCard.barcode.authActionSwitchToManual.setOnClickListener {
            binding.otpCard.manual.authGroupManual.visible(true)
            binding.otpCard.barcode.authGroupBarcode.visible(false)
        }
        binding.otpCard.authActionSupport.setOnClickListener { Navigator.sendEmail(requireActivity(), "support@company.example") }
        binding.otpCard.authActionCancel.setOnClickListener { requireActivity().onBackPressed() }

        binding.otpCard.manual.authActionCopySecret.setOnClickListener { copyCodeToClipboard() }
        binding.otpCard.manual.authActionOpenAuthApp.setOnClickListener { openGoogleAuthApp() }
        binding.otpCard.authActionLogin.setOnClickListener { login() }
        // Animates the card's size change when the manual and barcode groups swap.
        binding.otpCard.authCardRoot.layoutTransition.enableTransitionType(LayoutTransition.CHANGING)
    }
}
