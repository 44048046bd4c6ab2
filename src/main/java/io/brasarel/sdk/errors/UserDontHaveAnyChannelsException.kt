package io.brasarel.sdk.errors

/** The account belongs to no channel. */
class UserDontHaveAnyChannelsException(cause: Throwable? = null) : Exception(cause)
