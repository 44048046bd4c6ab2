/*
 * Provides a function object that adds the data layer's dependency definitions to a Koin Module
 * when it is invoked on one, so it can be passed wherever a module-building function is expected.
 * The definitions are registered in the order written. Koin only runs a definition's lambda when
 * that type is requested, so the order does not limit which entries can depend on which.
 */
package io.brasarel.sdk.data

import io.brasarel.editor.domain.GetStoriesToPublishUseCase
import io.brasarel.sdk.data.api.OembedApi
import io.brasarel.sdk.data.api.channels.ChannelsRemote
import io.brasarel.sdk.data.api.notes.NotesAPI
import io.brasarel.sdk.data.api.notes.NotesRemotes
import io.brasarel.sdk.data.api.posts.PostsApi
import io.brasarel.sdk.data.api.posts.PostsRemote
import io.brasarel.sdk.data.api.remotes.rich_text.RichTextRemote
import io.brasarel.sdk.data.comments.CommentsCache
import io.brasarel.sdk.data.db.local.RichTextLocal
import io.brasarel.sdk.data.db.notes.NotesLocal
import io.brasarel.sdk.data.usecases.notes.GetNotes
import io.brasarel.sdk.domain.repo.ChannelsRepository
import io.brasarel.sdk.domain.usecases.GetCurrentUser
import io.brasarel.sdk.domain.usecases.GetCurrentUserFlow
import io.brasarel.sdk.domain.usecases.auth.GetAuthProvider
import io.brasarel.sdk.domain.usecases.channel.GetUserChannelsFlow
import io.brasarel.sdk.domain.usecases.channel.UpdateChannelNotificationPreference
import io.brasarel.sdk.domain.usecases.notes.GetNotesFlow
import io.brasarel.sdk.domain.usecases.posts.DeletePostUseCase
import io.brasarel.sdk.domain.usecases.posts.GetAllPostsReactionsFlow
import io.brasarel.sdk.domain.usecases.posts.GetAllPostsTranslationsFlow
import io.brasarel.sdk.domain.usecases.posts.GetRichTextUseCase
import io.brasarel.sdk.domain.usecases.posts.LoadPost
import io.brasarel.sdk.domain.usecases.posts.LoadUserPosts
import io.brasarel.sdk.domain.usecases.posts.SetPostReadUseCase
import io.brasarel.sdk.domain.usecases.profile_feed.UploadImagesToProfileFeed
import io.brasarel.sdk.domain.usecases.profile_feed.UploadVideoToProfileFeed
import io.brasarel.sdk.domain.usecases.search.DeleteAllPostSearchQueries
import io.brasarel.sdk.domain.usecases.search.DeletePostSearchQuery
import io.brasarel.sdk.domain.usecases.search.GetSearchQueries
import io.brasarel.sdk.domain.usecases.search.GetSearchQueriesDataSource
import io.brasarel.sdk.domain.usecases.search.PinPostSearchQuery
import io.brasarel.sdk.domain.usecases.search.SavePostSearchQuery
import io.brasarel.sdk.domain.usecases.search.UnPinPostSearchQuery
import org.koin.core.module.Module

/**
 * Registers the data layer's Koin definitions: shared sources and repositories as
 * singletons, use cases as factories.
 */
internal object DataModuleDefinitions: (Module) -> Unit {
    /**
     * Changes the module passed in and returns nothing. Each lambda calls a no-argument
     * constructor, so none of these definitions gets its dependencies through get() here.
     */
    override fun invoke(module: Module) {
        // apply makes the given module the receiver, so single and factory register on it, and the
        // returned module is ignored.
        module.apply {
            // A single gives one instance per Koin container, built on first request and then
            // shared, so any state it holds is seen by every class that injects it.
            single { PreferenceStorage() }
            single { RichTextRemote() }
            single { RichTextLocal() }
            single { OembedApi() }
            // A factory builds a new instance for every injection, so nothing a use case holds
            // carries over between callers.
            factory { GetRichTextUseCase() }
            factory { GetUserChannelsFlow() }
            factory { LoadPost() }
            factory { LoadUserPosts() }
            single { ChannelsRepository() }
            single { NotesAPI() }
            single { NotesRemotes() }
            factory { GetNotes() }
            factory { GetNotesFlow() }
            single { NotesLocal() }
            single { PostsApi() }
            single { PostsRemote() }
            // As a single, the same CommentsCache instance is shared by every consumer; changing
            // it to a factory would give each consumer its own separate instance.
            single { CommentsCache() }
            factory { SetPostReadUseCase() }
            factory { UpdateChannelNotificationPreference() }
            // This use case is imported from the editor domain package but registered here, so it
            // resolves wherever this data module is loaded.
            factory { GetStoriesToPublishUseCase() }
            single { ChannelsRemote() }
            factory { GetAuthProvider() }
            factory {DeletePostUseCase()}
            factory { GetSearchQueries() }
            factory { PinPostSearchQuery() }
            factory { SavePostSearchQuery() }
            factory { UnPinPostSearchQuery() }
            // Registered as a factory, so each request for this data source returns a new instance
            // instead of a shared one.
            factory { GetSearchQueriesDataSource() }
            factory { DeletePostSearchQuery() }
            factory { DeleteAllPostSearchQueries() }
            factory { GetCurrentUser() }
            factory { GetCurrentUserFlow() }
            factory { GetAllPostsReactionsFlow() }
            factory { GetAllPostsTranslationsFlow() }
            factory { UploadImagesToProfileFeed() }
            factory { UploadVideoToProfileFeed() }
        }
    }
}
