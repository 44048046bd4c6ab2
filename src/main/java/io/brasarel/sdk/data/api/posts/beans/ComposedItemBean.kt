/*
 * Reads composed-feed sections with Jackson polymorphism. The "type" property picks the subclass,
 * and defaultImpl = Void makes any other type value read as null, which is why ComposedResponse
 * holds nullable items. Each subclass wraps its payload in a "data" object.
 */
package io.brasarel.sdk.data.api.posts.beans

import com.fasterxml.jackson.annotation.JsonProperty
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import io.brasarel.sdk.data.api.beans.posts.common.PostBean

/**
 * One section of a composed feed, picked by its wire "type": a single post, a strip of stories or
 * a strip of promoted chats. An unknown type reads as null.
 */
@JsonTypeInfo(
    use = JsonTypeInfo.Id.NAME,
    include = JsonTypeInfo.As.PROPERTY,
    property = "type",
    defaultImpl = Void::class
)
/**
 * Maps wire names to classes. A new section kind needs both an entry here and a subclass.
 */
@JsonSubTypes(
    JsonSubTypes.Type(value = ComposedItemBean.PostSection::class, name = "post"),
    JsonSubTypes.Type(value = ComposedItemBean.HorizontalStorySection::class, name = "stories"),
    JsonSubTypes.Type(value = ComposedItemBean.HorizontalChatsSection::class, name = "chats"),
)
sealed class ComposedItemBean {
    /**
     * Every section kind carries an id, so callers can read it without first checking the
     * subclass.
     */
    abstract val id: String?

    class PostSection(
        @JsonProperty("id") override val id: String? = null,
        @JsonProperty("data") val data: Data? = null,
    ) : ComposedItemBean() {
        // Holds the single post, read from "item".
        class Data(@JsonProperty("item") val item: PostBean? = null)
    }

    class HorizontalStorySection(
        @JsonProperty("id") override val id: String? = null,
        @JsonProperty("data") val data: Data? = null,
    ) : ComposedItemBean() {
        /**
         * Holds the strip's stories in wire order; null when "items" is absent.
         */
        class Data(@JsonProperty("items") val items: List<StoryBean>? = null)
    }

    class HorizontalChatsSection(
        @JsonProperty("id") override val id: String? = null,
        @JsonProperty("data") val data: Data? = null,
    ) : ComposedItemBean() {
        /**
         * Holds the promoted chats in wire order; null when "items" is absent.
         */
        class Data(@JsonProperty("items") val items: List<ChatBean>? = null)
    }
}
