package io.brasarel.sdk.errors

/** The server could not be reached. */
class NoInternetException(cause: Throwable? = null) : Exception(cause)
