/*
 * Holds the parsed body of an authentication response, with JSON keys mapped to properties by
 * Gson's SerializedName annotations. One AuthResponseImpl object serves as user profile, auth
 * token holder and settings holder at once through its three interfaces. Nested classes model the
 * location, social links and settings sub-objects, each implementing the matching nested
 * interface.
 */
package io.brasarel.sdk.v2.data.api.user.beans

import com.google.gson.annotations.SerializedName
import io.brasarel.sdk.data.api.beans.posts.common.Gender
import io.brasarel.sdk.data.api.beans.posts.common.Tag
import io.brasarel.sdk.v2.data.entities.user.IAuthData
import io.brasarel.sdk.v2.data.entities.user.IUserData
import io.brasarel.sdk.v2.data.entities.user.IUserSettingsData

/**
 * Some JSON keys differ from property names: "username" fills name and "majorUserRole" fills
 * userRole. id is the only property declared var, so it can be reassigned after parsing, while all
 * others are read-only.
 */
data class AuthResponseImpl
    (
        @SerializedName("id") override var id: Long,
        @SerializedName("username") override val name: String,
        @SerializedName("email") override val email: String,
        @SerializedName("avatar") override val avatar: String? = null,
        @SerializedName("bio") override val bio: String? = null,
        @SerializedName("phone") override val phone: String? = null,
        @SerializedName("department") override val department: String? = null,
        @SerializedName("position") override val position: String? = null,
        @SerializedName("links") override val links: LinksImpl? = null,
        @SerializedName("location") override val location: LocationImpl? = null,
        @SerializedName("token") override val token: String,
        @SerializedName("settings") override val settings: SettingsImpl,
        @SerializedName("majorUserRole") override val userRole: String? = null,
        @SerializedName("personality") override val personality: String?,
        @SerializedName("url") override val url: String?,
        @SerializedName("subscription") override val subscription: String?,
        @SerializedName("tags") override val tags: List<Tag>?,
        @SerializedName("gender") override val gender: Gender?
) :IUserData, IAuthData, IUserSettingsData {
    // Maps the "location" JSON object, keeping a free-text form next to country, state and city,
    // all nullable.
    data class LocationImpl
        (@SerializedName("text") override val text: String? = null,
         @SerializedName("country") override val country: String? = null,
         @SerializedName("state") override val state: String? = null,
         @SerializedName("city") override val city: String? = null
         ) : IUserData.IUserLocation

    // Maps the "links" JSON object, with one nullable string per social network key.
    data class LinksImpl
        (@SerializedName("facebook") override val facebook: String? = null,
         @SerializedName("instagram") override val instagram: String? = null,
         @SerializedName("youtube") override val youtube: String? = null,
         @SerializedName("tiktok") override val tiktok: String? = null,
         @SerializedName("twitter") override val twitter: String? = null,
         @SerializedName("snapchat") override val snapchat: String? = null,
         @SerializedName("linkedin") override val linkedin: String? = null
        ) : IUserData.IUserLinks

    // Maps the "settings" JSON object; the Kotlin default leaves isAppLocked false when the
    // constructor is called without it.
    data class SettingsImpl
        (@SerializedName("isAppLocked") override val isAppLocked: Boolean = false
        ) : IUserSettingsData.ISettings
}
