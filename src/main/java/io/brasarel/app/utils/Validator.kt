package io.brasarel.app.utils

/** The input rules of the start screens. */
object Validator {
    /** A one-time code: six digits. */
    val PASS_CODE = Regex("^\\d{6}$")

    /** A person's name: two to fifty letters, spaces, dots, apostrophes or dashes. */
    val PATERN_USER_NAME = Regex("^[\\p{L}][\\p{L} .'-]{1,49}$")
}
