/*
 * A RecyclerView adapter that shows a list of RichText blocks, giving each block subtype its own
 * view type and view holder. New lists arrive through submitData, which diffs them against the
 * current list before swapping it in. One ExoPlayer, built on demand, is shared by all video
 * cells. A VideoViewHolder asks for playback through PlayerDelegate.play, which takes the player
 * from the cell that had it, loads the new url and hands it to the asking cell. Cells that
 * reattach get the player together with the id of the item now playing. Clicks from post-reference
 * cells reach the adapter's lambda properties through an inner delegate. The player is released
 * when the adapter leaves its RecyclerView.
 */
package io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter

import android.content.Context
import android.util.Log
import android.view.View
import android.view.ViewGroup
import androidx.media3.common.AudioAttributes
import androidx.media3.common.C
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.datasource.DefaultHttpDataSource
import androidx.media3.exoplayer.ExoPlayer
import androidx.media3.exoplayer.hls.HlsMediaSource
import androidx.media3.exoplayer.hls.SampleQueueMappingException
import androidx.media3.exoplayer.trackselection.DefaultTrackSelector
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import io.brasarel.app.ui.adapter.BaseNewsAdapter
import io.brasarel.app.ui.adapter.NewsAdapter
import io.brasarel.app.ui.adapter.NewsCell
import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh.AudioViewHolder
import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh.CallOutViewHolder
import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh.CheckListViewHolder
import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh.CodeViewHolder
import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh.DebugViewHolder
import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh.DelimeterViewHolder
import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh.EmbeddedLinkViewHolder
import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh.FileViewHolder
import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh.GalleryViewHolder
import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh.HeaderViewHolder
import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh.ListViewHolder
import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh.ParagraphViewHolder
import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh.PdfViewHolder
import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh.PostRefViewHolder
import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh.QuoteViewHolder
import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh.RichTextBlockViewHolder
import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh.StoryRefViewHolder
import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh.TableViewHolder
import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh.UserRefViewHolder
import io.brasarel.app.v2.presentation.ui.previews.rich_text.adapter.vh.VideoViewHolder
import io.brasarel.sdk.data.db.tables.PostTable
import io.brasarel.sdk.data.db.tables.ReactionsTable
import io.brasarel.sdk.domain.entity.RichText

/**
 * The adapter is the PlayerDelegate that every VideoViewHolder receives in onCreateViewHolder, and
 * the context is used to build the player and its track selector.
 */
class RichTextAdapter constructor(private val context: Context): RecyclerView.Adapter<RichTextBlockViewHolder<out RichText.Block>>(), PlayerDelegate {
    /**
     * The player getter registers one instance on each player it builds. Only the
     * SampleQueueMappingException case is acted on, and errors with any other cause pass through
     * without action.
     */
    inner class PlayerListener: Player.Listener {
        override fun onPlayerError(error: PlaybackException) {
            val cause = error.cause
            // On this exception the audio renderer flag is set on the track selector and the player
            // is prepared again, so the same media keeps going without audio; play() clears the
            // flag before each new item is prepared.
            if (cause is SampleQueueMappingException) {
                trackSelector.setParameters(
                    trackSelector
                        .buildUponParameters()
                        .setRendererDisabled(C.TRACK_TYPE_AUDIO, true)
                )
                player.prepare()
                // Only the recovered case is logged.
                Log.d("PlayerListener", "onPlayerError() called with: error = $error", error)
            }
        }
    }
    companion object {
        /**
         * DebugViewHolder renders this fallback type for any block that getItemViewType does not
         * match.
         */
        private const val CELL_DEBUG = 0

        /**
         * The values only need to be distinct and to agree between getItemViewType and
         * onCreateViewHolder. A new block type has to be added to both.
         */
        private const val CELL_HEADER = 1
        private const val CELL_GALLERY = 2
        private const val CELL_PARAGRAPH = 3
        private const val CELL_LIST = 4
        private const val CELL_DELIMETER = 5
        private const val CELL_CHECKLIST = 6
        private const val CELL_CODE = 7
        private const val CELL_QUOTE = 8
        private const val CELL_CALL_OUT = 9
        private const val CELL_EMBEDDED_LINK = 10
        private const val CELL_TABLE = 11
        private const val CELL_VIDEO = 12
        private const val CELL_AUDIO = 13
        private const val CELL_PDF = 14
        private const val CELL_FILE = 15
        private const val CELL_STORY_REF = 16
        private const val CELL_POST_REF = 17
        private const val CELL_USER_REF = 18
    }

