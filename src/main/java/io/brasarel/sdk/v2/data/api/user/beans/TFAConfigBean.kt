package io.brasarel.sdk.v2.data.api.user.beans

import com.google.gson.annotations.SerializedName

/**
 * What an account needs to set up its second factor: the secret, the same as a QR code image
 * (base64 PNG) and as an otpauth link for an authenticator app.
 */
data class TFAConfigBean(
    @SerializedName("email") val email: String,
    @SerializedName("secret") val secret: String,
    @SerializedName("barcode") val barcode: String,
    @SerializedName("optLink") val optLink: String
)
