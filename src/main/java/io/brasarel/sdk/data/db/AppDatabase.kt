/*
 * Declares the SDK's Room database. The listed entity classes become its tables, and the listed
 * converters let those entities keep enums, lists, tags and similar values in columns. Room
 * generates the bodies of the abstract DAO accessors. create opens the database file with the
 * migrations from dbMigrations, and on a downgrade it drops and recreates the database instead of
 * failing.
 */
package io.brasarel.sdk.data.db

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.room.TypeConverters
import io.brasarel.sdk.data.db.converters.GenderConverter
import io.brasarel.sdk.data.db.converters.LongListConverter
import io.brasarel.sdk.data.db.converters.TagsConverter
import io.brasarel.sdk.data.db.dao.AllPostsDao
import io.brasarel.sdk.data.db.dao.ChannelDao
import io.brasarel.sdk.data.db.dao.ChatsDao
import io.brasarel.sdk.data.db.dao.FeedChatsCrossRefDao
import io.brasarel.sdk.data.db.dao.FeedDao
import io.brasarel.sdk.data.db.dao.FeedHStoryPostCrossRefDao
import io.brasarel.sdk.data.db.dao.ItemsDao
import io.brasarel.sdk.data.db.dao.MediaPlaybackDao
import io.brasarel.sdk.data.db.dao.PostReadStatusDao
import io.brasarel.sdk.data.db.dao.ReactionsDao
import io.brasarel.sdk.data.db.dao.RichTextDao
import io.brasarel.sdk.data.db.dao.StoriesDao
import io.brasarel.sdk.data.db.dao.TranslationDao
import io.brasarel.sdk.data.db.dao.UsersDao
import io.brasarel.sdk.data.db.migration.dbMigrations
import io.brasarel.sdk.data.db.converters.ChannelStoriesConverter
import io.brasarel.sdk.data.db.tables.PostTableConverters
import io.brasarel.sdk.data.db.tables.RichTextContentTable
import io.brasarel.sdk.data.db.tables.ReactionsTable

@Database(
    entities = [
        StoryEntity::class,
        PostEntity::class,
        ReactionEntity::class,
        TranslationEntity::class,
        DbChat::class,
        MediaPlaybackState::class,
        PostReadStatus::class,
        AppUser::class,
        FeedEntity::class,
        FeedChatsCrossRef::class,
        FeedHStoryPostCrossRef::class,
        DbChannel::class,
        RichTextContentTable::class
    ],
    version = AppDatabase.VERSION
)
/**
 * Converters declared on the database apply to every entity and DAO in it, so a column type used
 * anywhere needs its converter listed here.
 */
@TypeConverters(value = [LongListConverter::class, GenderConverter::class, TagsConverter::class,
    PostTableConverters::class, ReactionsTable.CountsConverter::class,
    io.brasarel.sdk.data.db.tables.translations.TranslationEntity.FieldsConverter::class, ChannelStoriesConverter::class])
abstract class AppDatabase : RoomDatabase() {

    abstract fun chatsDao(): ChatsDao
    abstract fun reactionsDao(): ReactionsDao
    abstract fun mediaPlaybackDao(): MediaPlaybackDao
    abstract fun postReadStatusDao(): PostReadStatusDao
    abstract fun usersDao(): UsersDao
    abstract fun channelDao(): ChannelDao
    abstract fun storiesDao(): StoriesDao
    abstract fun feedChatsCrossRefDao(): FeedChatsCrossRefDao
    abstract fun feedHStoryPostCrossRefDao(): FeedHStoryPostCrossRefDao
    abstract fun feedDao(): FeedDao
    abstract fun richTextDao(): RichTextDao
    abstract fun itemsDao(): ItemsDao
    abstract fun allPostsDao(): AllPostsDao
    abstract fun translationDao(): TranslationDao

    companion object {
        /**
         * Raise this with every schema change and add a matching migration to dbMigrations.
         * Destructive fallback is set only for downgrades, so with no migration path for an
         * upgrade Room throws instead of rebuilding.
         */
        const val VERSION = 35
        /**
         * Changing this name makes create open a different, empty database file.
         */
        const val NAME = "test_app.db"

        /**
         * Each call builds a new database object over the same file.
         */
        fun create(context: Context): AppDatabase {
            return Room.databaseBuilder(context, AppDatabase::class.java, NAME)
                .addMigrations(*dbMigrations())
                .fallbackToDestructiveMigrationOnDowngrade()
                .build()
        }
    }
}