    /**
     * Held only while attached, so that play() can find the previous video cell. After a detach it
     * is null, and the old cell is not told to drop the player.
     */
    private var recyclerView: RecyclerView? = null
    /**
     * The owner sets these callbacks, and each default does nothing. The delegate reads them when
     * a PostRefViewHolder reports a click.
     */
    var onStoryClick: (View, PostTable.Story) -> Unit = { _, _ -> }
    var onUserClick: (View, Long) -> Unit = { _, _ -> }
    var onPostClick: (View, PostTable, Int) -> Unit = { _, _, _ -> }
    var onReactionsClick: (View, PostTable, ReactionsTable.Reactions) -> Unit = { _, _, _ -> }
    var onMoreActionsClick: (View, PostTable) -> Unit = { _, _ -> }
    var onCommentLike: (View, PostTable, PostTable.PostComment) -> Unit = { _, _, _ -> }
    var onTranslateClick: (View, PostTable) -> Unit = { _, _ -> }
    var onCommentLongClick: (View, PostTable.PostComment) -> Unit = { _, _ -> }
    var onCommentDelete: (PostTable.PostComment) -> Unit = { _ -> }
    var onShareClick: (View, PostTable) -> Unit = { _, _ -> }
    var onCommentsClick: (View, PostTable, PostTable.PostComment, Boolean, Boolean) -> Unit = { _, _, _, _, _ -> }
    var onChatClick: (Long) -> Unit = { _ -> }
    var onPublicChatsClick: () -> Unit = { }
    /**
     * Declared val, so every PostRefViewHolder receives this no-op lambda in setDelegate.
     */
    val onAction: (BaseNewsAdapter.Action) -> Unit = { _ -> }
    private val delegate = CardClickDelegateImpl()

    /**
     * The blocks on screen, replaced as a whole only in submitData.
     */
    private val data = ArrayList<RichText.Block>()

    /**
     * A holder gets this value when it is attached to the window. A reassigned lambda reaches only
     * holders attached after the change.
     */
    var onCellAction: (RTAdapterAction) -> Unit = { }

    override fun getItemCount(): Int {
        return data.size
    }

    /**
     * Derived from the hash of the block's string id, so two ids with equal hashes give the same
     * item id.
     */
    override fun getItemId(position: Int): Long {
        return data[position].id.hashCode().toLong()
    }

    /**
     * Any Block subtype not listed below falls to CELL_DEBUG.
     */
    override fun getItemViewType(position: Int): Int {
        return when (data[position]) {
            is RichText.Block.Header -> CELL_HEADER
            is RichText.Block.Gallery -> CELL_GALLERY
            is RichText.Block.Paragraph -> CELL_PARAGRAPH
            is RichText.Block.List -> CELL_LIST
            is RichText.Block.Delimiter -> CELL_DELIMETER
            is RichText.Block.CheckList -> CELL_CHECKLIST
            is RichText.Block.Code -> CELL_CODE
            is RichText.Block.Quote -> CELL_QUOTE
            is RichText.Block.Callout -> CELL_CALL_OUT
            is RichText.Block.Link -> CELL_EMBEDDED_LINK
            is RichText.Block.Table -> CELL_TABLE
            is RichText.Block.Video -> CELL_VIDEO
            is RichText.Block.Audio -> CELL_AUDIO
            is RichText.Block.Pdf -> CELL_PDF
            is RichText.Block.File -> CELL_FILE
            is RichText.Block.StoryRef -> CELL_STORY_REF
            is RichText.Block.PostRef -> CELL_POST_REF
            is RichText.Block.UserRef -> CELL_USER_REF
            else -> CELL_DEBUG
        }
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = recyclerView
    }

