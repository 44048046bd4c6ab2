/*
 * Room table of each post's reactions, keyed by postId. own, counts and total are embedded as
 * columns, and counts is stored as JSON through CountsConverter.
 */
package io.brasarel.sdk.data.db.tables

import androidx.room.Embedded
import androidx.room.Entity
import androidx.room.PrimaryKey
import androidx.room.TypeConverter
import com.fasterxml.jackson.core.type.TypeReference
import io.brasarel.sdk.data.db.DbJsonMapper

/** A post's reactions as the server last counted them. */
@Entity(tableName = "reactions")
data class ReactionsTable(
    @PrimaryKey val postId: Long,
    @Embedded val reactions: Reactions,
) {
    /** The reaction kinds; key is the platform's name of the kind. */
    enum class Reaction(val key: String) {
        /**
         * Each key is the platform's name for the kind and is what of matches.
         */
        Like("like"), Love("love"), Haha("haha"), Wow("wow"), Sad("sad"), Angry("angry");

        companion object {
            /**
             * The match is case-sensitive: "love" gives Love, while "Love", an unknown key or null
             * gives null.
             */
            fun of(key: String?): Reaction? = entries.firstOrNull { it.key == key }
        }
    }

    /** The count of each kind, their total and the signed-in user's own kind, if any. */
    data class Reactions(
        val own: Reaction?,
        val counts: Map<Reaction, Int>,
        val total: Int,
    )

    /**
     * Converts the counts map to and from one JSON column.
     */
    class CountsConverter {
        /**
         * Jackson writes enum map keys by constant name, such as "Like", not by key.
         */
        @TypeConverter
        fun toDb(value: Map<Reaction, Int>): String = DbJsonMapper.writeValueAsString(value)

        /**
         * The TypeReference gives Reaction keys, and a key that names no constant fails the read.
         */
        @TypeConverter
        fun fromDb(value: String): Map<Reaction, Int> =
            DbJsonMapper.readValue(value, object : TypeReference<Map<Reaction, Int>>() {})
    }
}
