package io.brasarel.sdk.data.db.dto

import androidx.room.Embedded
import androidx.room.Junction
import androidx.room.Relation
import io.brasarel.sdk.data.db.DbChat
import io.brasarel.sdk.data.db.FeedChatsCrossRef
import io.brasarel.sdk.data.db.FeedEntity
import io.brasarel.sdk.data.db.FeedHStoryPostCrossRef
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.db.tables.stories.StoryTable

/** A feed section with what it shows: its post, or its strip of stories, or its promoted chats. */
data class FeedSectionDto(
    @Embedded val item: FeedEntity,
    @Relation(entity = PostTable::class, parentColumn = "postId", entityColumn = "id")
    val post: PostEntity?,
    @Relation(
        parentColumn = "id",
        entityColumn = "id",
        associateBy = Junction(FeedHStoryPostCrossRef::class, parentColumn = "feedId", entityColumn = "storyId")
    )
    val posts: List<StoryTable>?,
    @Relation(
        parentColumn = "id",
        entityColumn = "id",
        associateBy = Junction(FeedChatsCrossRef::class, parentColumn = "feedId", entityColumn = "chatId")
    )
    val chats: List<DbChat>?,
)
