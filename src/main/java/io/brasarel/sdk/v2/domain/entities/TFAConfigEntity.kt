/*
 * Domain copy of the second-factor setup, with the bean's base64 QR code decoded into raw image
 * bytes.
 */
package io.brasarel.sdk.v2.domain.entities

import android.util.Base64
import io.brasarel.sdk.v2.data.api.user.beans.TFAConfigBean

/** The second-factor setup of an account: its secret, the QR code image and the otpauth link. */
data class TFAConfigEntity(
    val email: String,
    val secret: String,
    val barcode: ByteArray,
    val optLink: String
) {
    /**
     * Base64.decode throws IllegalArgumentException on invalid input, so a bad barcode fails this
     * conversion.
     */
    constructor(config: TFAConfigBean) : this(
        email = config.email,
        secret = config.secret,
        barcode = Base64.decode(config.barcode, Base64.DEFAULT),
        optLink = config.optLink
    )
}
