package io.brasarel.app.utils.android

import android.content.Context
import android.graphics.Bitmap
import androidx.annotation.DrawableRes
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.toBitmap

/** The drawable [id] drawn into a bitmap of its own size. */
fun Context.getBitmapFromDrawable(@DrawableRes id: Int): Bitmap =
    checkNotNull(ContextCompat.getDrawable(this, id)) { "no drawable $id" }.toBitmap()
