/*
 * Works through profile screens, mostly in the Compose UI. Nodes are found through screen's tree
 * and semantics, and icons are reached with tapIconNextTo. Changes are checked against the server
 * through FeedTest.get and feedSize. Tests cover the own profile and another user's, the name
 * editor's limit, the profile feed's move and delete, uploads that pass or fail, a view model used
 * without a screen, and the sheet across a rotation. StubServer.reset() is used to make later
 * server calls fail.
 */
package io.brasarel.app.profile

import android.net.Uri
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import io.brasarel.app.auth.waitForToast
import io.brasarel.app.feed.FeedTest
import io.brasarel.app.v2.presentation.ui.main.me.profile.feed.Mode
import io.brasarel.app.v2.presentation.ui.main.me.profile.feed.ProfileFeedEditorViewModel
import io.brasarel.app.v2.presentation.ui.main.me.profile.feed.VisualMedia
import io.brasarel.stubs.server.StubServer
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

class ProfileTest : FeedTest() {

    private fun openOwnProfileAsAnna() {
        signIn("anna@example.com", "anna-pass-1")
        screen.tap("nav_tab_profile")
        // The bio text shows once the own profile has loaded.
        screen.waitFor("Editor-in-chief. Coffee first.")
    }

    @Test
    fun ownProfileShowsTheSeededDataAndTheOwnersPostTabs() {
        openOwnProfileAsAnna()
        assertTrue(screen.has("Photography"))
        // The seeded interests and phone number must be shown on the own profile.
        assertTrue(screen.has("+46 70 123 45 67"))
        assertTrue(screen.has("Edit profile"))
        screen.waitFor("Harbour project\u2197")
        screen.tap("Unpublished")
        screen.waitFor("Unpublished draft: budget 2026\u2197")
        // The Unpublished tab shows only drafts, so the published post is no longer listed.
        assertFalse(screen.has("Harbour project\u2197"))
    }

    @Test
    fun cardAuthorOpensAnotherUsersProfile() {
        openFeedAsDemo()
        // Tapping a card's author opens that user's profile, not the signed-in user's.
        screen.tap("userView")
        screen.waitFor("Hugo Weber")
        assertTrue(screen.has("Account manager"))
        assertFalse(screen.has("Edit profile"))
        // Someone else's profile has no editing and no unpublished tab, but it can be shared.
        assertFalse(screen.has("Unpublished"))
        assertTrue(screen.has("action_share_user"))
    }

    @Test
    fun editedNameSavesAndShowsAfterReopening() {
        openOwnProfileAsAnna()
        screen.tap("Edit profile")
        screen.tap("Name")
        screen.type("Your name", "A".repeat(101))
        // 101 characters exceed the limit of 100, so the counter reads "101/100".
        assertTrue(screen.has("101/100"))
        // Done is checked through its Disabled semantics, not through a tap that would do nothing.
        assertTrue("Done refuses a name over 100 characters", SemanticsProperties.Disabled in screen.findNode("Done")!!.config)
        screen.type("Your name", "Anna Berg-Lund")
        screen.tap("Done")
        screen.tap("Save")
        screen.waitFor("Edit profile")
        // The server must store the new name.
        assertEquals("Anna Berg-Lund", get("/api/v3/users/me")["username"].asText())
        // Saving the name must keep the location's other parts, such as the country.
        assertEquals("the location's parts stay", "Sweden", get("/api/v3/users/me")["location"]["country"].asText())

        // Opened again (the app's start), the profile shows the saved name.
        screen.launch()
        screen.tap("nav_tab_profile")
        // screen.tree() is a text dump of the screen, so the name is found wherever it shows.
        screen.waitUntil("the new name") { "Anna Berg-Lund" in screen.tree() }
    }

    @Test
    fun pagerArrowOpensTheProfileFeedScreen() {
        openOwnProfileAsAnna()
        // The arrow is the first clickable node after the "Profile feed" label.
        tapIconNextTo("Profile feed")
        screen.waitFor("Jun 2, 2025")
        assertTrue(screen.has("Jun 1, 2025"))
        assertFalse("the profile's header stays behind", screen.has("Edit profile"))
    }

    @Test
    fun ownerMovesAPostToTheTopAndDeletesOneAfterConfirming() {
        openOwnProfileAsAnna()
        tapIconNextTo("Profile feed")
        screen.waitFor("Jun 1, 2025")
        pressInMenuOf("Jun 1, 2025", "Move to top")
        // The moved post becomes the first post on the screen.
        screen.waitUntil("the moved post first") { firstPostDate() == "Jun 1, 2025" }

        val before = feedSize()
        pressInMenuOf("Jun 2, 2025", "Delete post")
        // The first press only asks for confirmation, so the server's count stays the same.
        assertEquals(before, feedSize())
        screen.tap("Delete post")
        // The confirming button has the same label; after it, the count drops by one and the post
        // is gone from the screen.
        screen.waitUntil("the post deleted") { feedSize() == before - 1 && !screen.has("Jun 2, 2025") }
    }

    /** Opens the menu of the feed post dated [date] and presses [item]. */
    private fun pressInMenuOf(date: String, item: String) {
        // With idle false, no screen.idle() runs on the popup's endless frames (see the comment
        // below).
        tapIconNextTo(date, idle = false)
        // The open menu's popup asks for frames without end on this host, so the looper runs a
        // bounded number of tasks before its item is pressed.
        repeat(2000) { shadowOf(android.os.Looper.getMainLooper()).runOneTask() }
        // This taps the menu item by its label once the bounded looper run has let the popup
        // appear.
        screen.tap(item)
    }

