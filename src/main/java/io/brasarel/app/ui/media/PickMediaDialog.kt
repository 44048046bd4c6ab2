/*
 * Shows a bottom sheet with three ways to get a media Uri: take a photo, record a video, or choose
 * from the system photo picker. The result goes to the callback passed at construction. The
 * Compose rows start permission requests, and a full grant inserts an empty MediaStore entry whose
 * Uri is handed to the camera contract; the picker path asks for no permission. The capture and
 * picker result handlers call the callback with the Uri, or with null on cancel or failure, and
 * then dismiss the sheet. All launchers are registered in onAttach, before any row can be tapped.
 */
package io.brasarel.app.ui.media

import android.Manifest
import android.content.ContentValues
import android.content.Context
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Divider
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import io.brasarel.app.R
import io.brasarel.app.databinding.SheetPickMediaBinding
import io.brasarel.components.utils.onClick
import java.util.UUID

class PickMediaDialog(
    val callback: (Uri?) -> Unit
) : BottomSheetDialogFragment() {
    /**
     * The fragment manager rebuilds a shown sheet with this constructor (rotation, process
     * restore). The callback went with the screen that opened the sheet, so the rebuilt one closes.
     */
    constructor() : this({})

    /**
     * Holds the inflated layout, whose root serves as the Compose host; it is assigned in
     * onCreateView and read in onViewCreated, so reading it earlier throws.
     */
    private lateinit var binding: SheetPickMediaBinding

    /**
     * These launchers stay null until onAttach registers them, and the click handlers call them
     * with ?. so a null launcher simply does nothing.
     */
    private var takePicture: ActivityResultLauncher<Uri?>? = null
    private var pickMedia: ActivityResultLauncher<PickVisualMediaRequest>? = null
    private var takeVideo: ActivityResultLauncher<Uri?>? = null
    private var checkImagePermissions: ActivityResultLauncher<Array<String>>? = null
    private var checkVideoPermissions: ActivityResultLauncher<Array<String>>? = null
    /**
     * Set just before the matching camera launch and read back in that launcher's result, so the
     * result handler knows which MediaStore entry to return or delete.
     */
    private var photoUri: Uri? = null
    private var videoUri: Uri? = null

    @Composable
    private fun Content() {
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .background(
                    color = Color.White,
                    shape = RoundedCornerShape(topStart = 16.dp, topEnd = 16.dp)
                ),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Drag handle
            Box(
                modifier = Modifier
                    .padding(8.dp)
                    .size(width = 44.dp, height = 4.dp)
                    .background(Color(0xFFDEDEDE))
                    .clip(RoundedCornerShape(2.dp))
            )
            Spacer(Modifier.height(24.dp))
            Text(
                text = stringResource(R.string.comments_pick_media_title),
                fontSize = 14.sp
            )
            Spacer(Modifier.height(23.dp))
            Divider()
            // The photo row asks for CAMERA only, while the video row below also asks for
            // RECORD_AUDIO.
            Item(
                title = stringResource(R.string.comments_pick_media_take_photo),
                divider = true,
                onClick = {
                    checkImagePermissions?.launch(arrayOf(Manifest.permission.CAMERA))
                }
            )
            Item(
                title = stringResource(R.string.comments_pick_media_take_video),
                divider = true,
                onClick = {
                    checkVideoPermissions?.launch(arrayOf(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO))
                }
            )
            // The picker row skips the permission step and only closes the bracket of rows with no
            // divider, since a spacer follows it.
            Item(
                title = stringResource(R.string.comments_pick_media_pick_media),
                divider = false,
                onClick = {
                    pickMedia?.launch(PickVisualMediaRequest())
                }
            )
            Spacer(Modifier.height(24.dp))
        }
    }

    @Composable
    private fun Item(
        title: String,
        divider: Boolean,
        onClick: () -> Unit
    ) {
        // Each row is a fixed 64dp tap target, with the title centered and an optional divider
        // pinned to its bottom edge.
        Box(
            modifier = Modifier
                .fillMaxWidth()
                .height(64.dp)
                .onClick(onClick = onClick),
            contentAlignment = Alignment.TopStart
        ) {
            Text(
                text = title,
                modifier = Modifier.align(Alignment.Center),
                fontSize = 16.sp,
                fontWeight = FontWeight.SemiBold
            )
            if (divider) {
                Divider(modifier = Modifier.align(Alignment.BottomCenter))
            }
        }
    }

    /**
     * Creates the target file before the camera runs by inserting a row into the external images
     * collection, named from a random UUID such as "<uuid>.jpg". It returns the new content Uri,
     * or null if the resolver does not insert it. Because the entry exists before anything is
     * written, a failed capture must delete it.
     */
    private fun createImageUri(): Uri? {
        val resolver = requireContext().contentResolver
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "${UUID.randomUUID()}.jpg")
            put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
        }
        return resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, contentValues)
    }

    /**
     * Mirrors createImageUri, but inserts into the video collection with an .mp4 name and
     * video/mp4 type.
     */
    private fun createVideoUri(): Uri? {
        val resolver = requireContext().contentResolver
        val contentValues = ContentValues().apply {
            put(MediaStore.MediaColumns.DISPLAY_NAME, "${UUID.randomUUID()}.mp4")
            put(MediaStore.MediaColumns.MIME_TYPE, "video/mp4")
        }
        return resolver.insert(MediaStore.Video.Media.EXTERNAL_CONTENT_URI, contentValues)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // A user who backs out of the picker yields null, which is passed to the callback
        // unchanged.
        pickMedia = registerForActivityResult(ActivityResultContracts.PickVisualMedia()) {
            callback(it)
            dismiss()
        }

        takePicture = registerForActivityResult(ActivityResultContracts.TakePicture()) {
            // A false result yields null, and the empty MediaStore entry inserted for photoUri is
            // deleted.
            if (!it) photoUri?.let { uri -> requireContext().contentResolver.delete(uri, null, null) }
            // takeIf maps the capture result to the reply: true returns photoUri, false returns
            // null. For example, a cancelled capture gives false, so the entry is deleted and
            // callback(null) runs.
            callback(photoUri.takeIf { _ -> it  })
            dismiss()
        }

        takeVideo = registerForActivityResult(ActivityResultContracts.CaptureVideo()) {
            // Same cleanup and null mapping as the photo handler, applied to videoUri.
            if (!it) videoUri?.let { uri -> requireContext().contentResolver.delete(uri, null, null) }
            callback(videoUri.takeIf { _ -> it})
            dismiss()
        }

        // Only start the camera once every requested permission has been granted
        checkImagePermissions = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            // The request succeeds only if every permission in the result map is true. For video,
            // {CAMERA=true, RECORD_AUDIO=false} fails and reports null.
            if (it.values.all { it }) {
                // The Uri is created only after the grant, so a denial leaves no empty MediaStore
                // entry behind.
                photoUri = createImageUri()
                takePicture?.launch(photoUri)
            } else {
                callback(null)
            }
        }

        checkVideoPermissions = registerForActivityResult(ActivityResultContracts.RequestMultiplePermissions()) {
            if (it.values.all { it }) {
                videoUri = createVideoUri()
                takeVideo?.launch(videoUri)
            } else {
                callback(null)
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies the bottom sheet theme; the style has to be set here because the dialog is built
        // after onCreate.
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme)
        // A rebuilt sheet has no callback to report to.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The view is not attached to the container, because the fragment adds the returned root
        // itself.
        binding = SheetPickMediaBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.root.setContent {
            Content()
        }
    }

    companion object {
        /**
         * Builds the sheet around the given callback, shows it under the fixed tag
         * "PickMediaDialog", and returns the instance.
         */
        fun show(fm: FragmentManager, callback: (Uri?) -> Unit): PickMediaDialog {
            return PickMediaDialog(callback).also { it.show(fm, "PickMediaDialog") }
        }
    }
}
