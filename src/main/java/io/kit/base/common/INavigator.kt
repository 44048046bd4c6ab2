/*
 * Declares a single operation that opens a given URL, leaving the handling to implementers.
 */
package io.kit.base.common

interface INavigator {
    fun navigateToUrl(url: String)
}
