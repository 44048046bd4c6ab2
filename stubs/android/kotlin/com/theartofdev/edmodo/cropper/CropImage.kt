/*
 * Stand-in for the crop picker of Android-Image-Cropper (com.theartofdev.edmodo.cropper), which
 * Maven Central does not serve (its successor there, com.vanniktech:android-image-cropper, lives in
 * another package and has no CropImage.activity() builder any more). Only what the app calls:
 * CropImage.activity().setGuidelines(..).getIntent(context) and CropImage.getActivityResult(intent).
 * The activity picks an image with the system's picker and crops it as a real bitmap crop; the app
 * asks for no aspect ratio, so the crop is the centred square (the avatar's shape): there is no
 * crop window to drag.
 */
package com.theartofdev.edmodo.cropper

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.result.contract.ActivityResultContracts
import java.io.File
import java.util.UUID

/** The crop picker's entry points. */
object CropImage {
    internal const val EXTRA_GUIDELINES = "guidelines"
    internal const val EXTRA_RESULT = "result"

    /** A crop picker to set up and start. */
    fun activity(): ActivityBuilder = ActivityBuilder()

    /** The crop picker's answer in [data] (the cropped image), or an empty one. */
    fun getActivityResult(data: Intent?): ActivityResult =
        ActivityResult(data?.getStringExtra(EXTRA_RESULT)?.let(Uri::parse))

    /** The crop picker's settings. */
    class ActivityBuilder internal constructor() {
        private var guidelines = CropImageView.Guidelines.ON_TOUCH

        fun setGuidelines(guidelines: CropImageView.Guidelines) = apply { this.guidelines = guidelines }

        fun getIntent(context: Context): Intent = Intent(context, CropImageActivity::class.java)
            .putExtra(EXTRA_GUIDELINES, guidelines.name)
    }

    /** The cropped image, a file of the app's cache. */
    class ActivityResult(val uri: Uri?)
}

/**
 * Picks an image with the system's picker, crops it to its centred square and answers the cropped
 * JPEG (a file of the app's cache).
 */
class CropImageActivity : ComponentActivity() {
    private val pick = registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        val cropped = uri?.let(::crop)
        if (cropped == null) setResult(Activity.RESULT_CANCELED)
        else setResult(Activity.RESULT_OK, Intent().putExtra(CropImage.EXTRA_RESULT, cropped.toString()))
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState == null) pick.launch("image/*")
    }

    private fun crop(source: Uri): Uri? {
        val image = contentResolver.openInputStream(source)?.use(BitmapFactory::decodeStream) ?: return null
        val side = minOf(image.width, image.height)
        val cropped = Bitmap.createBitmap(image, (image.width - side) / 2, (image.height - side) / 2, side, side)
        val file = File(cacheDir, "cropped-${UUID.randomUUID()}.jpg")
        file.outputStream().use { cropped.compress(Bitmap.CompressFormat.JPEG, 90, it) }
        return Uri.fromFile(file)
    }
}
