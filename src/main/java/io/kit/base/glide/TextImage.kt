package io.kit.base.glide

/** The image model of a letter avatar: the text's first letter on a plain background (TextImageFetcher). */
fun String.textImage(): String = "data://text/v2/" + trim().take(1).uppercase()
