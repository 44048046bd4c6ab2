/*
 * The fragment calls process with the parsed source and the raw link. The view model emits
 * Processing at once, then resolves the link on viewModelScope and sends a single outcome. States
 * travel through a buffered channel exposed as a flow, so each state goes to only one collector.
 * States sent before anyone collects wait in the buffer. Every failure, whether thrown or
 * returned, ends as Failed with the same generic message.
 */
package io.brasarel.app.ui.deeplinks

import android.net.Uri
import android.util.Log
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import io.brasarel.app.R
import io.brasarel.navigation.Deeplinks
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.db.tables.PostTableContent
import io.brasarel.sdk.data.repo.ContentRepository
import io.brasarel.sdk.v2.domain.repos.UserRepository
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.receiveAsFlow
import kotlinx.coroutines.launch

/**
 * Works out where an incoming link leads: a magic link signs the user in (then the channel
 * picker); a post link opens the post's own screen by its type, a chat link the chat, both for a
 * signed-in user only (else the link waits at the splash screen as its redirect). Each state is
 * delivered once.
 */
class DeepLinksViewModel(
    private val users: UserRepository,
    private val content: ContentRepository,
) : ViewModel() {

    /**
     * Processing always comes first; one of Failed, Processed or NotAuthorised follows it and ends
     * the exchange.
     */
    sealed class State {
        object Processing : State()
        data class Failed(@StringRes val message: Int) : State()
        data class Processed(val destination: Uri) : State()
        /**
         * The redirect is the raw link string passed to process.
         */
        data class NotAuthorised(val redirect: String) : State()
    }

    /**
     * The BUFFERED capacity lets trySend of Processing succeed before the fragment collects;
     * receiveAsFlow hands any still-buffered state to whichever collector reads it next.
     */
    private val states = Channel<State>(Channel.BUFFERED)
    val state: Flow<State> = states.receiveAsFlow()

    /**
     * Never reset, so the guard lasts for the view model's whole life, across view recreations.
     */
    private var started = false

    /** Handles [source], which came as [link]; only the first call counts. */
    fun process(source: DeepLinkSource, link: String) {
        if (started) return
        started = true
        states.trySend(State.Processing)
        viewModelScope.launch {
            val state = try {
                resolve(source, link)
            } catch (e: Exception) {
                Log.e(TAG, "link $link not opened", e)
                State.Failed(R.string.error_chat_deeplink_error)
            }
            // send, unlike trySend, suspends when the buffer is full instead of dropping the
            // result.
            states.send(state)
        }
    }

    private suspend fun resolve(source: DeepLinkSource, link: String): State = when (source) {
        DeepLinkSource.Unknown -> State.Failed(R.string.error_chat_deeplink_error)
        // No service resolves firebase link ids in this code base.
        is DeepLinkSource.Firebase -> State.Failed(R.string.error_chat_deeplink_error)
        is DeepLinkSource.MagicLink -> {
            // The order matters: the user is marked registered only if the magic-link sign-in did
            // not throw.
            users.signUpWithMagicLink(source.magicLink)
            users.setUserTypeRegistered()
            // A successful magic link always leads to the channel picker.
            State.Processed(Deeplinks.SelectChannelsList())
        }
        is DeepLinkSource.Content -> when {
            // Sign-in is checked before the kind of content, so a signed-out user gets
            // NotAuthorised for chats and posts alike.
            !users.isLoggedIn() -> State.NotAuthorised(link)
            source is DeepLinkSource.Content.Chat -> State.Processed(Deeplinks.Chat(source.chatId))
            else -> {
                // Any Content other than Chat is taken to be Posts; if the cast fails, it throws,
                // and the catch in process turns that into Failed.
                source as DeepLinkSource.Content.Posts
                // A post missing from the repository, or a thread post whose postLink is null,
                // yields the generic failure.
                content.getPost(source.storyId, source.postId)?.post?.let(::postLink)?.let { State.Processed(it) }
                    ?: State.Failed(R.string.error_chat_deeplink_error)
            }
        }
    }

    /** The post's own screen, as a card opens it (navToPostDetails); a thread has none. */
    private fun postLink(post: PostTable): Uri? = when (post.content) {
        is PostTableContent.Article -> Deeplinks.Posts.Article(post.id, post.story.id)
        is PostTableContent.Social -> Deeplinks.Posts.Social(post.id, post.story.id)
        is PostTableContent.Gallery -> Deeplinks.Posts.Gallery(post.id, post.story.id)
        is PostTableContent.Video -> Deeplinks.Posts.Video(post.id, post.story.id)
        is PostTableContent.Audio -> Deeplinks.Posts.Audio(post.id, post.story.id)
        is PostTableContent.Text -> Deeplinks.Posts.Editorial(post.id, post.story.id)
        is PostTableContent.Pdf -> Deeplinks.Posts.Pdf(post.id, post.story.id)
        is PostTableContent.RichTextPost -> Uri.parse("nav://open-rich-text/${post.story.id}/${post.id}")
        is PostTableContent.Thread -> null
    }

    /**
     * TAG names the error log written in process.
     */
    private companion object {
        const val TAG = "DeepLinksViewModel"
    }
}
