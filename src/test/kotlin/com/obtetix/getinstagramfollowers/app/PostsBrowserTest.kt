/*
 * Tests PostsBrowserActivity as the main screen's rows open it: timeline, own posts, liked posts
 * and posts by username, each with its own posts_type, paged with a load-more button, where taps
 * open RepostActivity or CarouselPreSelectorActivity. open logs in with storeLogin or only starts
 * InstagramStandIn, presses a row on the main screen and builds the browser from the intent that
 * row started. The dialog helpers wait for the latest AlertDialog to be showing and then read or
 * fill it: answer drives the username prompt, and alert confirms the error alerts that lead back
 * to that prompt. Grid sizes such as 12, 24 and 33 are the counts that InstagramStandIn's data
 * gives on each press.
 */
package com.obtetix.getinstagramfollowers.app

import android.app.Activity
import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.GridView
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.obtetix.getinstagramfollowers.app.Activities.CarouselPreSelectorActivity
import com.obtetix.getinstagramfollowers.app.Activities.PostsBrowserActivity
import com.obtetix.getinstagramfollowers.app.Activities.RepostActivity
import com.obtetix.getinstagramfollowers.app.Helpers.Helper_IGWebHelper
import com.obtetix.getinstagramfollowers.app.Model.Instagram.MediaToRepost
import com.obtetix.getinstagramfollowers.app.Views.ActionView
import instagram.InstagramStandIn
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
class PostsBrowserTest {

    private val media = "https://www.instagram.com/media/"
    /**
     * The expected MediaToRepost values compare this profile picture URL as one whole string,
     * query included.
     */
    private val alicePic = media + "pp_1001.png?w=150&h=150&c=profile"

    /** Presses the main screen's [row] (logged in unless [login] is false) and opens the posts browser it starts. */
    private fun open(row: Int, postsType: Int, login: Boolean = true): PostsBrowserActivity {
        // Without a login only InstagramStandIn is started, which is enough for the username flow.
        if (login) storeLogin() else InstagramStandIn.start()
        // The package manager's launch intent is used, so MainActivity starts as it would from the
        // home screen.
        val launch = app().packageManager.getLaunchIntentForPackage(app().packageName)!!
        val main = Robolectric.buildActivity(MainActivity::class.java, launch).setup().get()
        main.findViewById<ActionView>(row).performClick()
        val intent = shadowOf(main).nextStartedActivity
        assertEquals(PostsBrowserActivity::class.java.name, intent.component!!.className)
        // posts_type is read with 0 as its default, so a missing extra fails the check for every
        // one of the types 1 to 4.
        assertEquals(postsType, intent.getIntExtra("posts_type", 0))
        return Robolectric.buildActivity(PostsBrowserActivity::class.java, intent).setup().get()
    }

    /**
     * A grid that has no adapter yet counts as empty.
     */
    private fun count(b: PostsBrowserActivity) = b.gridView.adapter?.count ?: 0

    /** Shows the first page, then presses "load more" for each of [pages], checking the grid's size and the button. */
    private fun pages(b: PostsBrowserActivity, vararg pages: Int) {
        // Example: pages(b, 12, 24, 33) waits for 12, presses load more and waits for 24, then
        // again for 33; the button must be visible after the first two and invisible after the
        // last.
        for ((i, size) in pages.withIndex()) {
            if (i > 0) b.btn_load_more.performClick()
            idleUntil { count(b) == size }
            val last = i == pages.size - 1
            assertEquals(if (last) View.INVISIBLE else View.VISIBLE, b.btn_load_more.visibility)
        }
        assertEquals(View.VISIBLE, b.gridView.visibility)
        assertEquals(View.INVISIBLE, b.lbl_empty.visibility)
    }

    private fun dialog(): AlertDialog {
        // Dialogs open after asynchronous work, so the latest one is polled until it is an
        // AlertDialog that is showing.
        idleUntil { (ShadowDialog.getLatestDialog() as? AlertDialog)?.isShowing == true }
        return ShadowDialog.getLatestDialog() as AlertDialog
    }