    /** The profile feed's editor with a picked image. */
    private fun openEditorWithAnImage() {
        openOwnProfileAsAnna()
        tapIconNextTo("Profile feed")
        screen.waitFor("Jun 1, 2025")
        tapIconNextTo("Profile")
        screen.tap("Choose from the gallery")
        // The resource is copied to a temporary file because the picker is handed a file, not a
        // stream.
        val image = File.createTempFile("upload", ".png").apply {
            ProfileTest::class.java.getResourceAsStream("/stub-server/media/photo-city.png")!!.use { input -> outputStream().use { input.copyTo(it) } }
        }
        screen.pick(image)
    }

    @Test
    fun uploadedImageAppearsInTheProfileFeed() {
        openEditorWithAnImage()
        screen.tap("Publish")
        // Publishing is done when the server's count reaches 4.
        screen.waitUntil("the upload", 20_000) { feedSize() == 4 }
        // The feed screen, told by the editor's result, shows the new post on top.
        screen.waitUntil("the new post in the feed", 20_000) { firstPostDate().let { it != null && it != "Jun 2, 2025" } }
    }

    @Test
    fun failedUploadKeepsTheEditorOpen() {
        openEditorWithAnImage()
        StubServer.reset() // the server forgets the session, so it refuses the upload
        screen.tap("Publish")
        val error = "Something went wrong. Please try again."
        // The wait ends on either outcome, so a success would fail the assertion below instead of
        // timing out.
        screen.waitUntil("the upload's answer") { ShadowToast.getTextOfLatestToast() == error || screen.has("Your media has been uploaded.") }
        assertEquals(error, ShadowToast.getTextOfLatestToast())
        screen.pause(2500)
        // Two and a half seconds after the error, the editor is still open with its Publish
        // button.
        assertTrue(screen.has("Publish"))
    }

    @Test
    fun publishingAMixedSelectionLeavesPublishEnabled() {
        val uri = Uri.parse("content://media/external/1")
        // The view model is built directly, with one local image and one local video on the same
        // address, and no screen is used.
        val editor = ProfileFeedEditorViewModel(Mode.Create(listOf(VisualMedia.Image.Local(uri), VisualMedia.Video.Local(uri))))
        editor.publish()
        screen.idle()
        // After publishing the mixed selection, canPublish must still be true.
        assertTrue(editor.canPublish.value)
    }

    @Test
    fun profileFeedThatFailsToLoadOnReturnShowsAnError() {
        openOwnProfileAsAnna()
        screen.waitFor("Jun 1, 2025")
        screen.tap("Jun 1, 2025")
        // The player is known by its activity's class name.
        screen.waitUntil("the player") { screen.activity.javaClass.simpleName == "VideoPlayerActivity" }
        StubServer.reset() // the server forgets the session, so the feed's reload fails
        screen.back()
        // Going back reloads the profile feed; the server refuses it, and the error shows as a
        // toast.
        screen.waitForToast("Something went wrong. Please try again.")
    }

    @Test
    fun profileFeedVideoOpensTheFullScreenPlayer() {
        openOwnProfileAsAnna()
        screen.waitFor("Jun 1, 2025")
        screen.tap("Jun 1, 2025")
        screen.waitUntil("the player") { screen.activity.javaClass.simpleName == "VideoPlayerActivity" }
    }

    @Test
    fun profileFeedGalleryOpensTheGalleryViewer() {
        answerConsent("rejected")
        openOwnProfileAsAnna()
        tapIconNextTo("Profile feed")
        screen.waitFor("Jun 2, 2025")
        // The first card's picture, the gallery post's.
        screen.touch(160, 150)
        // The gallery viewer must open.
        screen.waitFor("galleryPager")
    }

    @Test
    fun mediaSheetShownAtARotationClosesAndOpensAgain() {
        openOwnProfileAsAnna()
        tapIconNextTo("Profile feed")
        screen.waitFor("Jun 1, 2025")
        tapIconNextTo("Profile")
        screen.waitFor("Choose from the gallery")
        // Recreating the activity, as a rotation does, must not bring the sheet back.
        screen.activity.recreate()
        screen.idle()
        assertFalse(screen.has("Choose from the gallery"))
        tapIconNextTo("Profile")
        // After the recreation, the icon must still open the sheet.
        screen.waitFor("Choose from the gallery")
    }

    /** The Compose icon without a text just after the node showing [text] (arrows, "more" icons). */
    private fun tapIconNextTo(text: String, idle: Boolean = true) {
        val nodes = screen.composeNodes()
        // Nodes are searched in tree order, and the first whose text list contains [text] exactly
        // is taken.
        val at = nodes.indexOfFirst { n -> n.config.getOrNull(SemanticsProperties.Text)?.any { it.text == text } == true }
        // On a miss, the message prints the whole tree.
        check(at >= 0) { "no \"$text\"\n${screen.tree()}" }
        // The first later node with a click action is taken, whether it has a text or not.
        val icon = nodes.drop(at + 1).first { it.config.getOrNull(SemanticsActions.OnClick) != null }
        // The click action is invoked directly, so no touch event or hit testing is involved.
        icon.config[SemanticsActions.OnClick].action!!.invoke()
        if (idle) screen.idle()
    }

    /** The date under the feed screen's first post. */
    private fun firstPostDate() = Regex("\\(compose\\) \"(\\w{3} \\d{1,2}, \\d{4})\"").find(screen.tree())?.groupValues?.get(1)

    /**
     * The count comes from the server's /api/v3/stories/901/items answer, not from what the screen
     * shows.
     */
    private fun feedSize() = get("/api/v3/stories/901/items")["count"].asInt()
}
