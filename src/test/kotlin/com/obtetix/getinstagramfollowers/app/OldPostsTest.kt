/*
 * Tests the main screen's old-reposts flow with Robolectric: posts are stored by reposting them by
 * URL, then the menu offers the old-posts list, whose rows open the repost screen or delete their
 * post. Each test launches the main screen, stores posts with saveByURL and only then calls
 * openOldPosts, since openOldPosts first asserts that the old-posts item is visible. backTo brings
 * the main screen to the front again so that its menu shows what is stored. The row helpers read
 * the ListView's laid-out child views, so an index is a position among the rows on screen.
 */
package com.obtetix.getinstagramfollowers.app

import android.os.Looper
import android.view.View
import android.widget.ListView
import android.widget.TextView
import com.obtetix.getinstagramfollowers.app.Activities.OldPostsActivity
import com.obtetix.getinstagramfollowers.app.Activities.RepostActivity
import com.obtetix.getinstagramfollowers.app.Activities.SettingsActivity
import com.obtetix.getinstagramfollowers.app.Helpers.Helper
import com.obtetix.getinstagramfollowers.app.Model.Instagram.MediaToRepost
import instagram.InstagramStandIn
import io.realm.Realm
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OldPostsTest {

    @Before
    fun standIn() = InstagramStandIn.start()

    /**
     * Reads the menu that Robolectric's shadow keeps for the activity, so visibility is as of the
     * last time the menu was built.
     */
    private fun menuItem(main: MainActivity, id: Int) = shadowOf(main).optionsMenu.findItem(id)

    /** Stores the posts through Repost by URL, then comes back to the main screen. */
    private fun saveByURL(screen: ActivityController<MainActivity>, vararg codes: String) {
        val byURL = openRepostByURL(screen.get())
        // Each code is appended to POST_URL and searched in turn on the same screen; the order
        // matters, because the list shows the last saved first.
        for (code in codes) searchLink(byURL, POST_URL + code)
        backTo(screen)
    }

    /** The main screen coming back to the front rebuilds its menu on the next frame. */
    private fun backTo(screen: ActivityController<MainActivity>) {
        // Without the idle, a check of the old-posts item made straight after a save would still
        // see the menu built before it.
        screen.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
    }

    /** Picks "My old reposts" in the main screen's menu and builds the screen it starts. */
    private fun openOldPosts(main: MainActivity): OldPostsActivity {
        assertTrue(menuItem(main, R.id.old_posts).isVisible)
        // clickMenuItem gives false when the item isn't handled, in which case no screen would
        // have been started.
        assertTrue(shadowOf(main).clickMenuItem(R.id.old_posts))
        // The intent the main screen started is fed into a new OldPostsActivity, which is taken
        // through create, start and resume.
        return Robolectric.buildActivity(OldPostsActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
    }

    private fun list(screen: OldPostsActivity) = screen.findViewById<ListView>(R.id.listview)

    /**
     * getChildAt indexes the views laid out, so an index past the last row on screen gives null.
     */
    private fun row(screen: OldPostsActivity, index: Int): View = list(screen).getChildAt(index)

    private fun caption(screen: OldPostsActivity, index: Int) = row(screen, index).findViewById<TextView>(R.id.lbl_caption).text.toString()

    @Test
    fun menuOpensSettingsAndOffersOldRepostsOnlyOnceSaved() {
        val screen = launchMainScreen()
        val main = screen.get()
        assertTrue(menuItem(main, R.id.settings).isVisible)
        // Nothing is stored yet, so the old-posts item is hidden; it shows only after a save and a
        // return to the front.
        assertFalse(menuItem(main, R.id.old_posts).isVisible)
        assertTrue(shadowOf(main).clickMenuItem(R.id.settings))
        assertEquals(SettingsActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        saveByURL(screen, "CAlicePhoto1/")
        assertTrue(menuItem(main, R.id.old_posts).isVisible)
    }

    @Test
    fun oldRepostsAreListedNewestFirstAndOpenTheRepostScreen() {
        val screen = launchMainScreen()
        saveByURL(screen, "CAlicePhoto1/", "CAliceVideo2/")
        val oldPosts = openOldPosts(screen.get())
        // The photo is saved first and the video second, so the video is row 0 and the photo row
        // 1.
        assertEquals(2, list(oldPosts).adapter.count)
        assertEquals("Waves at dusk", caption(oldPosts, 0))
        assertEquals("alice_photos", row(oldPosts, 0).findViewById<TextView>(R.id.lbl_username).text.toString())
        assertEquals("Sunrise over the bay #nofilter", caption(oldPosts, 1))

        val stored = Helper.getOldPosts(app())!!
        // Pairs of row and expected media_type: row 0 is the video (2) and row 1 the photo (1), in
        // the same order as Helper.getOldPosts returns them.
        for ((index, type) in listOf(0 to 2, 1 to 1)) {
            list(oldPosts).performItemClick(row(oldPosts, index), index, 0)
            val started = shadowOf(oldPosts).nextStartedActivity
            assertEquals(RepostActivity::class.java.name, started.component!!.className)
            val media = started.getParcelableExtra<MediaToRepost>("media_to_repost")!!
            assertEquals(type, media.media_type)
            assertEquals("alice_photos", media.owner_username)
            assertEquals(stored[index].instagram_title, media.caption)
            // a video shows its stored thumbnail and reposts its stored video link
            val video = type == 2
            // For the photo, image_url takes the stored media URL and video_url stays null.
            assertEquals(if (video) stored[index].instagram_thumbnail_url else stored[index].instagram_media_url, media.image_url)
            assertEquals(if (video) stored[index].instagram_media_url else null, media.video_url)
        }
    }

    @Test
    fun rowReusedForAPostWithoutCaptionShowsNone() {
        val screen = launchMainScreen()
        // stubs/instagram/data.json: erin_sketches' third post has no caption
        saveByURL(screen, "CErinUntitled3/", "CAlicePhoto1/")
        val oldPosts = openOldPosts(screen.get())
        // Row 0 holds the captioned post because it was saved last; deleting it moves the
        // uncaptioned post into that reused row view.
        assertEquals("Sunrise over the bay #nofilter", caption(oldPosts, 0))
        row(oldPosts, 0).findViewById<View>(R.id.btn_delete).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        // The reused row must clear the earlier caption instead of keeping the deleted post's
        // text.
        assertEquals("", caption(oldPosts, 0))
    }

    @Test
    fun deleteRemovesThePickedPostForGood() {
        val screen = launchMainScreen()
        saveByURL(screen, "CAlicePhoto1/", "CAliceVideo2/")
        var oldPosts = openOldPosts(screen.get())
        // the older post is the second row
        row(oldPosts, 1).findViewById<View>(R.id.btn_delete).performClick()
        // The deletion reaches storage at once: only the video's id is left, and the adapter drops
        // to one row.
        assertEquals(listOf("2002"), storedIds())
        assertEquals(1, list(oldPosts).adapter.count)

        backTo(screen)
        // Reopening from the menu shows the same single post, so the list is read from storage and
        // not carried over from the screen that was closed.
        oldPosts = openOldPosts(screen.get())
        assertEquals(1, list(oldPosts).adapter.count)
        assertEquals("Waves at dusk", caption(oldPosts, 0))

        // A restart of the app: the Realm stand-in keeps one instance per file for the process, so
        // dropping them makes the next getInstance read the file again.
        (Realm::class.java.getDeclaredField("instances").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
        val restarted = launchMainScreen()
        oldPosts = openOldPosts(restarted.get())
        // The stored id is unchanged after the restart, so the deletion was written to the file.
        assertEquals(listOf("2002"), storedIds())
        assertEquals("Waves at dusk", caption(oldPosts, 0))

        row(oldPosts, 0).findViewById<View>(R.id.btn_delete).performClick()
        // Deleting the last post swaps the list for the empty label.
        assertEquals(View.VISIBLE, oldPosts.findViewById<View>(R.id.lbl_empty).visibility)
        assertEquals(View.INVISIBLE, list(oldPosts).visibility)
        backTo(restarted)
        // With nothing stored, the main screen's menu hides the old-posts item again.
        assertFalse(menuItem(restarted.get(), R.id.old_posts).isVisible)
    }
}
