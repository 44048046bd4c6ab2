/*
 * Checks the gallery card and the gallery viewer. The test taps a pager page, either on the post's
 * screen or directly on the card, and the viewer must open at that picture with its caption. It
 * also rebinds the card with one picture fewer and checks that the count and the caption follow.
 */
package io.brasarel.app.posts

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import io.brasarel.app.R
import io.brasarel.app.ui.adapter.util.setGallery
import io.brasarel.app.views.GalleryPagerView
import io.brasarel.sdk.data.db.tables.PostTableContent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

class GalleryPostTest : PostScreensTest() {

    /** Shows page [index] of the pager and taps its picture. */
    private fun tapPage(pager: ViewPager2, index: Int) {
        // Passing false switches pages at once, without a smooth scroll.
        pager.setCurrentItem(index, false)
        screen.idle()
        // ViewPager2's first child is its inner RecyclerView; the !! fails if the page has not
        // been laid out.
        val page = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(index)!!.itemView
        // check fails when the image has no click listener, because performClick then returns
        // false.
        check(page.findViewById<View>(R.id.image).performClick())
        screen.idle()
    }

    @Test
    fun galleryCardOpensThePostAndAPictureOpensTheViewerAtIt() {
        openFeed()
        tapIn(card(1003), "readMoreAction")
        screen.waitFor("Pictures from the day. Swipe through the gallery.")
        screen.waitFor("Morning coffee")
        // Page index 1 is the second picture, so the viewer must show "2 / 3".
        tapPage(screen.view("pager"), 1)

        screen.waitFor("galleryPager")
        screen.waitUntil("page 2 of 3") { screen.text("tvPosition") == "2 / 3" }
        assertEquals("Lunch on the roof", screen.text("tvCaption"))
        // The post's screen asks for the bottom bar: its comments count shows.
        screen.waitFor("\uD83D\uDCAC 1")
    }

    @Test
    fun galleryCardPictureOpensTheViewerAtThatPage() {
        openFeed()
        // Tapping index 2 on the card itself opens the viewer at the third of three pictures.
        tapPage(find(card(1003), "pager") as ViewPager2, 2)

        screen.waitUntil("page 3 of 3") { screen.text("tvPosition") == "3 / 3" }
        assertEquals("The walk home", screen.text("tvCaption"))
        // Opened from the card, the viewer has no view named bottobBar, unlike when it is opened
        // from the post's screen.
        assertFalse(screen.has("bottobBar"))
    }

    @Test
    fun galleryCardWithAPageLessCountsAndCaptionsAgain() {
        openFeed()
        val card = card(1003)
        // The pictures come from the loaded section, so the test uses the same data the card was
        // bound with.
        val pages = (section(1003).post!!.post.content as PostTableContent.Gallery).gallery
        (find(card, "gallery") as GalleryPagerView).setGallery(pages.drop(1).map { it.image to it.description })
        screen.idle()

        val pager = find(card, "pager") as ViewPager2
        val first = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(0)!!.itemView
        // With the first picture dropped, two are left, so the first page counts "1/2" and the
        // caption is the former second picture's.
        assertEquals("1/2", first.findViewById<TextView>(R.id.galleryCountLabel).text.toString())
        assertEquals("Lunch on the roof", (find(card, "caption") as TextView).text.toString())
    }
}
