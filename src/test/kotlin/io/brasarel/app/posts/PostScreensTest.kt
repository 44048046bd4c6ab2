/*
 * Gives the post screen tests their steps on a signed-in feed in which every post type has a card.
 * card() scrolls from the top until the post's view is attached, section() reads that post's data
 * from the adapter, and find() and tapIn() reach a view inside a card by its id name. Views come
 * from the live list, so a card should be used before further scrolling recycles it.
 */
package io.brasarel.app.posts

import android.view.View
import io.brasarel.app.feed.FeedTest
import io.brasarel.app.ui.adapter.PagedNewsAdapter
import io.brasarel.sdk.data.db.dto.FeedSectionDto

/** Base of the post screens' tests: Anna's news feed (channel 10), where each post type has cards. */
abstract class PostScreensTest : FeedTest() {

    fun openFeed() {
        signIn("anna@example.com", "anna-pass-1")
        // That title shows once the feed's first cards are bound.
        screen.waitFor("Harbour project\u2197")
    }

    /** Scrolls the feed from its top until the card of post [id] shows, and answers it. */
    fun card(id: Long): View {
        val adapter = list.adapter as PagedNewsAdapter
        // Starting from the top makes the search see every card, including those above the current
        // scroll.
        list.scrollToPosition(0)
        screen.idle()
        var found: View? = null
        screen.waitUntil("the card of post $id") {
            found = (0 until list.childCount).map { list.getChildAt(it) }.firstOrNull { v ->
                isPost(adapter.snapshot().getOrNull(list.getChildViewHolder(v).bindingAdapterPosition), id)
            }
            // A poll with no match scrolls 300 pixels and answers false; run is reached only when
            // nothing was found.
            found != null || run { scroll(300); false }
        }
        // waitUntil returns only after a poll has set found, so the !! holds.
        return found!!
    }

    /** The loaded feed section of post [id]. */
    fun section(id: Long): FeedSectionDto =
        (list.adapter as PagedNewsAdapter).snapshot().first { isPost(it, id) } as FeedSectionDto

    /**
     * Ad slots, sections without a post and a null item all give false.
     */
    private fun isPost(item: Any?, id: Long) = (item as? FeedSectionDto)?.post?.post?.id == id

    /** The view of [card] with this id name. */
    fun find(card: View, name: String): View =
        card.findViewById(card.resources.getIdentifier(name, "id", card.context.packageName)) ?: error("no $name in the card")

    /** Taps the view of [card] with this id name, as a finger does: its nearest clickable view takes it. */
    fun tapIn(card: View, name: String) {
        var target = find(card, name)
        // Walks up the parents to the first view with a click listener, as a touch would reach it;
        // reaching the root without one is an error.
        while (!target.hasOnClickListeners()) target = target.parent as? View ?: error("$name takes no tap")
        // isShown also needs every parent to be visible, so a hidden card cannot pass.
        check(target.isShown && target.performClick()) { "$name took no click" }
        screen.idle()
    }
}
