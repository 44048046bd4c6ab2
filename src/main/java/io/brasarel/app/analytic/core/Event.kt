/*
 * Subclasses override buildParams; an event that does not carries an empty Bundle.
 */
package io.brasarel.app.analytic.core

import android.os.Bundle

/** An analytics event: a name and its parameters. */
abstract class Event(val name: String) {
    open fun buildParams(): Bundle = Bundle()
}
