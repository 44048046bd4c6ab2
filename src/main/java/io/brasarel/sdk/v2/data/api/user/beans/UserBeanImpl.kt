/*
 * Maps a user JSON payload onto IUserData so that either Gson or Jackson can read it. Each
 * constructor property pairs a Gson SerializedName with a Jackson JsonProperty for the same key,
 * and the nested links and location objects decode into the two inner classes. The username is
 * read from "username" or "screenName" by both libraries. Only Gson also accepts "image" for the
 * avatar, since Jackson has no alias for that key. The JSON key "majorUserRole" lands in userRole,
 * and "userOrganisationTags" lands in tags.
 */
package io.brasarel.sdk.v2.data.api.user.beans

import com.fasterxml.jackson.annotation.JsonAlias
import com.fasterxml.jackson.annotation.JsonProperty
import com.google.gson.annotations.SerializedName

import io.brasarel.sdk.data.api.beans.posts.common.Gender
import io.brasarel.sdk.data.api.beans.posts.common.Tag
import io.brasarel.sdk.v2.data.entities.user.IUserData

/**
 * Only id is a var, so it alone can be reassigned after decoding. The properties email,
 * personality, url, subscription, tags and gender have no default, so a constructor call must pass
 * them. Because this is a data class, equals and copy work on _name and not on the derived name.
 */
data class UserBeanImpl(
    @SerializedName("id")
    @JsonProperty("id")
    override var id: Long,
    @JsonAlias(value = ["username", "screenName"])
    @JsonProperty("username") @SerializedName(value = "username", alternate = ["screenName"])
    val _name: String? = null,
    @SerializedName("email") @JsonProperty("email")
    override val email: String,
    @SerializedName(value = "avatar", alternate = ["image"])
    @JsonProperty("avatar")
    override val avatar: String? = null,
    @SerializedName("bio") @JsonProperty("bio")
    override val bio: String? = null,
    @SerializedName("phone") @JsonProperty("phone")
    override val phone: String? = null,
    @SerializedName("department") @JsonProperty("department")
    override val department: String? = null,
    @SerializedName("position") @JsonProperty("position")
    override val position: String? = null,
    @SerializedName("links") @JsonProperty("links")
    override val links: LinksImpl? = null,
    @SerializedName("location") @JsonProperty("location")
    override val location: LocationImpl? = null,
    @SerializedName("majorUserRole") @JsonProperty("majorUserRole")
    override val userRole: String? = null,
    @SerializedName("personality") @JsonProperty("personality")
    override val personality: String,
    @SerializedName("url") @JsonProperty("url")
    override val url: String?,
    @SerializedName("subscription") @JsonProperty("subscription")
    override val subscription: String?,

    @SerializedName("userOrganisationTags") @JsonProperty("userOrganisationTags")
    override val tags: List<Tag>?,
    @SerializedName("gender") @JsonProperty("gender")
    override val gender: Gender?
) : IUserData {

    // Falls back to the email when no username is set
    override val name: String
        get() = _name ?: email

    // Every network defaults to null, so a links object that lists only some networks leaves the
    // rest null.
    data class LinksImpl(
        @SerializedName("facebook") @JsonProperty("facebook")
        override val facebook: String? = null,
        @SerializedName("instagram") @JsonProperty("instagram")
        override val instagram: String? = null,
        @SerializedName("youtube") @JsonProperty("youtube")
        override val youtube: String? = null,
        @SerializedName("tiktok") @JsonProperty("tiktok")
        override val tiktok: String? = null,
        @SerializedName("twitter") @JsonProperty("twitter")
        override val twitter: String? = null,
        @SerializedName("snapchat") @JsonProperty("snapchat")
        override val snapchat: String? = null,
        @SerializedName("linkedin") @JsonProperty("linkedin")
        override val linkedin: String? = null,
    ) : IUserData.IUserLinks

    // The free-form text sits beside the structured country, state and city fields. All four are
    // nullable and independent, and none is filled in from the others.
    data class LocationImpl(
        @SerializedName("text") @JsonProperty("text")
        override val text: String? = null,
        @SerializedName("country") @JsonProperty("country")
        override val country: String? = null,
        @SerializedName("state") @JsonProperty("state")
        override val state: String? = null,
        @SerializedName("city") @JsonProperty("city")
        override val city: String? = null,
    ) : IUserData.IUserLocation
}
