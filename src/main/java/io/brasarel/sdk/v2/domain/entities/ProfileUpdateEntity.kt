/*
 * Builds a profile update body by turning the field map into a JSON object with Gson.
 */
package io.brasarel.sdk.v2.domain.entities

import android.net.Uri
import com.google.gson.Gson
import com.google.gson.JsonObject

/**
 * A profile change: the body fields by their platform names, and a new avatar to upload first.
 */
data class ProfileUpdateEntity(
    val fields: Map<String, Any?>,
    val userAvatar: Uri? = null
) {
    /** The request body, with the uploaded avatar's id when there is one. */
    fun toBody(imageId: Long?): JsonObject = Gson().toJsonTree(fields).asJsonObject.apply {
        // Without an uploaded image no imageId key is added, so the avatar is left out of the
        // body.
        if (imageId != null) addProperty("imageId", imageId)
    }
}
