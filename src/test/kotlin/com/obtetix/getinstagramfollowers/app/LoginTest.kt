package com.obtetix.getinstagramfollowers.app

import android.app.Activity
import android.view.View
import android.webkit.CookieManager
import android.webkit.WebView
import androidx.appcompat.app.AlertDialog
import com.obtetix.getinstagramfollowers.app.Activities.InstagramLoginActivity
import com.obtetix.getinstagramfollowers.app.Api.InstagramAPI
import com.obtetix.getinstagramfollowers.app.Helpers.Helper_IGAPI
import com.obtetix.getinstagramfollowers.app.Helpers.Helper_IGWebHelper
import com.obtetix.getinstagramfollowers.app.Views.ActionView
import instagram.InstagramStandIn
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLog

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Before
    fun standIn() = InstagramStandIn.start()

    private fun main() = Robolectric.buildActivity(MainActivity::class.java).setup().get()

    private fun userRow(activity: MainActivity) = activity.findViewById<ActionView>(R.id.action_logged_user)

    /** Opens the login screen from the Stories row and plays the browser: the page finishes with [cookies] set. */
    private fun logInFrom(activity: MainActivity, vararg cookies: String): InstagramLoginActivity {
        userRow(activity) // the row exists before any login
        activity.findViewById<View>(R.id.action_stories).performClick()
        // The Stories row is expected to start the login screen for a result; its pending intent
        // is taken here to build that activity.
        val started = shadowOf(activity).nextStartedActivityForResult
        val login = Robolectric.buildActivity(InstagramLoginActivity::class.java, started.intent).setup().get()
        val url = "https://www.instagram.com/"
        cookies.forEach { CookieManager.getInstance().setCookie(url, it) }
        val webView = login.findViewById<WebView>(R.id.webView)
        // No page really loads under Robolectric, so the finish is called by hand on the client
        // that the login activity set, after the cookies were put into CookieManager for the same
        // URL.
        shadowOf(webView).webViewClient.onPageFinished(webView, url)
        // Only a finished login activity has a result to deliver; when it stays open, MainActivity
        // receives nothing.
        if (login.isFinishing) shadowOf(activity).receiveResult(started.intent, shadowOf(login).resultCode, null)
        return login
    }

    @Test
    fun logInStoresSessionAndShowsUserRow() {
        val activity = main()
        val login = logInFrom(activity, "sessionid=$TEST_SESSION", "ds_user_id=$TEST_USER_ID")
        assertTrue(login.isFinishing)
        assertEquals(login.RESULT_USER_LOGGED, shadowOf(login).resultCode)
        assertEquals(TEST_USER_ID, Helper_IGWebHelper.getLoggedUserId(app()))
        assertTrue(Helper_IGWebHelper.restoreCookies(app())!!.contains("sessionid=$TEST_SESSION"))
        // No logged message may contain the session value.
        assertFalse(ShadowLog.getLogs().any { it.msg.contains(TEST_SESSION) })
        // the user's timeline is loaded, which stores the username and picture and fills the row
        idleUntil { userRow(activity).action_title.text.toString() == "@$TEST_USERNAME" }
        assertEquals(View.VISIBLE, userRow(activity).visibility)
        assertTrue(Helper_IGWebHelper.getLoggedUserProfilePic(app())!!.startsWith("https://www.instagram.com/"))
    }

    @Test
    fun cookieWithoutUserIdKeepsLoginOpen() {
        val activity = main()
        val login = logInFrom(activity, "sessionid=$TEST_SESSION", "csrftoken=abc")
        // Without ds_user_id the login does not count: the activity stays open with the default
        // cancelled result, nothing is stored and the row stays hidden.
        assertFalse(login.isFinishing)
        assertEquals(Activity.RESULT_CANCELED, shadowOf(login).resultCode)
        assertNull(Helper_IGWebHelper.getLoggedUserId(app()))
        assertEquals(View.GONE, userRow(activity).visibility)
    }

    @Test
    fun logoutDialogClearsLoginOnlyOnLogout() {
        storeLogin()
        val activity = main()
        userRow(activity).performClick()
        var dialog = ShadowDialog.getLatestDialog() as AlertDialog
        // In this dialog the positive button keeps the login, so the user id and the visible row
        // must survive it.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick() // "Cancel"
        idleUntil { !dialog.isShowing }
        assertEquals(TEST_USER_ID, Helper_IGWebHelper.getLoggedUserId(app()))
        assertEquals(View.VISIBLE, userRow(activity).visibility)

        userRow(activity).performClick()
        dialog = ShadowDialog.getLatestDialog() as AlertDialog
        assertEquals("Logout", dialog.getButton(AlertDialog.BUTTON_NEGATIVE).text.toString())
        // Only the negative Logout button clears the user id, the cookies and the username and
        // hides the row.
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()
        idleUntil { !dialog.isShowing }
        assertNull(Helper_IGWebHelper.getLoggedUserId(app()))
        assertNull(Helper_IGWebHelper.restoreCookies(app()))
        assertNull(Helper_IGWebHelper.getLoggedUsername(app()))
        assertEquals(View.GONE, userRow(activity).visibility)
    }

    @Test
    fun appConfigFromStandInReplacesBuiltInValues() {
        val builtIn = listOf(Helper_IGAPI.timelineHash(app()), Helper_IGAPI.reelsTrayHash(app()),
            Helper_IGAPI.reelsFeedHash(app()), Helper_IGAPI.userPostsHash(app()))
        // Pins one built-in hash, so the comparison below starts from a known value.
        assertEquals("0a5d11877357197dfcd94d328b392cde", builtIn[0])
        main()
        idleUntil { prefs().getString("appConfig", null) != null }
        val stored = listOf(Helper_IGAPI.timelineHash(app()), Helper_IGAPI.reelsTrayHash(app()),
            Helper_IGAPI.reelsFeedHash(app()), Helper_IGAPI.userPostsHash(app()))
        // Each of the four hashes must now differ from its built-in value, and the stored config
        // text must contain the new timeline hash.
        for (i in stored.indices) assertNotEquals(builtIn[i], stored[i])
        assertTrue(prefs().getString("appConfig", null)!!.contains(stored[0]))
        assertFalse(Helper_IGAPI.isAllPro(app()))
    }

    @Test
    fun invalidSessionGets403() {
        storeLogin()
        // Replaces the stored cookies with an unknown session id but keeps the user id, so the
        // timeline request goes out as logged in.
        prefs().edit().putString("cookies", "ds_user_id=$TEST_USER_ID; sessionid=expired").commit()
        val activity = main()
        var answer: Pair<Boolean, Int>? = null
        InstagramAPI().getUserTimeline(null, activity) { _, success, status -> answer = success to status }
        idleUntil { answer != null }
        // The callback reports failure together with HTTP status 403.
        assertEquals(false to 403, answer)
    }
}
