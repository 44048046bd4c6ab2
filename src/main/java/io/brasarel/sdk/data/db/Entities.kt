package io.brasarel.sdk.data.db

import io.brasarel.sdk.data.db.tables.MediaPlaybackInfo
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.db.tables.ReactionsTable
import io.brasarel.sdk.data.db.tables.UsersTable
import io.brasarel.sdk.data.db.tables.stories.StoryTable

// The names AppDatabase's entity list gives to tables that the code holds under other names.

/** The stories table. */
typealias StoryEntity = StoryTable

/** The posts table. */
typealias PostEntity = PostTable

/** The posts' reactions. */
typealias ReactionEntity = ReactionsTable

/** The post translations table. */
typealias TranslationEntity = io.brasarel.sdk.data.db.tables.translations.TranslationEntity

/** The media playback state table. */
typealias MediaPlaybackState = MediaPlaybackInfo

/** The users table (users that rich text refers to). */
typealias AppUser = UsersTable

