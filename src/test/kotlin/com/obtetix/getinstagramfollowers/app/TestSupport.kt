package com.obtetix.getinstagramfollowers.app

import android.content.Context
import android.os.Looper
import instagram.InstagramStandIn
import org.junit.Assert.assertTrue
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** Runs the main looper until [done] holds: Fuel answers on the main thread after its network thread. */
fun idleUntil(timeoutMs: Long = 15000, done: () -> Boolean) {
    val deadline = System.currentTimeMillis() + timeoutMs
    while (true) {
        shadowOf(Looper.getMainLooper()).idle()
        if (done()) return
        assertTrue("timed out waiting", System.currentTimeMillis() < deadline)
        Thread.sleep(20)
    }
}

/** Lets pending network answers arrive for a while, for checks that nothing more happens. */
fun settle(ms: Long = 1500) {
    val deadline = System.currentTimeMillis() + ms
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        Thread.sleep(20)
    }
}

/** The stand-in's test account (stubs/instagram/data.json). */
const val TEST_USER_ID = "1000"
const val TEST_USERNAME = "standin_tester"
const val TEST_SESSION = "standin-session-1000"

fun app(): Context = RuntimeEnvironment.getApplication()

fun prefs() = app().getSharedPreferences("RepostSavePreferences", Context.MODE_PRIVATE)

/** The stored values that the login screen leaves behind for the stand-in's test account. */
fun storeLogin() {
    InstagramStandIn.start()
    prefs().edit()
        .putString("cookies", "ds_user_id=$TEST_USER_ID; sessionid=$TEST_SESSION")
        .putString("logged_user_id", TEST_USER_ID)
        .putString("logged_username", TEST_USERNAME)
        .putString("logged_profile_pic_url", "https://www.instagram.com/media/test.png")
        .commit()
}
