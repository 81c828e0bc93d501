package com.obtetix.getinstagramfollowers.app

import android.view.View
import com.google.android.gms.ads.AdView
import com.obtetix.getinstagramfollowers.app.Activities.InstagramLoginActivity
import com.obtetix.getinstagramfollowers.app.Activities.PostsBrowserActivity
import com.obtetix.getinstagramfollowers.app.Activities.RepostByURLActivity
import com.obtetix.getinstagramfollowers.app.Helpers.Helper
import com.obtetix.getinstagramfollowers.app.Views.ActionView
import instagram.InstagramStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class MainActivityTest {

    @Before
    fun standIn() = InstagramStandIn.start()

    private fun launch(): MainActivity {
        val intent = app().packageManager.getLaunchIntentForPackage(app().packageName)!!
        // Fails if the manifest's launcher names any other activity, so the tests exercise what
        // the device would open.
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        return Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
    }

    private fun row(activity: MainActivity, id: Int) = activity.findViewById<ActionView>(id)

    @Test
    fun startShowsMenuAndHidesBannerWithoutFill() {
        val activity = launch()
        assertEquals("Repost", activity.supportActionBar!!.title.toString())
        val rows = mapOf(R.id.action_stories to "Stories", R.id.action_timeline to "My Timeline", R.id.action_posts to "My Posts",
            R.id.action_likes to "Posts I've liked", R.id.action_username to "Repost by username", R.id.action_url to "Repost by URL")
        for ((id, title) in rows) {
            assertEquals(title, row(activity, id).action_title.text.toString())
            assertNotNull(row(activity, id).action_image.drawable)
            assertEquals(View.VISIBLE, row(activity, id).visibility)
        }
        // With no stored login the logged-user row stays hidden.
        assertEquals(View.GONE, row(activity, R.id.action_logged_user).visibility)
        val ad = activity.findViewById<AdView>(R.id.adView)
        // The banner must end up hidden; the test waits for this rather than checking right after
        // setup.
        idleUntil { ad.visibility == View.GONE }
        // the app config is fetched from the stand-in and stored
        idleUntil { prefs().getString("appConfig", null) != null }
    }

    @Test
    fun storedLoginShowsUserRow() {
        storeLogin()
        val activity = launch()
        assertEquals(View.VISIBLE, row(activity, R.id.action_logged_user).visibility)
        assertEquals("@" + TEST_USERNAME, row(activity, R.id.action_logged_user).action_title.text.toString())
    }

    @Test
    fun proUserGetsNoBanner() {
        Helper.setProVersion(true, app())
        val activity = launch()
        val ad = activity.findViewById<AdView>(R.id.adView)
        assertEquals(View.GONE, ad.visibility)
        // For a pro user the banner is hidden at once and no ad listener is set.
        assertNull(ad.adListener)
    }

    @Test
    fun rowsOpenTheirScreens() {
        val activity = launch()
        val shadow = shadowOf(activity)
        // With no login, each of these four rows starts the login screen for a result with the
        // activity's login request code.
        for (id in listOf(R.id.action_stories, R.id.action_timeline, R.id.action_posts, R.id.action_likes)) {
            row(activity, id).performClick()
            val started = shadow.nextStartedActivityForResult
            assertEquals(InstagramLoginActivity::class.java.name, started.intent.component!!.className)
            assertEquals(activity.REQUEST_CODE_INSTAGRAM_LOGIN, started.requestCode)
        }
        row(activity, R.id.action_username).performClick()
        val byName = shadow.nextStartedActivity
        assertEquals(PostsBrowserActivity::class.java.name, byName.component!!.className)
        // Repost by username opens the posts browser directly with posts_type 4; the default of 0
        // makes a missing extra fail.
        assertEquals(4, byName.getIntExtra("posts_type", 0))
        row(activity, R.id.action_url).performClick()
        // Repost by URL opens its own screen, started without a result.
        assertEquals(RepostByURLActivity::class.java.name, shadow.nextStartedActivity.component!!.className)
    }
}
