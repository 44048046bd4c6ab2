/*
 * Stand-in for Android-Image-Cropper's CropImageView (see CropImage.kt): only its Guidelines
 * setting, which the crop picker takes (the stand-in shows no crop window).
 */
package com.theartofdev.edmodo.cropper

/** The crop view's settings the app sets. */
class CropImageView {
    /** When the crop window shows its guide lines. */
    enum class Guidelines { OFF, ON_TOUCH, ON }
}
