/*
 * Turns a mixed feed list of sections, stories, post entities, ad units and a loading marker into
 * integer view types, creates a matching cell for each type and binds items to those cells.
 * getItemViewType picks a type from the item's class, then from the post's content subtype and,
 * for articles and rich text, from its style and image. onCreateViewHolder maps each type to a
 * layout and cell class through one of two companion create helpers, wrapping post layouts in a
 * shared feed card container. onBindViewHolder binds the item, then compares the item with the one
 * before it to set whether a post cell shows its story header.
 */
package io.brasarel.app.ui.adapter

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.viewbinding.ViewBinding
import io.brasarel.app.AppResources
import io.brasarel.app.BuildConfig
import io.brasarel.app.commercial.AdUnit
import io.brasarel.app.databinding.CardDebugBinding
import io.brasarel.app.databinding.CardGoogleAdBinding
import io.brasarel.app.databinding.ListItemCardArticleBigBinding
import io.brasarel.app.databinding.ListItemCardArticleBinding
import io.brasarel.app.databinding.ListItemCardArticleSmallBinding
import io.brasarel.app.databinding.ListItemCardAudioBinding
import io.brasarel.app.databinding.ListItemCardFeedBinding
import io.brasarel.app.databinding.ListItemCardGalleryBinding
import io.brasarel.app.databinding.ListItemCardPdfBinding
import io.brasarel.app.databinding.ListItemCardSocialBinding
import io.brasarel.app.databinding.ListItemCardTextBinding
import io.brasarel.app.databinding.ListItemCardVideoBinding
import io.brasarel.app.databinding.ListItemLoadingBinding
import io.brasarel.app.databinding.ListItemPromoChatsBinding
import io.brasarel.app.databinding.ListItemStoryDividerBinding
import io.brasarel.app.databinding.ListItemStoryHeaderBinding
import io.brasarel.app.databinding.ListItemStoryPostsBinding
import io.brasarel.app.databinding.ListItemThreadBinding
import io.brasarel.navigation.LinkHelper
import io.brasarel.sdk.data.db.dto.FeedSectionDto
import io.brasarel.sdk.data.db.dto.PostEntity
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.db.tables.PostTableContent
import io.brasarel.sdk.data.db.tables.stories.StoryTable

/**
 * The onAction callback is handed to every cell this adapter creates, so cells report actions such
 * as tag clicks back through this one function.
 */
