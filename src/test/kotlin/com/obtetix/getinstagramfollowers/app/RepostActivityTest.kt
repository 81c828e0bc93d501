/*
 * Tests RepostActivity with Robolectric and native graphics: the watermark over a photo or a
 * downloaded video, the buttons that cycle its corner and colour, and the repost sheet whose
 * buttons share to the Instagram feed or story, save to the gallery or cancel. Every test reaches
 * the screen as a user would, through openAlicePost: main screen, username browser, tapped post,
 * then the intent that tap starts. Layout and downloads finish asynchronously, so layoutUntil
 * advances the main looper's clock until a condition holds, and nextStarted polls for the share
 * intent. Results are checked as files, merged.jpg for photos and lastStoryVideo-w.mp4 for videos,
 * decoded with BitmapFactory or an external ffmpeg process.
 */
package com.obtetix.getinstagramfollowers.app

import android.Manifest
import android.app.Application
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.media.MediaMetadataRetriever
import android.net.Uri
import android.os.Looper
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.core.content.FileProvider
import com.obtetix.getinstagramfollowers.app.Activities.PostsBrowserActivity
import com.obtetix.getinstagramfollowers.app.Activities.RepostActivity
import com.obtetix.getinstagramfollowers.app.Helpers.Helper
import com.obtetix.getinstagramfollowers.app.Helpers.Helper_IGAPI
import com.obtetix.getinstagramfollowers.app.Helpers.Helper_IGWebHelper
import com.obtetix.getinstagramfollowers.app.Helpers.Helper_Watermark
import com.obtetix.getinstagramfollowers.app.Views.MenuFragment
import instagram.InstagramStandIn
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaScannerConnection
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVideoView
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class RepostActivityTest {

    @Before
    fun setUp() {
        // Each test opens its post from the username browser, which needs InstagramStandIn
        // running.
        InstagramStandIn.start()
        // FileProvider keeps each authority's roots in a static cache, which would hold an earlier test's files dir
        (FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }.get(null) as MutableMap<*, *>).clear()
    }

    private val PHOTO = 0   // alice_photos' CAlicePhoto1, 640x640
    private val VIDEO = 1   // CAliceVideo2: the stand-in's 320x240 video

    /** Main screen → "Repost by username" (alice_photos, remembered from a last search) → the post at [index] → the repost screen it starts. */
    private fun openAlicePost(index: Int): RepostActivity {
        // Storing the last searched name prefills the username prompt, so pressing its positive
        // button searches that user.
        Helper_IGWebHelper.setLastSearchedUsername("alice_photos", app())
        val main = Robolectric.buildActivity(MainActivity::class.java, app().packageManager.getLaunchIntentForPackage(app().packageName)).setup().get()
        main.findViewById<View>(R.id.action_username).performClick()
        val browser = Robolectric.buildActivity(PostsBrowserActivity::class.java, shadowOf(main).nextStartedActivity).setup().get()
        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(AlertDialog.BUTTON_POSITIVE).performClick()
        // The grid fills asynchronously, so the tap waits until at least one post is present.
        idleUntil { (browser.gridView.adapter?.count ?: 0) > 0 }
        // Index 0 is the photo and index 1 the video, in the order of the user's grid.
        browser.gridView.performItemClick(null, index, 0)
        return Robolectric.buildActivity(RepostActivity::class.java, shadowOf(browser).nextStartedActivity).setup().get()
    }

    /** Runs the main looper with its clock, so that layout passes happen. */
    private fun layoutUntil(done: () -> Boolean) = idleUntil { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50)); done() }

    /**
     * A photo counts as ready once repost is enabled and the watermark has been laid out with a
     * width.
     */
    private fun openPhoto() = openAlicePost(PHOTO).also { a -> layoutUntil { a.btn_repost.isEnabled && a.view_watermark.width > 0 } }

    /**
     * A video only waits for repost to be enabled.
     */
    private fun openVideo() = openAlicePost(VIDEO).also { a -> layoutUntil { a.btn_repost.isEnabled } }

    /** The rectangle of the 640x640 photo drawn fit-centre in its view: left, top, right, bottom. */
    private fun drawnPhoto(a: RepostActivity): IntArray {
        // Fit-centre on a square photo: the side is the view's smaller dimension, centred along
        // the other. Example: a 1080x1500 view gives a side of 1080, left 0 and top (1500-1080)/2
        // = 210.
        val side = minOf(a.img_media.width, a.img_media.height)
        val left = (a.img_media.width - side) / 2
        val top = (a.img_media.height - side) / 2
        return intArrayOf(left, top, left + side, top + side)
    }

    /** Whether the watermark sits in [position]'s corner of [media] (left, top, right, bottom). */
    private fun inCorner(a: RepostActivity, position: Int, media: IntArray): Boolean {
        val w = a.view_watermark
        // Positions 1 to 3 are top left, top right and bottom right; the else branch covers 4,
        // bottom left.
        return when (position) {
            1 -> w.left == media[0] && w.top == media[1]
            2 -> w.right == media[2] && w.top == media[1]
            3 -> w.right == media[2] && w.bottom == media[3]
            else -> w.left == media[0] && w.bottom == media[3]
        }
    }

    private fun pressInSheet(a: RepostActivity, id: Int): MenuFragment {
        a.btn_repost.performClick()
        // The sheet is a fragment found by its tag, so the looper must run before the fragment can
        // be looked up.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = a.supportFragmentManager.findFragmentByTag("repost_sheet") as MenuFragment
        sheet.requireView().findViewById<Button>(id).performClick()
        return sheet
    }

    private fun merged(name: String) = Helper.getInternalMediaStoragePath(app(), name)

    private fun clipboardText() = (app().getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager).primaryClip!!.getItemAt(0).text.toString()

    private fun nextStarted(a: RepostActivity): Intent {
        var started: Intent? = null
        // The longer limit given here leaves room for the video merge that runs before the share
        // starts.
        idleUntil(60000) { started = shadowOf(a).nextStartedActivity; started != null }
        return started!!
    }

    private fun assertHandedToInstagram(intent: Intent, file: File) {
        // Feed shares carry the URI in EXTRA_STREAM of an ACTION_SEND; the story intent carries it
        // as its data.
        val uri = if (intent.action == Intent.ACTION_SEND) intent.getParcelableExtra<Uri>(Intent.EXTRA_STREAM)!! else intent.data!!
        assertEquals("com.obtetix.getinstagramfollowers.app.provider", uri.authority)
        // The URI must go through the app's FileProvider under the external_files root, with read
        // permission granted so the receiving app can open it.
        assertEquals("/external_files/" + file.name, uri.path)
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun openPhotoShowsWatermarkOverChosenCornerInChosenColours() {
        // Position 3 and colour 4 are stored before the screen opens, so the screen must read them
        // when it starts.
        Helper_Watermark.setWatermarkPosition(app(), 3)
        Helper_Watermark.setWatermarkColor(app(), 4)
        val a = openPhoto()
        assertEquals("@alice_photos", a.lbl_watermark_username.text.toString())
        assertEquals(View.VISIBLE, a.view_watermark.visibility)
        assertTrue(inCorner(a, 3, drawnPhoto(a)))
        // Colour 4 draws a watermark_pink background with white text.
        assertEquals(a.getColor(R.color.watermark_pink), (a.view_watermark.background as ColorDrawable).color)
        assertEquals(Color.WHITE, a.lbl_watermark_username.currentTextColor)
    }

    @Test
    fun openVideoDownloadsWithProgressThenPlaysTheFile() {
        val a = openAlicePost(VIDEO)
        // The video download shows a progress dialog with the downloading text.
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(a.getString(R.string.repost_downloading_video), dialog.findViewById<TextView>(R.id.lbl_loading).text.toString())
        layoutUntil { shadowOf(dialog).hasBeenDismissed() && a.view_watermark.visibility == View.VISIBLE }
        // Once the dialog is dismissed, its bar stands at 100.
        assertEquals(100, dialog.findViewById<ProgressBar>(R.id.progressBar).progress)
        val file = merged("lastStoryVideo.mp4")
        assertTrue(file.length() > 0)
        // The VideoView plays the downloaded file from internal storage and has been started.
        assertEquals(file.path, shadowOf(a.video_media).videoPath)
        assertEquals(ShadowVideoView.START, shadowOf(a.video_media).currentVideoState)
        val v = a.video_media
        // With no stored position, the watermark sits at position 1, the top left of the video
        // view.
        assertTrue(inCorner(a, 1, intArrayOf(v.left, v.top, v.right, v.bottom)))
    }

    @Test
    fun positionAndColourButtonsCycleAndAreRemembered() {
        val a = openPhoto()
        // Each press moves to the next position, from 1 through 5 and back to 1, where 5 hides the
        // watermark; the button's icon follows the position.
        val images = mapOf(1 to R.drawable.watermark_top_left, 2 to R.drawable.watermark_top_right, 3 to R.drawable.watermark_bottom_right,
            4 to R.drawable.watermark_bottom_left, 5 to R.drawable.watermark_none)
        // Starting from 1, five presses give 2, 3, 4, 5 and then 1.
        for (position in listOf(2, 3, 4, 5, 1)) {
            a.btn_watermark_position.performClick()
            layoutUntil { true }
            assertEquals(images[position], shadowOf(a.btn_watermark_position.drawable).createdFromResId)
            if (position == 5) assertEquals(View.INVISIBLE, a.view_watermark.visibility)
            else assertTrue("position $position", a.view_watermark.visibility == View.VISIBLE && inCorner(a, position, drawnPhoto(a)))
        }
        // One more press gives position 2; a colour press from the default then turns the
        // background white and the text black.
        a.btn_watermark_position.performClick()
        a.btn_watermark_color.performClick()
        assertEquals(Color.WHITE, (a.view_watermark.background as ColorDrawable).color)
        assertEquals(Color.BLACK, a.lbl_watermark_username.currentTextColor)
        // the next media opens with the same position and colour
        val next = openPhoto()
        assertEquals(R.drawable.watermark_top_right, shadowOf(next.btn_watermark_position.drawable).createdFromResId)
        assertTrue(inCorner(next, 2, drawnPhoto(next)))
        assertEquals(Color.WHITE, (next.view_watermark.background as ColorDrawable).color)
    }

    @Test
    fun repostOpensSheetWithThisDelegateAndCancelOnlyCloses() {
        val a = openPhoto()
        val sheet = pressInSheet(a, R.id.btn_cancel)
        // The sheet is wired to this activity as its delegate.
        assertSame(a, sheet.delegate)
        settle(500)
        assertNull(a.supportFragmentManager.findFragmentByTag("repost_sheet"))
        // Cancel only closes the sheet: no merged file is written and nothing is started.
        assertFalse(merged("merged.jpg").exists())
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun photoRepostToFeedShowsCaptionInstructionsOnceThenToStory() {
        val a = openPhoto()
        pressInSheet(a, R.id.btn_repost_feed)
        var instructions: AlertDialog? = null
        // The first feed repost copies the caption to the clipboard and shows instructions before
        // any share starts.
        idleUntil { instructions = ShadowDialog.getLatestDialog() as? AlertDialog; instructions?.isShowing == true }
        assertEquals("Sunrise over the bay #nofilter", clipboardText())
        assertNull(shadowOf(a).nextStartedActivity)
        instructions!!.getButton(AlertDialog.BUTTON_NEGATIVE).performClick()   // don't show again
        // The share starts only after the instructions have been dismissed.
        val feed = nextStarted(a)
        assertEquals(Intent.ACTION_SEND, feed.action)
        assertEquals("com.instagram.android", feed.`package`)
        assertEquals("image/*", feed.type)
        assertHandedToInstagram(feed, merged("merged.jpg"))
        // the photo with the watermark (position 1, black) merged in its top-left corner
        val photo = merged("merged.jpg").readBytes().let { BitmapFactory.decodeByteArray(it, 0, it.size) }
        // The merge keeps the photo's 640-pixel width.
        assertEquals(640, photo.width)
        assertEquals(Color.BLACK, photo.getPixel(2, 2))
        // The centre, away from the watermark, still has the photo's own colour.
        assertEquals(0xff2e86de.toInt(), photo.getPixel(320, 320))

        // Alerts are counted before the story repost so that the later check can show the
        // don't-show-again choice held.
        val alerts = ShadowDialog.getShownDialogs().count { it is AlertDialog }
        pressInSheet(a, R.id.btn_repost_stories)
        val story = nextStarted(a)
        assertEquals(alerts, ShadowDialog.getShownDialogs().count { it is AlertDialog })   // no instructions again
        assertEquals("com.instagram.share.ADD_TO_STORY", story.action)
        assertEquals("image/*", story.type)
        assertHandedToInstagram(story, merged("merged.jpg"))
    }

    @Test
    fun videoRepostToStoryMergesThroughFfmpegWithProgress() {
        // Caption instructions are turned off so that the share goes straight through.
        Helper_IGAPI.setDontShowCaptionInstructions(app())
        Helper_Watermark.setWatermarkPosition(app(), 3)
        val a = openVideo()
        // the frame and duration that the device's decoder would give for the downloaded 320x240 video
        // (Robolectric's retriever answers getFrameAtTime() with the frame added at time 1)
        val video = merged("lastStoryVideo.mp4").path
        ShadowMediaMetadataRetriever.addFrame(video, 1, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888))
        ShadowMediaMetadataRetriever.addMetadata(video, MediaMetadataRetriever.METADATA_KEY_DURATION, "1000")
        pressInSheet(a, R.id.btn_repost_stories)
        val dialog = ShadowDialog.getLatestDialog()
        // While ffmpeg runs, a processing dialog with its own text is shown.
        assertTrue(dialog.isShowing)
        assertEquals(a.getString(R.string.repost_processing_video), dialog.findViewById<TextView>(R.id.lbl_loading).text.toString())
        val story = nextStarted(a)
        assertFalse(dialog.isShowing)
        // By the time the share starts, the dialog is closed and its progress has moved past 0.
        assertTrue(dialog.findViewById<ProgressBar>(R.id.progressBar).progress > 0)
        assertEquals("com.instagram.share.ADD_TO_STORY", story.action)
        assertEquals("video/*", story.type)
        assertHandedToInstagram(story, merged("lastStoryVideo-w.mp4"))
        assertEquals("Waves at dusk", clipboardText())
        // the watermark (black) lies in the bottom-right corner of the video's first frame; the rest stays blue
        val rgb = ProcessBuilder("ffmpeg", "-v", "error", "-i", merged("lastStoryVideo-w.mp4").path, "-frames:v", "1", "-f", "rawvideo", "-pix_fmt", "rgb24", "-")
            .start().inputStream.readBytes()
        // The frame is read as packed RGB, three bytes a pixel in rows of 320; for example (316,
        // 236) starts at byte (236*320+316)*3 = 227508.
        fun pixel(x: Int, y: Int) = (0..2).map { rgb[(y * 320 + x) * 3 + it].toInt() and 0xff }
        // Near the bottom-right corner every channel is dark, from the black watermark.
        assertTrue(pixel(316, 236).all { it < 40 })
        // Near the top left, blue is high and red is low.
        assertTrue(pixel(4, 4).let { it[2] > 200 && it[0] < 40 })
    }

    @Test
    fun videoThatFfmpegCannotReadIsNotShared() {
        Helper_IGAPI.setDontShowCaptionInstructions(app())
        val a = openVideo()
        // a video in a form ffmpeg can't decode
        val video = merged("lastStoryVideo.mp4").apply { writeText("not a video") }.path
        ShadowMediaMetadataRetriever.addFrame(video, 1, Bitmap.createBitmap(320, 240, Bitmap.Config.ARGB_8888))
        pressInSheet(a, R.id.btn_repost_stories)
        // An ffmpeg failure ends in the repost_failed toast, with no share and the processing
        // dialog closed.
        idleUntil(60000) { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(a.getString(R.string.repost_failed), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(a).nextStartedActivity)
        assertFalse(ShadowDialog.getLatestDialog().isShowing)
    }

    @Test
    fun repostWithoutInstagramShowsToast() {
        Helper_IGAPI.setDontShowCaptionInstructions(app())
        // With activity checking on, starting an intent that no installed app handles fails, as it
        // would with Instagram missing.
        shadowOf(app() as Application).checkActivities(true)
        val a = openPhoto()
        pressInSheet(a, R.id.btn_repost_feed)
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        // The share that fails to start shows the instagram-missing toast.
        assertEquals(a.getString(R.string.repost_instagram_missing), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(a).nextStartedActivity)
    }

    @Test
    fun saveToGalleryAsksForStorageThenCopiesMergedFileForGallery() {
        val a = openPhoto()
        pressInSheet(a, R.id.btn_save)
        val request = shadowOf(a).lastRequestedPermission
        // Saving first asks for permission to write external storage, and nothing is written
        // before the answer comes.
        assertArrayEquals(arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), request.requestedPermissions)
        settle(300)
        assertFalse(merged("merged.jpg").exists())
        // the user allows it
        shadowOf(app() as Application).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        // The grant is delivered by calling the activity's result callback with the request's own
        // code.
        a.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        idleUntil { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(a.getString(R.string.repost_saved), ShadowToast.getTextOfLatestToast())
        val saved = File(ShadowMediaScannerConnection.getSavedPaths().single())
        // The copy lands in the external media folder, found from the helper's path for any name,
        // and its bytes equal the merged photo's.
        assertEquals(Helper.getExternalMediaStoragePath(app(), "x").parentFile, saved.parentFile)
        assertArrayEquals(merged("merged.jpg").readBytes(), saved.readBytes())
    }
}
