/*
 * Drives the repost-by-URL screen with Robolectric the way a user reaches it. The launcher
 * activity is built from the package's launch intent, the main screen's URL row is clicked, and
 * the intent that click queued is used to build RepostByURLActivity. searchLink types a link,
 * presses the button found by its label, and waits until the screen has queued an activity start.
 * The tests then inspect that start for its target class and its parcelled MediaToRepost or
 * carousel list. What a search saved is read back through Helper.getOldPosts, and
 * InstagramStandIn.start() runs before every test.
 */
package com.obtetix.getinstagramfollowers.app

import android.app.Activity
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.ActivityInfo
import android.content.pm.PackageInfo
import android.content.pm.ResolveInfo
import android.os.Build
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.VideoView
import com.obtetix.getinstagramfollowers.app.Activities.CarouselPreSelectorActivity
import com.obtetix.getinstagramfollowers.app.Activities.RepostActivity
import com.obtetix.getinstagramfollowers.app.Activities.RepostByURLActivity
import com.obtetix.getinstagramfollowers.app.Activities.TutorialActivity
import com.obtetix.getinstagramfollowers.app.Helpers.Helper
import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramMediaURL
import com.obtetix.getinstagramfollowers.app.Model.Instagram.MediaToRepost
import instagram.InstagramStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast

/**
 * Every searched link is this prefix plus a short code and a trailing slash; the invalid-link case
 * drops the scheme instead.
 */
const val POST_URL = "https://www.instagram.com/p/"

/** The launcher screen, built from the manifest's launcher intent. */
fun launchMainScreen(): ActivityController<MainActivity> =
    Robolectric.buildActivity(MainActivity::class.java, app().packageManager.getLaunchIntentForPackage(app().packageName)).setup()

