/*
 * Thin wrappers over android.util.Log, plus JSON helpers for logging values.
 */
package io.brasarel.sdk

import android.util.Log

/**
 * The SDK's log, on Android's Log.
 */
object LOG {
    fun d(tag: String, message: String, throwable: Throwable? = null) {
        Log.d(tag, message, throwable)
    }

    /**
     * Every argument has a default, so LOG.e() alone logs an empty message under the tag Brasarel.
     */
    fun e(tag: String = "Brasarel", message: String = "", throwable: Throwable? = null) {
        Log.e(tag, message, throwable)
    }
}

/**
 * Pretty-printed JSON of any value, for logs.
 */
fun prettyJson(value: Any?): String = com.google.gson.GsonBuilder().setPrettyPrinting().serializeNulls().create().toJson(value)

/**
 * A Bundle first becomes a map of its keys to each value's text, with nulls kept, before it is
 * printed.
 */
fun Any?.pretty(): String = when (this) {
    is android.os.Bundle -> prettyJson(keySet().associateWith { get(it)?.toString() })
    else -> prettyJson(this)
}

fun String.printToLog(tag: String) {
    Log.d(tag, this)
}
