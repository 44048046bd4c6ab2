package io.brasarel.editor.ui.components

/** The kinds of post the feed's add button offers. */
enum class FabMenu { NewArticle, NewPost, NewThread }