/** Presses the main screen's "Repost by URL" row and builds the screen it starts. */
fun openRepostByURL(main: MainActivity): RepostByURLActivity {
    // Robolectric only queues the start on click, so nextStartedActivity pops that intent and the
    // screen is built with the extras the main screen put on it.
    main.findViewById<View>(R.id.action_url).performClick()
    return Robolectric.buildActivity(RepostByURLActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
}

/** Types [link] and presses Search, then returns the screen started once the post has been fetched. */
fun searchLink(activity: RepostByURLActivity, link: String): Intent {
    activity.txt_url.setText(link)
    buttonWithText(activity.window.decorView, "Search")!!.performClick()
    // The search completes asynchronously, so the queue is polled with peek, which leaves the
    // intent in place; the next line consumes it so a later search in the same test starts from an
    // empty queue.
    idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
    return shadowOf(activity).nextStartedActivity
}

/**
 * Depth-first walk of the view tree returning the first Button whose text equals text exactly; the
 * lazy sequence stops at the first match, and null comes back when nothing matches, which callers
 * turn into a failure with !!.
 */
fun buttonWithText(view: View, text: String): View? = when {
    view is Button && view.text.toString() == text -> view
    view is ViewGroup -> (0 until view.childCount).asSequence().mapNotNull { buttonWithText(view.getChildAt(it), text) }.firstOrNull()
    else -> null
}

/**
 * Ids of every stored post; the !! fails the test if Helper.getOldPosts returns null instead of a
 * list.
 */
fun storedIds() = Helper.getOldPosts(app())!!.map { it.instagram_id }

@RunWith(RobolectricTestRunner::class)
class RepostByURLTest {

    @Before
    fun standIn() = InstagramStandIn.start()

    private fun clipboard() = app().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager

    /**
     * The target class is checked before the extra is read, so a search that opened another screen
     * fails on the class name rather than on a missing media_to_repost.
     */
    private fun media(started: Intent): MediaToRepost {
        assertEquals(RepostActivity::class.java.name, started.component!!.className)
        return started.getParcelableExtra("media_to_repost")!!
    }

    @Test
    fun typedLinkStoresPostAndOpensRepostScreen() {
        val activity = openRepostByURL(launchMainScreen().get())
        val media = media(searchLink(activity, POST_URL + "CAlicePhoto1/"))
        assertEquals("alice_photos", media.owner_username)
        // media_type 1 is the single-image path: the one stored row must mirror the parcelled
        // media, with image_url as its media URL and video false.
        assertEquals(1, media.media_type)
        assertEquals("Sunrise over the bay #nofilter", media.caption)
        assertTrue(media.owner_profile_url.startsWith("https://www.instagram.com/media/"))
        val item = Helper.getOldPosts(app())!!.single()
        assertEquals("2001", item.instagram_id)
        assertEquals("alice_photos", item.instagram_owner_name)
        assertEquals(media.image_url, item.instagram_media_url)
        assertFalse(item.video)
        // The search shows the progress dialog, and it must be dismissed by the time the next
        // screen has started.
        assertFalse(activity.indeterminate_dialog!!.isShowing)
    }

    @Test
    fun videoAndCarouselTakeTheirOwnPathsAndAreStoredOnce() {
        val activity = openRepostByURL(launchMainScreen().get())
        val video = media(searchLink(activity, POST_URL + "CAliceVideo2/"))
        // media_type 2 takes the video path, so the stored row's media URL is video_url and not an
        // image URL.
        assertEquals(2, video.media_type)
        val stored = Helper.getOldPosts(app())!!.single()
        assertTrue(stored.video)
        assertEquals(video.video_url, stored.instagram_media_url)
        assertTrue(video.video_url!!.endsWith(".mp4"))

        // A carousel starts CarouselPreSelectorActivity with its three children as a parcelled
        // list instead of RepostActivity. Each child is stored as the parent id plus a 1-based
        // suffix (2003-1 to 2003-3), giving four rows together with the earlier video 2002.
        val carousel = searchLink(activity, POST_URL + "CAliceAlbum3/")
        assertEquals(CarouselPreSelectorActivity::class.java.name, carousel.component!!.className)
        assertEquals(3, carousel.getParcelableArrayListExtra<InstagramMediaURL>("media_url")!!.size)
        val ids = setOf("2003-1", "2003-2", "2003-3", "2002")
        assertEquals(ids, storedIds().toSet())
        // the carousel's second child is a video
        assertTrue(Helper.getOldPosts(app())!!.single { it.instagram_id == "2003-2" }.video)

        // the same posts again open their screens but store nothing new
        searchLink(activity, POST_URL + "CAliceAlbum3/")
        // Passing the result through media() checks that the repeated video search reopens
        // RepostActivity, not just any screen.
        media(searchLink(activity, POST_URL + "CAliceVideo2/"))
        assertEquals(4, storedIds().size)
    }

    @Test
    fun emptyInvalidOrFailedLinkOpensNothing() {
        val activity = openRepostByURL(launchMainScreen().get())
        val search = buttonWithText(activity.window.decorView, "Search")!!
        // An empty link and one without the https scheme are both turned away before any fetch, so
        // the progress dialog is never created and stays null.
        for (link in listOf("", "www.instagram.com/p/CAlicePhoto1")) {
            activity.txt_url.setText(link)
            search.performClick()
            assertNull(activity.indeterminate_dialog)
        }
        // A known clip is set first so the test can show that a failed search leaves the clipboard
        // untouched.
        clipboard().setPrimaryClip(ClipData.newPlainText("", "kept"))
        activity.txt_url.setText(POST_URL + "NoSuchPost/")
        search.performClick()
        // A well-formed link to an unknown post does start a fetch, so the dialog shows and then
        // closes once the fetch fails.
        assertTrue(activity.indeterminate_dialog!!.isShowing)
        idleUntil { !activity.indeterminate_dialog!!.isShowing }
        // Letting further queued work run means a late start or save would still be caught by the
        // negative checks below.
        settle(300)
        assertNull(shadowOf(activity).nextStartedActivity)
        assertEquals(emptyList<String>(), storedIds())
        assertEquals("kept", Helper.getClipboardContent(app()))
    }

    @Test
    fun clipboardLinkIsSearchedOnResumeAndCleared() {
        val main = launchMainScreen().get()
        // The link goes on the clipboard before the screen is built, so the screen fills txt_url
        // and searches by itself without any typing.
        clipboard().setPrimaryClip(ClipData.newPlainText("", POST_URL + "CAlicePhoto1/"))
        main.findViewById<View>(R.id.action_url).performClick()
        // The controller is kept, unlike in openRepostByURL, so the same screen can be paused and
        // resumed further down.
        val screen = Robolectric.buildActivity(RepostByURLActivity::class.java, shadowOf(main).nextStartedActivity).setup()
        val activity = screen.get()
        assertEquals(POST_URL + "CAlicePhoto1/", activity.txt_url.text.toString())
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("alice_photos", media(shadowOf(activity).nextStartedActivity).owner_username)
        assertEquals(listOf("2001"), storedIds())
        // A successful clipboard search empties the clipboard, and that empty clipboard is what
        // stops the resume below from searching again.
        assertEquals("", Helper.getClipboardContent(app()))
        // back on the screen, the cleared clipboard searches nothing again
        screen.pause().resume()
        settle(300)
        assertNull(shadowOf(activity).nextStartedActivity)
    }

    @Test
    fun openInstagramMenuLaunchesAppOrToasts() {
        val activity = openRepostByURL(launchMainScreen().get())
        // With no launcher registered for the package, the menu item only shows a toast and starts
        // nothing.
        assertTrue(shadowOf(activity).clickMenuItem(R.id.open_instagram))
        assertEquals("In order to use this shortcut, Instagram must be installed on your device", ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(activity).nextStartedActivity)

        // Robolectric's package manager needs both the installed package and a resolvable
        // MAIN/LAUNCHER intent for it before a launch intent can be found.
        val pm = shadowOf(app().packageManager)
        pm.installPackage(PackageInfo().apply { packageName = "com.instagram.android" })
        val launcher = Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage("com.instagram.android")
        pm.addResolveInfoForIntent(launcher, ResolveInfo().apply {
            activityInfo = ActivityInfo().apply { packageName = "com.instagram.android"; name = "com.instagram.mainactivity.MainActivity" }
        })
        assertTrue(shadowOf(activity).clickMenuItem(R.id.open_instagram))
        val started = shadowOf(activity).nextStartedActivity
        assertEquals("com.instagram.android", started.component!!.packageName)
        // The launch intent must carry FLAG_ACTIVITY_NEW_TASK so the other app opens in its own
        // task.
        assertTrue(started.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }

    @Test
    fun tutorialPlaysSecondVideoAndHelpWritesToSupport() {
        val activity = openRepostByURL(launchMainScreen().get())
        buttonWithText(activity.window.decorView, "How does it work?")!!.performClick()
        val started = shadowOf(activity).nextStartedActivity
        assertEquals(TutorialActivity::class.java.name, started.component!!.className)
        // The URL screen opens the tutorial in mode 2, and TutorialActivity turns that mode into
        // the video path asserted below.
        assertEquals(2, started.getIntExtra("tutorial_mode", 0))

        val tutorial = Robolectric.buildActivity(TutorialActivity::class.java, started).setup().get()
        val player = tutorial.findViewById<VideoView>(R.id.player_tutorial)
        assertEquals("http://videos.example/repostsave/tutorial_repostlink_android.mp4", shadowOf(player).videoPath)

        // Help wraps an ACTION_SENDTO mail intent in a chooser, so EXTRA_INTENT is unwrapped to
        // check the address and a subject carrying the app version and OS release.
        buttonWithText(tutorial.window.decorView, "Help")!!.performClick()
        val chooser = shadowOf(tutorial).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val mail = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SENDTO, mail.action)
        assertEquals("mailto:help@support.example", "${mail.data!!.scheme}:${mail.data!!.schemeSpecificPart}")
        assertEquals("Repost (v1.0 OS: Android ${Build.VERSION.RELEASE})", mail.getStringExtra(Intent.EXTRA_SUBJECT))
    }
}
