package io.brasarel.sdk.errors

/** The e-mail or the password is wrong. */
class CredentialsUnknownException(cause: Throwable? = null) : Exception(cause)
