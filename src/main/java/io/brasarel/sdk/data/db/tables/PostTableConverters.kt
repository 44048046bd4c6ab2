/*
 * Room type converters for PostTable. Dates become epoch milliseconds, and content, tags and
 * comments become JSON written with DbJsonMapper. Every column read here must have been written by
 * the matching toDb function.
 */
package io.brasarel.sdk.data.db.tables

import androidx.room.TypeConverter
import com.fasterxml.jackson.core.type.TypeReference
import io.brasarel.sdk.data.db.DbJsonMapper
import java.util.Date

/** Room's columns for PostTable's content, dates, tags and comments (JSON and epoch millis). */
class PostTableConverters {
    /**
     * Null maps to null; for example, Date(1000) becomes 1000.
     */
    @TypeConverter
    fun dateToDb(value: Date?): Long? = value?.time

    /**
     * 0 reads as the epoch start, not as null.
     */
    @TypeConverter
    fun dateFromDb(value: Long?): Date? = value?.let(::Date)

    /**
     * Writes with PostTableContent as the declared type, so the JSON can be read back through that
     * same base type in contentFromDb.
     */
    @TypeConverter
    fun contentToDb(value: PostTableContent): String =
        DbJsonMapper.writerFor(PostTableContent::class.java).writeValueAsString(value)

    /**
     * Throws when "kind" is missing or names no registered subclass.
     */
    @TypeConverter
    fun contentFromDb(value: String): PostTableContent = DbJsonMapper.readValue(value, PostTableContent::class.java)

    @TypeConverter
    fun tagsToDb(value: List<PostTable.Tag>): String = DbJsonMapper.writeValueAsString(value)

    /**
     * The TypeReference keeps the element type, so elements come back as Tag instead of maps.
     */
    @TypeConverter
    fun tagsFromDb(value: String): List<PostTable.Tag> =
        DbJsonMapper.readValue(value, object : TypeReference<List<PostTable.Tag>>() {})

    @TypeConverter
    fun commentsToDb(value: List<PostTable.PostComment>): String = DbJsonMapper.writeValueAsString(value)

    /**
     * The TypeReference keeps the element type, so elements come back as PostComment.
     */
    @TypeConverter
    fun commentsFromDb(value: String): List<PostTable.PostComment> =
        DbJsonMapper.readValue(value, object : TypeReference<List<PostTable.PostComment>>() {})
}
