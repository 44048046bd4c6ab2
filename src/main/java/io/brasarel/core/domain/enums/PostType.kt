/*
 * Maps the app's post types to the platform's own names for them.
 */
package io.brasarel.core.domain.enums

/** A post's type; rawValue is the platform's name of it (the user posts feed filters by it). */
enum class PostType(val rawValue: String) {
    /**
     * rawValue often differs from the enum name. For example, RichText is "post" and Text is
     * "editorial", so requests and parsing must use rawValue and not name.
     */
    Article("article"),
    RichText("post"),
    Gallery("image"),
    Video("video"),
    Audio("audio"),
    Social("quote"),
    Text("editorial"),
    Pdf("pdf"),
    Thread("thread"),
}
