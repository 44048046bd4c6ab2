package io.brasarel.sdk.errors

/**
 * The server refused a field of the request; the v2 exception of the same name adds the errors.
 */
open class FieldValidationException(message: String? = null) : Exception(message)
