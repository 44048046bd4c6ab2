/*
 * Maps Gender to its key string for Room. A null or unrecognised stored key reads back as null.
 */
package io.brasarel.sdk.data.db.converters

import androidx.room.TypeConverter
import io.brasarel.sdk.data.api.beans.posts.common.Gender

class GenderConverter {

    @TypeConverter
    fun fromDb(value: String?): Gender? {
        return Gender.entries.firstOrNull { it.key == value }
    }

    @TypeConverter
    fun toDb(value: Gender?): String? {
        return value?.key
    }
}
