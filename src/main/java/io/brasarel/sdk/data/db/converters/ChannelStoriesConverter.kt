/*
 * Stores a channel's stories as one JSON column in DbChannel.
 */
package io.brasarel.sdk.data.db.converters

import androidx.room.TypeConverter
import com.fasterxml.jackson.core.type.TypeReference
import io.brasarel.sdk.data.db.DbJsonMapper
import io.brasarel.sdk.domain.entity.Channel

/** A channel's stories in one column, as JSON. */
class ChannelStoriesConverter {
    @TypeConverter
    fun toDb(value: List<Channel.Story>): String = DbJsonMapper.writeValueAsString(value)

    /**
     * The TypeReference keeps the element type, so items come back as Channel.Story instead of
     * maps.
     */
    @TypeConverter
    fun fromDb(value: String): List<Channel.Story> =
        DbJsonMapper.readValue(value, object : TypeReference<List<Channel.Story>>() {})
}
