package io.kit.base.extentions

import android.content.Context
import androidx.annotation.StringRes

/** The string resource [id] formatted with [args]. */
fun Context.formatString(@StringRes id: Int, vararg args: Any): String = getString(id, *args)
