/*
 * Stores a List<Tag> in one Room text column as a JSON array through the shared DbJsonMapper. Null
 * passes through as null both ways, and an empty list round-trips as [].
 */
package io.brasarel.sdk.data.db.converters

import androidx.room.TypeConverter
import io.brasarel.sdk.data.api.beans.posts.common.Tag
import io.brasarel.sdk.data.db.DbJsonMapper
import io.brasarel.sdk.data.db.serialiseList

class TagsConverter {

    @TypeConverter
    fun fromDb(value: String?): List<Tag>? {
        return value?.let {
            DbJsonMapper.readValue(
                value,
                DbJsonMapper.typeFactory.constructCollectionType(List::class.java, Tag::class.java)
            )
        }
    }

    @TypeConverter
    fun toDb(value: List<Tag>?): String? {
        return value?.let {
            DbJsonMapper.serialiseList(it)
        }
    }
}
