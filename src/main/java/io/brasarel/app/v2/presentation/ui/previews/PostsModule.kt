/*
 * Registers the post screens' dependencies in a Koin module, either shared as singles or made
 * fresh as factories. It also registers the four detail view models, built from navigation ids.
 */
package io.brasarel.app.v2.presentation.ui.previews

import io.brasarel.app.v2.presentation.ui.previews.audio.AudioDetailViewModel
import io.brasarel.app.v2.presentation.ui.previews.image.ImageDetailViewModel
import io.brasarel.app.v2.presentation.ui.previews.rich_text.RichTextDetailViewModel
import io.brasarel.app.v2.ui.previews.gallery.GalleryViewerModel
import io.brasarel.sdk.data.GetRichTextUseCaseDefinition
import io.brasarel.sdk.data.OembedApiDefinition
import io.brasarel.sdk.data.api.remotes.rich_text.RichTextRemote
import io.brasarel.sdk.data.db.local.RichTextLocal
import io.brasarel.sdk.domain.usecases.posts.SetPostReadUseCase
import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

/**
 * The post screens' parts: the rich-text body (server and stored copy), the oEmbed lookup, marking
 * posts read, and the screens' view models (keyed by story, chat and post ids).
 */
val postsModule = module {
    // RichTextRemote and RichTextLocal are singles, one each for the whole container, built from
    // what get() resolves.
    single { RichTextRemote(get()) }
    single { RichTextLocal(get()) }
    factory(definition = GetRichTextUseCaseDefinition)
    single(definition = OembedApiDefinition)
    // Each injection gets a new SetPostReadUseCase.
    factory { SetPostReadUseCase() }

    // Parameters are read by position, so callers must pass storyId, chatId and postId in this
    // order, all as Longs.
    viewModel { (storyId: Long, chatId: Long, postId: Long) -> RichTextDetailViewModel(storyId, chatId, postId) }
    viewModel { (storyId: Long, chatId: Long, postId: Long) -> AudioDetailViewModel(storyId, chatId, postId) }
    viewModel { (storyId: Long, chatId: Long, postId: Long) -> ImageDetailViewModel(storyId, chatId, postId) }
    // The gallery model takes a fourth, Boolean parameter after the three ids.
    viewModel { (storyId: Long, chatId: Long, postId: Long, events: Boolean) ->
        GalleryViewerModel(storyId, chatId, postId, events)
    }
}
