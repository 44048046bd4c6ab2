package io.brasarel.app

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContract
import androidx.fragment.app.Fragment
import com.canhub.cropper.CropImageContract
import com.canhub.cropper.CropImageContractOptions
import com.canhub.cropper.CropImageOptions
import com.canhub.cropper.CropImageView
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

object ImagePickerHelper {
    suspend fun launchImagePicker(fragment: Fragment): Uri? {
        // The coroutine resumes once, with the cropped image Uri or null. Registering at runtime
        // needs the registry directly, since registerForActivityResult must be called before the
        // fragment starts; the registration is dropped once its result arrives.
        return suspendCoroutine { cont ->
            lateinit var launcher: ActivityResultLauncher<Unit>
            launcher = fragment.requireActivity().activityResultRegistry
                .register("pick-image", ImagePickerContract()) { uri -> launcher.unregister(); cont.resume(uri) }
            launcher.launch(Unit)
        }
    }

    class ImagePickerContract : ActivityResultContract<Unit, Uri?>() {
        override fun createIntent(context: Context, input: Unit): Intent {
            // The crop screen itself lets the user choose the image; guidelines are shown while
            // cropping.
            return CropImageContract().createIntent(
                context, CropImageContractOptions(null, CropImageOptions(guidelines = CropImageView.Guidelines.ON))
            )
        }

        override fun parseResult(resultCode: Int, intent: Intent?): Uri? {
            // Cancel or failure gives null, so callers must handle no image.
            if (resultCode != Activity.RESULT_OK) return null
            return CropImageContract().parseResult(resultCode, intent).uriContent
        }
    }
}
