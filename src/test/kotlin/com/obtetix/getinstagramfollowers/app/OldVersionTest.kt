/*
 * Tests request signing, timeline and story-tray parsing, frame stamping, the user-info request
 * and MediaViewer's repost and save paths, running Robolectric with native graphics so that
 * bitmaps hold real pixels. The parsing tests feed literal JSON to the helpers and compare the
 * mapped fields item by item. The network tests start InstagramStandIn and use idleUntil to poll
 * until the asynchronous handler or activity has answered. viewerRepost builds MediaViewer from
 * the extras the timeline passes, presses Repost and confirms the clipboard notice, and the two
 * tests after it continue from that state.
 */
package com.obtetix.getinstagramfollowers.app

import android.graphics.Bitmap
import android.graphics.Color
import com.loopj.android.http.JsonHttpResponseHandler
import com.obtetix.getinstagramfollowers.app.api.InstagramAPI
import com.obtetix.getinstagramfollowers.app.helper.Helper
import instagram.InstagramStandIn
import cz.msebera.android.httpclient.Header
import org.json.JSONObject
import android.content.ClipboardManager
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File
import java.time.Duration
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.GraphicsMode

/** Rules that the older version's screens (present, not joined to the program) rest on. */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class OldVersionTest {

    @Test
    fun signedBodyCarriesTheHmacSha256OfItsJson() {
        // The expected value is the hex HMAC-SHA256 of the message under the key;
        // generateSignature takes the key first and the text second.
        assertEquals("f7bc83f430538424b13298e6aa6fb143ef4d59a14946175997479dbc2d1a3cd8",
            Helper.generateSignature("key", "The quick brown fox jumps over the lazy dog"))
    }

    @Test
    fun timelinePageGivesPostsWithTheMediaToSaveAndTheNextPageId() {
        // Four items: a photo, a video whose caption is null, a carousel whose first child is a
        // video, and a suggested-users entry with no id that the parser has to skip.
        val posts = Helper.parseFeed(JSONObject("""{"next_max_id": "NEXT1", "items": [
            {"id": "1_9", "media_type": 1, "user": {"username": "alice"}, "caption": {"text": "hi"},
             "image_versions2": {"candidates": [{"url": "https://i/1.jpg"}]}},
            {"id": "2_9", "media_type": 2, "user": {"username": "bob"}, "caption": null,
             "image_versions2": {"candidates": [{"url": "https://i/2.jpg"}]}, "video_versions": [{"url": "https://v/2.mp4"}]},
            {"id": "3_9", "media_type": 8, "user": {"username": "carol"}, "carousel_media": [{"media_type": 2,
             "image_versions2": {"candidates": [{"url": "https://i/3.jpg"}]}, "video_versions": [{"url": "https://v/3.mp4"}]}]},
            {"suggested_users": {}}]}"""))
        // Only three posts come out, so the suggestions entry is dropped.
        assertEquals(listOf("1_9", "2_9", "3_9"), posts.map { it.post_id })
        // media_url is the image for the photo, the video for the video, and the first child's
        // video for the carousel.
        assertEquals(listOf("https://i/1.jpg", "https://v/2.mp4", "https://v/3.mp4"), posts.map { it.media_url })
        // In each of the three, thumbnail_url is the first image candidate, taken from the
        // carousel's child when the carousel has none of its own.
        assertEquals(listOf("https://i/1.jpg", "https://i/2.jpg", "https://i/3.jpg"), posts.map { it.thumbnail_url })
        // The carousel's type 8 is reported as its child's type 2.
        assertEquals(listOf(1, 2, 2), posts.map { it.media_type })
        // A null or missing caption becomes the empty string.
        assertEquals(listOf("hi", "", ""), posts.map { it.caption })
        // Every post carries the page's next_max_id, so any one of them gives the id of the next
        // page.
        assertEquals(listOf("NEXT1"), posts.map { it.max_id }.distinct())
    }

    @Test
    fun trayGivesStoriesWhoseVideoItemsPlayTheirVideo() {
        // Two tray entries: one with a photo item and a video item, and one that has no items key
        // at all.
        val stories = Helper.parseInstagramStoryTray(JSONObject("""{"status": "ok", "tray": [
            {"id": 1001, "user": {"pk": 1001, "username": "alice", "profile_pic_url": "https://p/a.jpg"}, "items": [
              {"pk": 11, "media_type": 1, "taken_at": 1500000000, "image_versions2": {"candidates": [{"url": "https://i/11.jpg"}]}},
              {"pk": 12, "media_type": 2, "taken_at": 1500000100, "caption": {"text": "run"},
               "image_versions2": {"candidates": [{"url": "https://i/12.jpg"}]}, "video_versions": [{"url": "https://v/12.mp4"}]}]},
            {"id": 1002, "user": {"pk": 1002, "username": "bob", "profile_pic_url": "https://p/b.jpg"}}]}"""))
        assertEquals(listOf("alice", "bob"), stories.map { it.instagram_owner_name })
        // The numeric user pk is read back as a string.
        assertEquals("1002", stories[1].instagram_owner_userid)
        // A missing items array gives an empty list instead of a failure.
        assertEquals(0, stories[1].storyItems.size)
        val items = stories[0].storyItems
        // An item's first media URL is the video for a video item and the image otherwise, while
        // its thumbnail is always the image candidate.
        assertEquals(listOf("https://i/11.jpg", "https://v/12.mp4"), items.map { it.media[0].url })
        assertEquals(listOf("https://i/11.jpg", "https://i/12.jpg"), items.map { it.media_thumbnail })
        assertEquals(listOf("", "run"), items.map { it.caption })
    }

    @Test
    fun frameIsStampedAtTheCornerOfItsStatus() {
        val photo = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.WHITE) }
        // A 40x10 red frame on a 100x100 white photo: a stamped corner pixel reads red, and the
        // pixel mirrored across the photo stays white.
        val frame = Bitmap.createBitmap(40, 10, Bitmap.Config.ARGB_8888).apply { eraseColor(Color.RED) }
        // 1 bottom left, 2 bottom right, 3 top right, 4 top left
        for ((status, corner) in mapOf(1 to (2 to 97), 2 to (97 to 97), 3 to (97 to 2), 4 to (2 to 2))) {
            val merged = Helper.mergeImageWithFrame(photo, frame, status)
            assertEquals("status $status", Color.RED, merged.getPixel(corner.first, corner.second))
            assertEquals("status $status", Color.WHITE, merged.getPixel(99 - corner.first, 99 - corner.second))
        }
    }

    @Test
    fun userInfoIsAskedWithTheSessionCookiesAndAnsweredToTheHandler() {
        InstagramStandIn.start()
        // Each callback is recorded as its status code with the user object, or with null on
        // failure, so the answers can be checked in order.
        val answers = mutableListOf<Pair<Int, JSONObject?>>()
        val handler = object : JsonHttpResponseHandler() {
            override fun onSuccess(statusCode: Int, headers: Array<Header>?, response: JSONObject) {
                answers.add(statusCode to response.getJSONObject("user"))
            }
            override fun onFailure(statusCode: Int, headers: Array<Header>?, throwable: Throwable?, errorResponse: JSONObject?) {
                answers.add(statusCode to null)
            }
        }
        // Called with a cookie string built from the test user's id and session.
        InstagramAPI().getUserInfo(TEST_USER_ID, "ds_user_id=$TEST_USER_ID; sessionid=$TEST_SESSION", null, app(), handler)
        // The handler is called back asynchronously, so the test polls until the first answer has
        // arrived.
        idleUntil { answers.size == 1 }
        assertEquals(200, answers[0].first)
        assertEquals(TEST_USERNAME, answers[0].second!!.getString("username"))
        // the stand-in answers only a known session, so the cookies given are the ones sent
        InstagramAPI().getUserInfo(TEST_USER_ID, "ds_user_id=$TEST_USER_ID; sessionid=expired", null, app(), handler)
        idleUntil { answers.size == 2 }
        // The expired session gets a 403 through the failure callback, which is recorded with a
        // null body.
        assertEquals(403 to null, answers[1])
    }

    /** MediaViewer as the old timeline opens it for [mediaUrl], and the clipboard notice's "Got it" after Repost. */
    private fun viewerRepost(mediaUrl: String, video: Boolean): MediaViewer {
        InstagramStandIn.start()
        // The extras are the ones the timeline passes; the caption given here is checked later at
        // the end of the clipboard text.
        val intent = Intent(app(), MediaViewer::class.java).putExtra("isFromTimeline", true).putExtra("owner_name", "alice_photos")
            .putExtra("media_url", mediaUrl).putExtra("is_video", video).putExtra("post_id", "2001").putExtra("caption", "hi")
        val viewer = Robolectric.buildActivity(MediaViewer::class.java, intent).setup().get()
        viewer.findViewById<View>(R.id.btn_repost).performClick()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        return viewer
    }

    @Test
    fun videoRepostWithTheNoticeSharesTheDownloadedVideo() {
        // The video is downloaded before it is shared, so the test waits until the share activity
        // has been started.
        val viewer = viewerRepost("https://www.instagram.com/media/2002.mp4", true)
        idleUntil { shadowOf(viewer).peekNextStartedActivity() != null }
        // The download goes to lastStoryVideo.mp4 in the video storage folder and must not be
        // empty.
        assertTrue(File(Helper.getVideoStorageDir(), "lastStoryVideo.mp4").length() > 0)
        // the timeline's caption ends the one put on the clipboard
        val clipboard = app().getSystemService(ClipboardManager::class.java)
        // Only the suffix is checked: spaced middle dots between blank lines, then the caption.
        assertTrue(clipboard.primaryClip!!.getItemAt(0).text.endsWith("\n\n \u00b7 \u00b7 \u00b7 \n\nhi"))
    }

    @Test
    fun imageThatDidNotLoadIsNeitherSharedNorSaved() {
        val viewer = viewerRepost("https://www.instagram.com/media/2001.jpg", false)   // the stand-in has no such file
        // the share and the save run on the main thread a moment after the press
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); ShadowToast.getTextOfLatestToast() != null }
        // The failed share shows the repost_failed toast.
        assertEquals(viewer.getString(R.string.repost_failed), ShadowToast.getTextOfLatestToast())
        viewer.findViewById<View>(R.id.btn_saveToGallery).performClick()
        // The counter includes the first toast, so reaching 2 means the save has answered too.
        idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); ShadowToast.shownToastCount() == 2 }
        assertEquals(viewer.getString(R.string.dialog_save_failed), ShadowToast.getTextOfLatestToast())
        // Neither path started an activity, so nothing was shared.
        assertNull(shadowOf(viewer).nextStartedActivity)
    }
}
