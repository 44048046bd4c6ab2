/*
 * Signs in with ads rejected and works through one feed card's actions in turn. Each result is
 * checked on screen, and the reaction is also checked on the server.
 */
package io.brasarel.app.feed

import com.google.android.material.appbar.MaterialToolbar
import org.junit.Assert.assertEquals
import org.junit.Test

class CardActionsTest : FeedTest() {

    @Test
    fun cardActionsReachTheirResults() {
        answerConsent("rejected")
        signIn("anna@example.com", "anna-pass-1")
        screen.waitFor("Harbour project\u2197")

        // React: the count comes back from the server, which keeps the reaction.
        assertEquals("\uD83D\uDC4D 19", screen.text("card_reactions"))
        screen.tap("card_reactions")
        screen.tap("Like")
        screen.waitFor("\uD83D\uDC4D 20")
        // Reads the post back from the server to confirm that both the new total and the user's
        // own reaction were stored.
        val post = get("/api/v3/stories/101/items/1001")
        assertEquals(20, post["reactions"]["total"].asInt())
        assertEquals("like", post["reactions"]["own"].asText())

        // A comment's like flips.
        screen.tap("Liked · 4")
        // Tapping a liked comment's like unlikes it, so its count drops from 4 to 3.
        screen.waitFor("Like · 3")

        // Translate shows the translation, and the original again.
        screen.tap("Translate")
        screen.waitFor("[en] Article")
        screen.tap("Show original")
        // Waits on the headline view itself until its text is the original again.
        screen.waitUntil("the original headline") { screen.text("headline") == "Article" }

        // The author opens the author's profile.
        screen.tap("userView")
        screen.waitFor("Editor-in-chief. Coffee first.")
        screen.back()

        // A tag opens the tag's feed.
        screen.tap("#Press")
        screen.waitFor("tagsToolbar")
        screen.waitFor("Harbour project\u2197")
        // The tag feed's toolbar title is the tag exactly as tapped.
        assertEquals("#Press", screen.view<MaterialToolbar>("tagsToolbar").title)
    }
}