    /**
     * playingItemId is kept, so a reattached video cell whose id matches is still marked as the
     * playing item.
     */
    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        this.recyclerView = null
        // The next attached video cell builds a new player.
        exoPlayer?.release()
        exoPlayer = null
    }

    /**
     * Only the first entry of the block's items is played. An empty list gives a null url, which
     * makes play() stop the player.
     */
    override fun play(item: RichText.Block.Video, vh: VideoViewHolder) {
        val video = item.items.firstOrNull()
        this.play(item.id, video?.url, vh::setPlayer)
    }

    /**
     * Both callbacks use equals, so a block whose content changed counts as a different item and
     * is removed and inserted rather than changed. For example, old [A, B] and new [A, C] give one
     * removal and one insertion at position 1. The diff must be computed before data is cleared,
     * because the callbacks read the old list from data.
     */
    fun submitData(items: List<RichText.Block>) {
        val diff = DiffUtil.calculateDiff(object : DiffUtil.Callback() {
            override fun getOldListSize(): Int {
                return data.size
            }

            override fun getNewListSize(): Int {
                return items.size
            }

            override fun areItemsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return data[oldItemPosition] == items[newItemPosition]
            }

            override fun areContentsTheSame(oldItemPosition: Int, newItemPosition: Int): Boolean {
                return data[oldItemPosition] == items[newItemPosition]
            }

        })
        data.clear()
        data.addAll(items)
        diff.dispatchUpdatesTo(this)
    }

    /**
     * The cast holds because the view type was chosen from this same block, so the holder matches
     * its subtype.
     */
    override fun onBindViewHolder(holder: RichTextBlockViewHolder<out RichText.Block>, position: Int) {
        (holder as RichTextBlockViewHolder<RichText.Block>).bind(data[position])
    }

    /**
     * Each holder is cast to accept any Block. Only the video holder gets the adapter, so that it
     * can call play().
     */
    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RichTextBlockViewHolder<RichText.Block> {
        return when (viewType) {
            CELL_HEADER -> HeaderViewHolder.create(parent)
            CELL_PARAGRAPH -> ParagraphViewHolder.create(parent)
            CELL_DELIMETER -> DelimeterViewHolder.create(parent)
            CELL_GALLERY -> GalleryViewHolder.create(parent)
            CELL_LIST -> ListViewHolder.create(parent)
            CELL_CHECKLIST -> CheckListViewHolder.create(parent)
            CELL_CODE -> CodeViewHolder.create(parent)
            CELL_QUOTE -> QuoteViewHolder.create(parent)
            CELL_CALL_OUT -> CallOutViewHolder.create(parent)
            CELL_EMBEDDED_LINK -> EmbeddedLinkViewHolder.create(parent)
            CELL_TABLE -> TableViewHolder.create(parent)
            CELL_VIDEO -> VideoViewHolder.create(parent, this@RichTextAdapter)
            CELL_AUDIO -> AudioViewHolder.create(parent)
            CELL_PDF -> PdfViewHolder.create(parent)
            CELL_FILE -> FileViewHolder.create(parent)
            CELL_STORY_REF -> StoryRefViewHolder.create(parent)
            CELL_POST_REF -> PostRefViewHolder.create(parent)
            CELL_USER_REF -> UserRefViewHolder.create(parent)
            else -> DebugViewHolder.create(parent)
        } as RichTextBlockViewHolder<RichText.Block>
    }

    /**
     * A video cell receives the shared player and the current playing id. Reading player here
     * builds a new one if none exists or it was released.
     */
    override fun onViewAttachedToWindow(holder: RichTextBlockViewHolder<out RichText.Block>) {
        holder.onAction = onCellAction
        holder.onAttach()
        if (holder is VideoViewHolder) {
            holder.setPlayer(player, playingItemId)
        }

        if (holder is PostRefViewHolder) {
            holder.setDelegate(delegate, onAction)
        }
    }

    /**
     * The video cell drops the player, and the post-reference cell loses its delegate, so a
     * detached cell gets no player and raises no callbacks.
     */
    override fun onViewDetachedFromWindow(holder: RichTextBlockViewHolder<out RichText.Block>) {
        holder.onAction = null
        holder.onDetach()
        if (holder is VideoViewHolder) {
            holder.setPlayer(null, playingItemId)
        }

        if (holder is PostRefViewHolder) {
            holder.setDelegate(null, null)
        }
    }

    /**
     * Each method forwards to the matching adapter lambda, read at call time, so reassigning a
     * lambda takes effect even for cells already attached. updateScrollState is left empty.
     */
    private inner class CardClickDelegateImpl: NewsAdapter.CardClickDelegate {
        override fun onUserClick(view: View, userId: Long) {
            this@RichTextAdapter.onUserClick(view, userId)
        }

        override fun onPostClick(view: View, post: PostTable, position: Int) {
            this@RichTextAdapter.onPostClick(view, post, position)
        }

        override fun onReactionsClick(view: View, post: PostTable, reactions: ReactionsTable.Reactions) {
            this@RichTextAdapter.onReactionsClick(view, post, reactions)
        }

        override fun onMoreActionsClick(view: View, post: PostTable) {
            this@RichTextAdapter.onMoreActionsClick(view, post)
        }

        override fun onUserTranslateClick(view: View, post: PostTable) {
            this@RichTextAdapter.onTranslateClick(view, post)
        }

        override fun onCommentLongClick(view: View, comment: PostTable.PostComment) {
            this@RichTextAdapter.onCommentLongClick(view, comment)
        }

        override fun onCommentDelete(comment: PostTable.PostComment) {
            this@RichTextAdapter.onCommentDelete(comment)
        }

        override fun onCommentLike(
            view: View,
            post: PostTable,
            comment: PostTable.PostComment
        ) {
            this@RichTextAdapter.onCommentLike(view, post, comment)
        }

        override fun onStoryClick(view: View, story: PostTable.Story) {
            this@RichTextAdapter.onStoryClick(view, story)
        }

        override fun onChatClick(chatId: Long) {
            this@RichTextAdapter.onChatClick(chatId)
        }

        override fun onPublicChatsClick() {
            this@RichTextAdapter.onPublicChatsClick()
        }

        override fun updateScrollState(vh: NewsCell) {
        }
    }

    /**
     * The steps run in this order: clear the previous cell, record the new id, load the media,
     * re-enable audio, prepare, play, then hand the player to the new cell. For example, if "a" is
     * playing and "b" is requested, the cell of "a" gets null and playingItemId becomes "b".
     */
    private fun play(id: String, uri: String?, setPlayer: (Player, String?) -> Unit) {
        // The result is -1 when nothing has played yet or the playing block is no longer in data.
        // The holder is null when that position is off screen or the adapter is detached.
        val old = data.indexOfFirst { it.id == playingItemId }
        if (old != -1) {
            val holder = recyclerView?.findViewHolderForAdapterPosition(old) as? VideoViewHolder
            holder?.setPlayer(null, playingItemId)
        }
        // Set before the null check, so a video without a url still becomes the current item and
        // no other cell keeps the player, which then stops.
        playingItemId = id
        if (uri == null) {
            exoPlayer?.stop()
            return
        }
        // HLS is chosen only by the url's ending, so a url with text after ".m3u8", such as a
        // query, takes the plain MediaItem branch.
        if (uri.endsWith(".m3u8")) {
            val httpFactory = DefaultHttpDataSource.Factory()
            val mediaSource = HlsMediaSource.Factory(httpFactory)
                .createMediaSource(MediaItem.fromUri(uri))
            player.setMediaSource(mediaSource)
        } else {
            val item = MediaItem.fromUri(uri)
            player.setMediaItem(item)
        }
        // Undoes any audio renderer flag that PlayerListener set during the previous item.
        trackSelector.setParameters(
            trackSelector
                .buildUponParameters()
                .setRendererDisabled(C.TRACK_TYPE_AUDIO, false)
        )
        player.prepare()
        player.play()
        // setPlayer is the asking holder's setPlayer, so only that cell receives the player.
        setPlayer(player, playingItemId)
    }

    /**
     * The id of the block whose video was last requested, or null before the first play().
     */
    private var playingItemId: String? = null
    /**
     * Built once and shared by every player the getter builds, with audio focus handling enabled
     * through the true flag.
     */
    private val audioAttributes by lazy {
        AudioAttributes.Builder()
            .setUsage(C.USAGE_MEDIA)
            .setContentType(C.AUDIO_CONTENT_TYPE_MOVIE)
            .build()
    }
    /**
     * Replaced with each new player, so that PlayerListener and play() change the parameters of
     * the instance the player uses (a track selector serves one player only).
     */
    lateinit var trackSelector: DefaultTrackSelector
        private set
    /**
     * The backing field is null before first use and after release.
     */
    private var exoPlayer: ExoPlayer? = null
    /** Built on first use, and again after onDetachedFromRecyclerView released it. */
    private val player: ExoPlayer
        get() = exoPlayer ?: ExoPlayer.Builder(context)
            .setAudioAttributes(audioAttributes, true)
            .setTrackSelector(DefaultTrackSelector(context).also { trackSelector = it })
            .build().also {
                it.addListener(PlayerListener())
                exoPlayer = it
            }
}
