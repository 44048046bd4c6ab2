/*
 * Stores a list of ids as one text column.
 */
package io.brasarel.sdk.data.db.converters

import androidx.room.TypeConverter

/** A list of ids in one column, comma-separated. */
class LongListConverter {
    @TypeConverter
    fun toDb(value: List<Long>?): String? = value?.joinToString(",")

    /**
     * For example, "3, 5,7" becomes [3, 5, 7]. Blank pieces are dropped, and a piece that is not a
     * number throws.
     */
    @TypeConverter
    fun fromDb(value: String?): List<Long>? =
        value?.split(',')?.filter { it.isNotBlank() }?.map { it.trim().toLong() }
}
