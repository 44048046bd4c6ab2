package io.brasarel.sdk.domain.entity

import io.brasarel.sdk.data.db.dao.StoriesDao
import io.brasarel.sdk.data.db.tables.stories.StoryTable
import kotlinx.coroutines.flow.Flow

/** The channel's stories as stored, kept up to date. */
fun List<Channel.Story>.asList(dao: StoriesDao): Flow<List<StoryTable>> = dao.observeByIds(map { it.id })
