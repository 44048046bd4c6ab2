package io.kit.base.extentions

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context

/** The system clipboard. */
fun Context.clipboardManager(): ClipboardManager = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

/** The text last put on the clipboard, or null when it holds none. */
fun ClipboardManager.lastClipboardText(): String? =
    primaryClip?.takeIf { it.itemCount > 0 }?.getItemAt(0)?.text?.toString()

/** Puts [text] on the clipboard. */
fun Context.toClipBoard(text: String) = clipboardManager().setPrimaryClip(ClipData.newPlainText(null, text))
