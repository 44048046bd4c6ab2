/*
 * Holds the server's per-field errors and builds the parent's message by joining them as "field:
 * code" pairs separated by ", ".
 */
package io.brasarel.sdk.v2.common.exceptions

/**
 * The server refused fields of the request, each with a code such as "already_exist".
 */
class FieldValidationException(val errors: List<FieldError>) :
    io.brasarel.sdk.errors.FieldValidationException(errors.joinToString { "${it.field}: ${it.code}" }) {

    // A null field prints as "null" in that message.
    data class FieldError(val code: String, val message: String? = null, val field: String? = null)
}
