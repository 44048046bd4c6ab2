/*
 * Declares the SDK's exceptions: a CoreError that carries a string resource for display, three
 * sign-in outcomes, and a coroutine element that routes uncaught failures to a lambda.
 */
package io.brasarel.sdk

import androidx.annotation.StringRes
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

/**
 * An error the screens show as text: description is a string resource.
 */
open class CoreError(@StringRes val description: Int, cause: Throwable? = null) : Exception(cause)

/** The account needs a one-time passcode to sign in. */
class AuthPassodeRequired : Exception("passcode required")

/** The account has no second factor yet and must set one up to sign in. */
class Auth2FASetupRequired : Exception("two-factor setup required")

/** The organisation requires the app lock before this account may sign in. */
class AuthRequireLockError : Exception("app lock required")

/**
 * A coroutine context element that hands an uncaught failure of the coroutine to [handler].
 */
class ErrorHandler(private val handler: (Throwable) -> Unit) :
    AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {
    /**
     * Its key is CoroutineExceptionHandler, so adding it to a context replaces any other handler
     * there. The context argument is not passed on to the lambda.
     */
    override fun handleException(context: CoroutineContext, exception: Throwable) = handler(exception)
}