class BaseNewsAdapter(private val onAction: (Action) -> Unit) :
    BaseAdapter<Any, NewsCell> {

    companion object {
        /**
         * Returned when no item or section rule matches; onCreateViewHolder has no branch for it,
         * so it falls through to the else branch and gets a DebugCell.
         */
        const val CELL_UNKNOWN = -1

        /**
         * Post view types 1 to 13 each have their own branch in onCreateViewHolder; a new value
         * needs both a branch there and a rule in getPostType.
         */
        const val POST_ARTICLE_DEFAULT = 1
        const val POST_ARTICLE_BIG = 2
        const val POST_ARTICLE_SMALL = 3
        const val POST_SOCIAL = 4
        const val POST_GALLERY = 5
        const val POST_VIDEO = 6
        const val POST_AUDIO = 7
        const val POST_PDF = 8
        const val POST_TEXT = 9
        const val POST_THREAD = 10
        const val POST_RICH_TEXT_DEFAULT = 11
        const val POST_RICH_TEXT_BIG = 12
        const val POST_RICH_TEXT_SMALL = 13

        /**
         * Non-post cell types use values apart from the post range; 128 and 256 are ad and loading
         * cells.
         */
        const val CELL_STORY_DIVIDER = 16
        const val CELL_STORY_HEADER = 17
        const val CELL_STORY_POSTS = 18
        const val CELL_PROMO_CHATS = 19

        const val CELL_ADS = 128

        const val CELL_LOADING = 256

        /**
         * Creates cells whose binding inflates its own layout, such as SomeBinding::inflate,
         * passing attach as false so the view is not added to parent here.
         */
        fun <Binding : ViewBinding, Cell : NewsCell>
        create(
            parent: ViewGroup,
            binding: (inflater: LayoutInflater, parent: ViewGroup, attach: Boolean) -> Binding,
            onAction: (Action) -> Unit,
            constructor: (Binding, onAction: (Action) -> Unit) -> Cell
        ): NewsCell {
            val inflater = LayoutInflater.from(parent.context)
            val binding = binding.invoke(inflater, parent, false)
            return constructor.invoke(binding, onAction)
        }

        // The post layout is inflated into the root of the shared feed card container.
        fun <Binding : ViewBinding, Cell : PostCell<Binding>>
        create(
            parent: ViewGroup,
            @LayoutRes
            layoutId: Int,
            bind: (View) -> Binding,
            onAction: (Action) -> Unit,
            constructor: (ViewBinding, onAction: (Action) -> Unit) -> Cell
        ): NewsCell {
            val inflater = LayoutInflater.from(parent.context)
            val contentContainer = ListItemCardFeedBinding.inflate(inflater, parent, false)

            // The cell is built around the container binding first; its content binding is
            // supplied only after the post layout has been inflated below.
            val cell = constructor.invoke(contentContainer, onAction)

            // The layout is inflated with attach false and then added explicitly, so the container
            // root holds the post view as a child.
            val inflated = inflater.inflate(layoutId, contentContainer.root, false)
            contentContainer.root.addView(inflated)
            // The content binding is set and inflated is marked true before bindFunction is
            // invoked, so bindFunction runs only once both are in place.
            cell.setCellBinding(bind.invoke(inflated))
            cell.inflated = true
            cell.bindFunction()

            return cell
        }
    }

    /**
     * OnTagClick is the only action subtype, carrying the tapped PostTable.Tag.
     */
    sealed class Action {
        data class OnTagClick(val tag: PostTable.Tag) : Action()
    }

    /**
     * Branches are tried in order, so a FeedSectionDto is resolved by getSectionType before any
     * other rule; LoadingState is matched by equality rather than by type. For example, a
     * PostEntity whose content is Video gives POST_VIDEO, 6.
     */
    override fun getItemViewType(position: Int, getItem: (position: Int) -> Any?): Int {
        return when (val item = getItem(position)) {
            is FeedSectionDto -> getSectionType(item)
            is PostTable.Story -> CELL_STORY_DIVIDER
            is StoryTable -> CELL_STORY_HEADER
            is PostEntity -> getPostType(item.post)
            LoadingState -> CELL_LOADING
            is AdUnit -> CELL_ADS
            else -> CELL_UNKNOWN
        }
    }

    /**
     * A single post takes priority over a posts list, and the list over the item type. A section
     * with post null, an empty posts list and item.type 2 yields CELL_PROMO_CHATS, 19; with type 1
     * instead it yields CELL_UNKNOWN.
     */
    private fun getSectionType(item: FeedSectionDto): Int =
        when {
            item.post != null -> getPostType(item.post!!.post)
            !item.posts.isNullOrEmpty() -> CELL_STORY_POSTS
            item.item.type == 2 -> CELL_PROMO_CHATS
            else -> CELL_UNKNOWN
        }

    /**
     * This when has no else branch, so it compiles only while its cases cover every
     * PostTableContent subtype; adding a subtype requires a branch here.
     */
    private fun getPostType(post: PostTable): Int =
        when (val content = post.content) {
            is PostTableContent.Article -> getArticlePostType(content)
            is PostTableContent.RichTextPost -> getRichTextPostType(content)
            is PostTableContent.Audio -> POST_AUDIO
            is PostTableContent.Gallery -> POST_GALLERY
            is PostTableContent.Pdf -> POST_PDF
            is PostTableContent.Social -> POST_SOCIAL
            is PostTableContent.Text -> POST_TEXT
            is PostTableContent.Video -> POST_VIDEO
            is PostTableContent.Thread -> POST_THREAD
        }

    /**
     * YouTube URLs always get the default article type whatever their style. Otherwise image?.let
     * turns a missing image into null, so an article with style Big but no image gives
     * POST_ARTICLE_DEFAULT, while one with an image gives POST_ARTICLE_BIG.
     */
    private fun getArticlePostType(article: PostTableContent.Article): Int =
        if (LinkHelper.isYouTube(article.url))
            POST_ARTICLE_DEFAULT
        else
            when (article.image?.let { article.style }) {
                PostTableContent.Article.Style.Big -> POST_ARTICLE_BIG
                PostTableContent.Article.Style.SmallWithText,
                PostTableContent.Article.Style.SmallNoText -> POST_ARTICLE_SMALL
                PostTableContent.Article.Style.Default,
                null -> POST_ARTICLE_DEFAULT
            }

    /**
     * Same image-then-style rule as articles but with no YouTube check: no image, or style
     * Default, gives POST_RICH_TEXT_DEFAULT.
     */
    private fun getRichTextPostType(post: PostTableContent.RichTextPost): Int =
        when (post.image?.let { post.style }) {
            PostTableContent.RichTextPost.Style.Big -> POST_RICH_TEXT_BIG
            PostTableContent.RichTextPost.Style.SmallWithText,
            PostTableContent.RichTextPost.Style.SmallNoText -> POST_RICH_TEXT_SMALL
            PostTableContent.RichTextPost.Style.Default,
            null -> POST_RICH_TEXT_DEFAULT
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NewsCell {
        // Start time for the creation duration logged at the end of this method.
        val start = System.currentTimeMillis()
        val cell = when (viewType) {
            // Post types go through the container-wrapping create overload, passing a layout id
            // and the binding's bind function.
            POST_ARTICLE_DEFAULT -> create(parent, AppResources.layout.list_item_card_article, ListItemCardArticleBinding::bind, onAction, ::ArticleCell)
            POST_ARTICLE_BIG -> create(parent, AppResources.layout.list_item_card_article_big, ListItemCardArticleBigBinding::bind, onAction, ::ArticleBigCell)
            POST_ARTICLE_SMALL -> create(parent, AppResources.layout.list_item_card_article_small, ListItemCardArticleSmallBinding::bind, onAction, ::ArticleSmallCell)

            POST_SOCIAL -> create(parent, AppResources.layout.list_item_card_social, ListItemCardSocialBinding::bind, onAction, ::SocialCell)
            POST_GALLERY -> create(parent, AppResources.layout.list_item_card_gallery, ListItemCardGalleryBinding::bind, onAction, ::GalleryCell)
            POST_VIDEO -> create(parent, AppResources.layout.list_item_card_video, ListItemCardVideoBinding::bind, onAction, ::VideoCell)
            POST_AUDIO -> create(parent, AppResources.layout.list_item_card_audio, ListItemCardAudioBinding::bind, onAction, ::AudioCell)
            POST_PDF -> create(parent, AppResources.layout.list_item_card_pdf, ListItemCardPdfBinding::bind, onAction, ::PdfCell)
            POST_TEXT -> create(parent, AppResources.layout.list_item_card_text, ListItemCardTextBinding::bind, onAction, ::TextCell)
            POST_THREAD -> create(parent, AppResources.layout.list_item_thread, ListItemThreadBinding::bind, onAction, ::ThreadCell)

            // Rich text types reuse the article layouts and bindings but pair them with their own
            // cell classes.
            POST_RICH_TEXT_DEFAULT -> create(parent, AppResources.layout.list_item_card_article, ListItemCardArticleBinding::bind, onAction, ::RichTextCell)
            POST_RICH_TEXT_BIG -> create(parent, AppResources.layout.list_item_card_article_big, ListItemCardArticleBigBinding::bind, onAction, ::RichTextBigCell)
            POST_RICH_TEXT_SMALL -> create(parent, AppResources.layout.list_item_card_article_small, ListItemCardArticleSmallBinding::bind, onAction, ::RichTextSmallCell)

            // Story, promo, ad and loading cells use the overload that inflates the binding
            // directly, with no feed card container.
            CELL_STORY_DIVIDER -> create(parent, ListItemStoryDividerBinding::inflate, onAction, ::StoryDividerCell)

            CELL_STORY_HEADER -> create(parent, ListItemStoryHeaderBinding::inflate, onAction, ::StoryHeaderCell)

            CELL_STORY_POSTS -> create(parent, ListItemStoryPostsBinding::inflate, onAction, ::StoryPostsCell)
            CELL_PROMO_CHATS -> create(parent, ListItemPromoChatsBinding::inflate, onAction, ::PromoChatsCell)

            CELL_ADS -> create(parent, CardGoogleAdBinding::inflate, onAction, ::GoogleAdCell)

            CELL_LOADING -> create(parent, ListItemLoadingBinding::inflate, onAction, ::LoadingCell)
            else -> create(parent, CardDebugBinding::inflate, onAction, ::DebugCell)
        }
        // Logs elapsed milliseconds and the thread name under the APP_MEASURE tag for every cell
        // created.
        Log.d("APP_MEASURE", "BaseNewsAdapter.onCreateViewHolder executed in ${System.currentTimeMillis()-start} ms on thread: ${Thread.currentThread().name}")
        return cell
    }

    override fun onBindViewHolder(
        holder: NewsCell,
        position: Int,
        getItem: (position: Int) -> Any?
    ) {
        val start = System.currentTimeMillis()
        val item = getItem(position)
        // The previous item is read only to decide story header visibility below.
        val previous = getItem(position - 1)

        // Only FeedSectionDto items carry a post here; for any other item post is null, so neither
        // header branch runs.
        val post = (item as? FeedSectionDto)?.post
        val prevPost = (previous as? FeedSectionDto)?.post

        // Binding happens first, so the header visibility set below is the last change made to the
        // cell in this call.
        holder.bind(item)
        // A post section following a non-post item, or one without a post, starts a story group
        // and shows its header only if POSTED_IN_HEADERS is set.
        if (holder is PostCell<*> && prevPost == null && post != null) {
            // first in storyGroup
            holder.setStoryHeaderVisible(BuildConfig.POSTED_IN_HEADERS)

        } else if (holder is PostCell<*> && previous != null && prevPost != null && post != null)
            // Between consecutive post sections the header shows only when the story changes:
            // previous story id 5 and current 5 hides it, current 7 shows it.
            holder.setStoryHeaderVisible(post.post.story.id != prevPost.post.story.id)
        // Logs bind duration and thread name under the same APP_MEASURE tag as creation.
        Log.d("APP_MEASURE", "BaseNewsAdapter.onBindViewHolder executed in ${System.currentTimeMillis()-start} ms on thread: ${Thread.currentThread().name}")

    }
}
