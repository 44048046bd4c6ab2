/*
 * Keeps a post's translated texts in Room, one row per post id, content version and language, with
 * the texts held in a single JSON column. The sealed Fields holds one shape per post type.
 * FieldsConverter turns it to and from JSON with Jackson, where a "kind" property names the
 * subclass.
 */
package io.brasarel.sdk.data.db.tables.translations

import androidx.room.Entity
import androidx.room.TypeConverter
import com.fasterxml.jackson.annotation.JsonSubTypes
import com.fasterxml.jackson.annotation.JsonTypeInfo
import io.brasarel.sdk.data.db.DbJsonMapper

/**
 * A post's texts in one language (id is the post's id, version its content version). show says
 * whether the cards show it instead of the original.
 */
@Entity(tableName = "TranslationEntity", primaryKeys = ["id", "version", "language"])
data class TranslationEntity(
    val id: Long,
    val version: String,
    val language: String,
    val fields: Fields,
    val show: Boolean,
) {
    /** The translated texts, by the post's type. */
    @JsonTypeInfo(use = JsonTypeInfo.Id.NAME, include = JsonTypeInfo.As.PROPERTY, property = "kind")
    @JsonSubTypes(
        JsonSubTypes.Type(Fields.Article::class, name = "article"),
        JsonSubTypes.Type(Fields.RichText::class, name = "post"),
        JsonSubTypes.Type(Fields.Gallery::class, name = "image"),
        JsonSubTypes.Type(Fields.Social::class, name = "quote"),
        JsonSubTypes.Type(Fields.Video::class, name = "video"),
        JsonSubTypes.Type(Fields.Audio::class, name = "audio"),
        JsonSubTypes.Type(Fields.Text::class, name = "text"),
    )
    /**
     * The kind names are written into stored rows, so renaming one leaves those rows unreadable by
     * fromDb. A new subclass needs its own JsonSubTypes entry.
     */
    sealed class Fields {
        data class Article(val headline: String?, val title: String?, val abstract: String?) : Fields()
        data class RichText(val headline: String?, val title: String?, val abstract: String?) : Fields()
        /**
         * Captions keep the platform's order, and an entry may be null.
         */
        data class Gallery(
            val headline: String?,
            val captions: List<String?>,
            val text: String?,
            val abstract: String?,
        ) : Fields()
        data class Social(val headline: String?, val quote: String?) : Fields()
        data class Video(val headline: String?, val caption: String?, val text: String?, val abstract: String?) : Fields()
        data class Audio(val headline: String?, val caption: String?, val text: String?, val abstract: String?) : Fields()
        /** Text, PDF and thread posts. */
        data class Text(val headline: String?, val title: String?, val text: String?, val abstract: String?) : Fields()
    }

    /**
     * Room converters for the fields column. toDb writes with Fields as the declared type, so the
     * kind property goes into the JSON, and fromDb reads it back to pick the subclass.
     */
    class FieldsConverter {
        @TypeConverter
        fun toDb(value: Fields): String = DbJsonMapper.writerFor(Fields::class.java).writeValueAsString(value)

        @TypeConverter
        fun fromDb(value: String): Fields = DbJsonMapper.readValue(value, Fields::class.java)
    }
}
