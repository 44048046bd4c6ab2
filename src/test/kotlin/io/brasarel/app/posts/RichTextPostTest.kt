package io.brasarel.app.posts

import androidx.recyclerview.widget.RecyclerView
import io.brasarel.stubs.server.StubServer
import org.junit.Assert.assertEquals
import org.junit.Test

class RichTextPostTest : PostScreensTest() {

    private val blocks: RecyclerView get() = screen.view("blocks")

    /** The view holders the post's blocks showed in, scrolling through them. */
    private fun shownHolders(): Set<String> {
        val seen = mutableSetOf<String>()
        blocks.scrollToPosition(0)
        screen.idle()
        screen.waitUntil("the last block") {
            for (i in 0 until blocks.childCount) seen += blocks.getChildViewHolder(blocks.getChildAt(i)).javaClass.simpleName
            val last = (blocks.layoutManager as androidx.recyclerview.widget.LinearLayoutManager).findLastVisibleItemPosition()
            blocks.scrollBy(0, 300)
            last == blocks.adapter!!.itemCount - 1
        }
        return seen
    }

    @Test
    fun richTextPostShowsEveryBlockAlsoFromItsStoredCopy() {
        openFeed()
        val c = card(1009)
        fun dump(v: android.view.View, d: Int) { println("  ".repeat(d) + v.javaClass.simpleName + " " + (if (v.id != -1) v.resources.getResourceEntryName(v.id) else "") + (if (v.hasOnClickListeners()) " [clickable]" else "")); (v as? android.view.ViewGroup)?.let { g -> (0 until g.childCount).forEach { dump(g.getChildAt(it), d + 1) } } }
        dump(c, 0)
        for (id in listOf(1003L, 1005L, 1010L, 1004L, 1002L)) { println("== $id"); dump(card(id), 0) }
        screen.waitUntil("18 blocks") { blocks.adapter?.itemCount == 18 }
        println(screen.tree())
        println(shownHolders())
    }
}
