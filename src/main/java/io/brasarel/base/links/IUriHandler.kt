/*
 * Contract for a URL matcher and the app packages tied to it.
 */
package io.brasarel.base.links

import android.content.Context

interface IUriHandler {
    val packages: List<String>

    fun match(context: Context, url: String): Boolean
}
