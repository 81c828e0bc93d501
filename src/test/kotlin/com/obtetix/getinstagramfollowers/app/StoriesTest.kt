/*
 * Robolectric tests of the stories flow, driven through the real screens. openTray stores a login,
 * launches MainActivity from the launcher intent, presses its stories row and builds
 * StoriesTrayActivity from the intent that click recorded. tap does the same for grid cells, so
 * each screen is built from the intent the previous one started. Answers arrive asynchronously, so
 * every test polls with idleUntil for a visible outcome before asserting.
 */
package com.obtetix.getinstagramfollowers.app

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.obtetix.getinstagramfollowers.app.Activities.RepostActivity
import com.obtetix.getinstagramfollowers.app.Activities.StoriesTrayActivity
import com.obtetix.getinstagramfollowers.app.Activities.StoryItemActivity
import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramStory
import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramUser
import com.obtetix.getinstagramfollowers.app.Model.Instagram.MediaToRepost
import com.obtetix.getinstagramfollowers.app.Views.ActionView
import de.hdodenhof.circleimageview.CircleImageView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class StoriesTest {

    /** Logs in as [cookies] and presses the main screen's "Stories" row, following the intent it starts. */
    private fun openTray(cookies: String? = null): StoriesTrayActivity {
        storeLogin()
        // Must follow storeLogin, which writes its own cookies value; commit makes the override
        // visible before MainActivity is set up.
        cookies?.let { prefs().edit().putString("cookies", it).commit() }
        // The launcher intent starts MainActivity as a user would; the !! fails the test if the
        // manifest declares no launcher activity.
        val launch = app().packageManager.getLaunchIntentForPackage(app().packageName)!!
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        main.findViewById<ActionView>(R.id.action_stories).performClick()
        // Robolectric only records started activities, so the tray is built by hand from this
        // intent below.
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(StoriesTrayActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(StoriesTrayActivity::class.java, intent).setup().get()
    }

    /**
     * Inflates a fresh cell per position, with no recycled view, and reads its username in adapter
     * order; after a search this lists only the entries still shown.
     */
    private fun usernames(tray: StoriesTrayActivity) = (0 until tray.gridView.adapter.count).map {
        tray.gridView.adapter.getView(it, null, tray.gridView).findViewById<TextView>(R.id.txt_username).text.toString()
    }

    /** Taps the grid cell at [position] and returns the intent it starts. */
    private fun tap(activity: android.app.Activity, grid: android.widget.GridView, position: Int): Intent {
        // The click goes through the grid's item listener with this position, so after filtering,
        // position 0 means the first entry shown.
        grid.performItemClick(grid.adapter.getView(position, null, grid), position, 0)
        return shadowOf(activity).nextStartedActivity
    }

    private fun dialogText(d: Dialog, id: Int) = d.findViewById<TextView>(id).text.toString()

    @Test
    fun trayShowsOneEntryPerFollowedUserWithAStory() {
        val tray = openTray()
        // The tests treat the adapter's assignment as the sign that the tray has loaded; after a
        // rejected session it stays null.
        idleUntil { tray.myAdapter != null }
        assertEquals(listOf("alice_photos", "bob_travels", "carol_private"), usernames(tray))
        assertEquals(View.VISIBLE, tray.gridView.visibility)
        assertEquals(View.INVISIBLE, tray.lbl_empty.visibility)
        // the picture comes from the stand-in through Glide
        val cell = tray.gridView.adapter.getView(0, null, tray.gridView)
        // Image loading is asynchronous, so the same cell is polled until its CircleImageView
        // holds a drawable.
        idleUntil { cell.findViewById<CircleImageView>(R.id.image).drawable != null }
    }

    @Test
    fun trayWithNoStoriesShowsEmptyLabel() {
        // erin_sketches follows no one (stubs/instagram/data.json, otherAccounts)
        val tray = openTray("ds_user_id=1005; sessionid=standin-session-1005")
        idleUntil { tray.lbl_empty.visibility == View.VISIBLE }
        assertEquals(View.INVISIBLE, tray.gridView.visibility)
    }

    @Test
    fun rejectedSessionShowsRequestFailed() {
        val tray = openTray("ds_user_id=$TEST_USER_ID; sessionid=expired")
        // While the request is pending, the loading dialog may be the latest dialog, so the wait
        // needs a different dialog that is also showing.
        idleUntil { ShadowDialog.getLatestDialog() != tray.indeterminate_dialog && ShadowDialog.getLatestDialog()?.isShowing == true }
        val alert = ShadowDialog.getLatestDialog()
        assertEquals("Request failed", dialogText(alert, androidx.appcompat.R.id.alertTitle))
        assertTrue(dialogText(alert, android.R.id.message).contains("logged out"))
        // A rejected request never assigns the adapter.
        assertEquals(null, tray.myAdapter)
    }

    @Test
    fun searchFiltersTrayAndTapOpensShownEntry() {
        val tray = openTray()
        idleUntil { tray.myAdapter != null }
        // Upper-case TRAV still matches bob_travels, so the filter ignores case; false sets the
        // text without submitting it.
        tray.searchView.setQuery("TRAV", false)
        idleUntil { tray.gridView.adapter.count == 1 }
        assertEquals(listOf("bob_travels"), usernames(tray))
        // position 0 of the filtered grid is bob's story, not alice's (position 0 unfiltered)
        val opened = tap(tray, tray.gridView, 0)
        assertEquals(StoryItemActivity::class.java.name, opened.component!!.className)
        assertEquals("1002", opened.getParcelableExtra<InstagramStory>("selected_story")!!.story_id)
        assertEquals("bob_travels", opened.getParcelableExtra<InstagramUser>("story_owner")!!.username)
        // Clearing the query restores all three entries, and a text that matches no username
        // leaves the grid empty.
        tray.searchView.setQuery("", false)
        idleUntil { tray.gridView.adapter.count == 3 }
        tray.searchView.setQuery("nobody", false)
        idleUntil { tray.gridView.adapter.count == 0 }
    }

    @Test
    fun storyItemsShowBadgesAndOpenRepost() {
        val tray = openTray()
        idleUntil { tray.myAdapter != null }
        // Position 0 is alice_photos, whose story holds a photo item followed by a video item.
        val story = Robolectric.buildActivity(StoryItemActivity::class.java, tap(tray, tray.gridView, 0)).setup().get()
        assertEquals("Story of alice_photos", story.supportActionBar!!.title.toString())
        idleUntil { story.myAdapter != null }
        val grid = story.gridView
        assertEquals(2, grid.adapter.count)
        val badges = (0..1).map { grid.adapter.getView(it, null, grid).findViewById<ImageView>(R.id.img_type) }
        // Only the video item shows the type badge; the photo's badge is hidden but keeps its
        // space (INVISIBLE, not GONE).
        assertEquals(listOf(View.INVISIBLE, View.VISIBLE), badges.map { it.visibility })
        assertEquals(R.drawable.feed_video, shadowOf(badges[1].drawable).createdFromResId)

        val media = "https://www.instagram.com/media/"
        val photo = tap(story, grid, 0)
        assertEquals(RepostActivity::class.java.name, photo.component!!.className)
        // A photo carries type 1 and no video URL; the video item below carries type 2, its
        // storyVideo thumbnail and the .mp4 URL.
        assertEquals(MediaToRepost("alice_photos", media + "pp_1001.png?w=150&h=150&c=profile", 1,
            media + "9101.png?w=360&h=640&c=story", null, "Good morning", null), photo.getParcelableExtra("media_to_repost"))
        val video = tap(story, grid, 1)
        assertEquals(MediaToRepost("alice_photos", media + "pp_1001.png?w=150&h=150&c=profile", 2,
            media + "9102.png?w=360&h=640&c=storyVideo", media + "9102.mp4", "Walk in the park", null),
            video.getParcelableExtra("media_to_repost"))
    }

    @Test
    fun expiredStoryShowsNoItems() {
        // The story screen is built directly here, not through MainActivity, so the login must be
        // stored first.
        storeLogin()
        // a story that has expired by the time it opens: dave_noposts has none (stubs/instagram/data.json)
        val owner = InstagramUser("1004", "dave_noposts", "https://www.instagram.com/media/pp_1004.png")
        val opened = Intent(app(), StoryItemActivity::class.java)
            .putExtra("selected_story", InstagramStory(owner, "1004", ArrayList())).putExtra("story_owner", owner)
        val story = Robolectric.buildActivity(StoryItemActivity::class.java, opened).setup().get()
        idleUntil { story.myAdapter != null }
        // Even with no items, the loading dialog is dismissed and the grid is hidden.
        assertFalse(story.indeterminate_dialog!!.isShowing)
        assertEquals(0, story.gridView.adapter.count)
        assertEquals(View.INVISIBLE, story.gridView.visibility)
    }
}