    private fun field(d: Dialog): EditText {
        // Walks the dialog's view tree depth first and returns the first EditText found, so the
        // field is reached without knowing its id.
        fun find(v: View): EditText? = v as? EditText ?: (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it)) } }
        return find(d.window!!.decorView)!!
    }

    private fun text(d: Dialog, id: Int) = d.findViewById<TextView>(id)!!.text.toString()

    /** Answers the username dialog with [name] and Continue. */
    private fun answer(name: String, prefilled: String? = null) {
        val d = dialog()
        // The field must already hold the remembered username, or be empty when none is expected.
        assertEquals(prefilled ?: "", field(d).text.toString())
        field(d).setText(name)
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    /** Checks the alert's title and message part, then presses "Got it". */
    private fun alert(title: String, message: String) {
        val d = dialog()
        assertEquals(title, text(d, androidx.appcompat.R.id.alertTitle))
        // The message is matched by substring, and its full text is given as the failure message.
        assertTrue(text(d, android.R.id.message), text(d, android.R.id.message).contains(message))
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
    }

    private fun tap(a: Activity, grid: GridView, position: Int): Intent {
        // A fresh item view is made from the adapter for the click; the activity's next started
        // intent is where that tap led.
        grid.performItemClick(grid.adapter.getView(position, null, grid), position, 0)
        return shadowOf(a).nextStartedActivity
    }

    private fun repost(i: Intent): MediaToRepost {
        assertEquals(RepostActivity::class.java.name, i.component!!.className)
        return i.getParcelableExtra("media_to_repost")!!
    }

    private fun badge(b: PostsBrowserActivity, position: Int): Int? {
        val img = b.gridView.adapter.getView(position, null, b.gridView).findViewById<ImageView>(R.id.img_type)
        // A hidden badge stands for a plain photo and gives null; otherwise the drawable's
        // resource id tells which badge is shown.
        return if (img.visibility == View.VISIBLE) shadowOf(img.drawable).createdFromResId else null
    }

    @Test
    fun timelinePagesWithBadges() {
        val b = open(R.id.action_timeline, 1)
        assertEquals("My Timeline", b.supportActionBar!!.title.toString())
        // The timeline pages as 12, 24 and then 33 posts, after which load more is hidden.
        pages(b, 12, 24, 33)
        val posts = b.array_instagram_posts
        assertEquals(R.drawable.feed_video, badge(b, posts.indexOfFirst { it.isVideo }))
        assertEquals(R.drawable.feed_album_icon, badge(b, posts.indexOfFirst { it.isCarousel }))
        assertEquals(null, badge(b, posts.indexOfFirst { !it.isVideo && !it.isCarousel }))
        // All 33 ids are distinct, so no page repeats posts from an earlier one.
        assertEquals(33, posts.map { it.post_id }.toSet().size)
    }

    @Test
    fun myPostsPage() {
        val b = open(R.id.action_posts, 2)
        pages(b, 12, 13)
        // Every post in own posts belongs to the logged-in test user.
        assertTrue(b.array_instagram_posts.all { it.post_owner!!.username == TEST_USERNAME })
    }

    @Test
    fun likedPostsPageByMaxId() {
        val b = open(R.id.action_likes, 3)
        // Liked posts page by max id: 12, then 15 with no further page, and no post repeats across
        // the pages.
        pages(b, 12, 15)
        assertEquals(15, b.array_instagram_posts.map { it.post_id }.toSet().size)
    }

    @Test
    fun feedsOpenedWithoutASessionDoNotStayLoading() {
        InstagramStandIn.start()
        // Liked posts (3) and the timeline (1) are opened directly with no login; each must drop
        // its loading dialog and show no posts.
        for (type in listOf(3, 1)) {
            val intent = Intent(app(), PostsBrowserActivity::class.java).putExtra("posts_type", type)
            val b = Robolectric.buildActivity(PostsBrowserActivity::class.java, intent).setup().get()
            settle(300)
            // A null loading dialog counts as not showing.
            assertFalse("posts_type $type", b.indeterminate_dialog?.isShowing ?: false)
            assertEquals(0, count(b))
        }
    }

    @Test
    fun byUsernameAsksLoadsRemembersAndPages() {
        // The remembered username is stored first so that the prompt opens prefilled with it.
        prefs().edit().putString("usernameSearched", "someone").commit()
        val b = open(R.id.action_username, 4)
        // The leading @ is stripped before the search, as the remembered name shows afterwards.
        answer("@bob_travels", prefilled = "someone")
        pages(b, 12, 14)
        assertEquals("bob_travels", Helper_IGWebHelper.getLastSearchedUsername(app()))
        assertTrue(b.array_instagram_posts.all { it.post_owner!!.username == "bob_travels" })
        // the menu asks again, prefilled; a new user's posts replace the grid
        shadowOf(b).clickMenuItem(R.id.change_username)
        answer("alice_photos", prefilled = "bob_travels")
        // The second user's 4 posts replace the 14 already shown instead of being added to them.
        idleUntil { count(b) == 4 }
    }

    @Test
    fun byUsernameAlertsAskAgainAndCancelLeaves() {
        val b = open(R.id.action_username, 4, login = false)
        // Each alert leads back to the prompt: first a private user, then a user with no posts,
        // then a name with no user behind it.
        answer("carol_private")
        alert("User is private", "you can login to Instagram")
        answer("dave_noposts")
        alert("No posts", "@dave_noposts has not posted")
        answer("no_such_user")
        // The unknown name brings no alert: the latest dialog is still the loading one, now
        // hidden, and the screen stays open.
        settle()
        assertEquals(b.indeterminate_dialog, ShadowDialog.getLatestDialog())
        assertFalse(b.indeterminate_dialog!!.isShowing)
        assertFalse(b.isFinishing)
        shadowOf(b).clickMenuItem(R.id.change_username)
        // Cancelling the prompt while no posts are shown finishes the screen.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        idleUntil { b.isFinishing }
    }

    @Test
    fun privateUserWordingWhenLoggedIn() {
        val b = open(R.id.action_username, 4)
        answer("carol_private")
        // Logged in, the private-user alert uses different wording from the logged-out one.
        alert("User is private", "you can view all posts")
        // a cancel once posts are shown stays on the screen
        answer("alice_photos")
        idleUntil { count(b) == 4 }
        shadowOf(b).clickMenuItem(R.id.change_username)
        // Posts are already in the grid here, so cancelling keeps the screen open.
        dialog().getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(b.isFinishing)
    }

    @Test
    fun postsOpenRepostOrCarouselPicker() {
        val b = open(R.id.action_username, 4, login = false)
        answer("alice_photos")
        idleUntil { count(b) == 4 }
        val grid = b.gridView
        // The photo's expected value has null where the video's has its mp4 link; apart from that,
        // both go to RepostActivity in the same form.
        assertEquals(MediaToRepost("alice_photos", alicePic, 1, media + "2001.png?w=640&h=640&c=image", null,
            "Sunrise over the bay #nofilter", "CAlicePhoto1"), repost(tap(b, grid, 0)))
        assertEquals(MediaToRepost("alice_photos", alicePic, 2, media + "2002.png?w=640&h=360&c=video", media + "2002.mp4",
            "Waves at dusk", "CAliceVideo2"), repost(tap(b, grid, 1)))

        val album = tap(b, grid, 2)
        // An album opens the carousel picker instead, with one grid cell for each child, three
        // here.
        assertEquals(CarouselPreSelectorActivity::class.java.name, album.component!!.className)
        val picker = Robolectric.buildActivity(CarouselPreSelectorActivity::class.java, album).setup().get()
        assertEquals(3, picker.gridView.adapter.count)
        assertEquals(MediaToRepost("alice_photos", alicePic, 2, media + "2003_2.png?w=640&h=640&c=video", media + "2003_2.mp4",
            "Weekend album", "CAliceAlbum3"), repost(tap(picker, picker.gridView, 1)))
        // Picking the first child gives a photo, type 1.
        assertEquals(1, repost(tap(picker, picker.gridView, 0)).media_type)

        // this album's children are not in the profile page: its post page is fetched first
        assertTrue(b.array_instagram_posts[3].post_children.isEmpty())
        // Because the profile data gives this album no children, the tap has to fetch the post
        // page before the picker can start.
        grid.performItemClick(null, 3, 0)
        idleUntil { shadowOf(b).peekNextStartedActivity() != null }
        val fetched = shadowOf(b).nextStartedActivity
        assertEquals(CarouselPreSelectorActivity::class.java.name, fetched.component!!.className)
        // The fetched page supplies two children, passed as a parcelable list under media_url.
        assertEquals(2, fetched.getParcelableArrayListExtra<android.os.Parcelable>("media_url")!!.size)
    }

    @Test
    fun carouselWithoutPostPageShowsPostNotFound() {
        val b = open(R.id.action_username, 4, login = false)
        answer("frank_walled") // stubs/instagram/data.json: his album's page answers the login page
        // When the post page can't supply the album's children, a Post not found alert is shown
        // and no activity is started.
        idleUntil { count(b) == 1 }
        b.gridView.performItemClick(null, 0, 0)
        alert("Post not found", "verify that the url is valid")
        assertEquals(null, shadowOf(b).nextStartedActivity)
    }
}
