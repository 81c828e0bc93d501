/*
 * Shows a post's photo or video with a name stamp over it, and hands a merged copy to Instagram or
 * to the gallery. onCreate reads the MediaToRepost extra and wires the views. loadMedia then
 * downloads the video or fetches the photo as a bitmap, and only after that enables the repost
 * button. A global layout listener keeps the stamp over the corner stored by Helper_Watermark, and
 * two buttons step through positions and colours. The menu sheet calls back with feed, story or
 * gallery: mergeMedia renders the stamp view to a bitmap and runs VideoUtils or ImageUtils, whose
 * mergeFinished either saves the file or copies the caption and starts Instagram.
 */
package com.obtetix.getinstagramfollowers.app.Activities

import android.Manifest
import android.content.ActivityNotFoundException
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.drawable.Drawable
import android.media.MediaScannerConnection
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.Button
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import android.widget.Toast
import android.widget.VideoView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.FileProvider

import com.obtetix.getinstagramfollowers.app.R
import com.obtetix.getinstagramfollowers.app.Api.InstagramAPI
import com.obtetix.getinstagramfollowers.app.Helpers.Helper
import com.obtetix.getinstagramfollowers.app.Helpers.Helper_IGAPI
import com.obtetix.getinstagramfollowers.app.Helpers.Helper_MediaView
import com.obtetix.getinstagramfollowers.app.Helpers.Helper_Watermark
import com.obtetix.getinstagramfollowers.app.Helpers.MediaWatermarkUtils.ImageUtils
import com.obtetix.getinstagramfollowers.app.Helpers.MediaWatermarkUtils.MediaMergeDelegate
import com.obtetix.getinstagramfollowers.app.Helpers.MediaWatermarkUtils.VideoUtils
import com.obtetix.getinstagramfollowers.app.Interfaces.MenuSheetDelegate
import com.obtetix.getinstagramfollowers.app.Model.Instagram.MediaToRepost
import com.obtetix.getinstagramfollowers.app.Views.MenuFragment
import com.obtetix.getinstagramfollowers.app.Views.MyProgressDialog
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.bumptech.glide.request.target.CustomTarget
import com.bumptech.glide.request.transition.Transition

import java.io.File

/**
 * Shows the media of "media_to_repost" (1 photo, 2 video) with the owner's watermark over the
 * chosen corner, and reposts it to Instagram's feed or story, or saves it to the gallery, with the
 * watermark merged in.
 */
class RepostActivity : AppCompatActivity(), MenuSheetDelegate, MediaMergeDelegate {

    /**
     * The three modes pass through VideoUtils or ImageUtils unchanged and come back as
     * mergeFinished's repostMode. Only story and gallery are tested there, so any other value is
     * shared as a feed post.
     */
    val REPOST_TO_FEED = 1
    val REPOST_TO_STORY = 2
    val SAVE_TO_GALLERY = 3
    /**
     * Matched only in onRequestPermissionsResult, so sharing the value 1 with REPOST_TO_FEED
     * causes no clash.
     */
    val REQUEST_CODE_WRITE_STORAGE = 1

    lateinit var media_to_repost: MediaToRepost
    lateinit var view_container: RelativeLayout
    lateinit var img_media: ImageView
    lateinit var video_media: VideoView
    lateinit var view_watermark: LinearLayout
    lateinit var lbl_watermark_username: TextView
    lateinit var btn_watermark_position: ImageButton
    lateinit var btn_watermark_color: Button
    lateinit var btn_repost: Button

    /**
     * The photo at full size, merged with the watermark by ImageUtils.
     */
    var original_bitmap: Bitmap? = null
    var progress_dialog: MyProgressDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_repost)
        setupView()
        loadMedia()
    }

    fun setupView() {
        // The extra is required: without it the !! throws and the screen does not open.
        media_to_repost = intent.getParcelableExtra("media_to_repost")!!

        supportActionBar?.setTitle(Html.fromHtml("<font color=\"black\">" + getString(R.string.repost_title) + "</font>"))
        supportActionBar?.elevation = 0.3f

        view_container = findViewById(R.id.view_container)
        img_media = findViewById(R.id.img_media)
        video_media = findViewById(R.id.video_media)
        view_watermark = findViewById(R.id.view_watermark)
        lbl_watermark_username = findViewById(R.id.lbl_watermark_username)
        btn_watermark_position = findViewById(R.id.btn_watermark_position)
        btn_watermark_color = findViewById(R.id.btn_watermark_color)
        btn_repost = findViewById(R.id.btn_repost)

        lbl_watermark_username.text = "@" + media_to_repost.owner_username
        Glide.with(this).load(media_to_repost.owner_profile_url).apply(RequestOptions.circleCropTransform())
            .into(findViewById<ImageView>(R.id.img_watermark_profile))

        btn_watermark_position.setOnClickListener { watermarkPositionButtonPressed() }
        btn_watermark_color.setOnClickListener { watermarkColorButtonPressed() }
        btn_repost.setOnClickListener { repostButtonPressed() }
        // Enabled once the media is shown, since the merge needs it.
        btn_repost.isEnabled = false

        // Follows every layout: the media drawn, the video sized, the watermark measured.
        view_container.viewTreeObserver.addOnGlobalLayoutListener { placeWatermark() }
        // Sets the colours and the position icon before any media arrives; placing the stamp waits
        // for layout.
        updateWatermarkControls()
    }

    fun loadMedia() {
        // 2 is a video; any other media_type is loaded as a photo.
        if (media_to_repost.media_type == 2) {
            img_media.visibility = View.GONE
            video_media.visibility = View.VISIBLE
            showProgressDialog(getString(R.string.repost_downloading_video))
            // The download reports fractions through updateProgressDialog. On a null path the
            // dialog closes, repost stays disabled and no media is shown.
            InstagramAPI().downloadVideo(this, media_to_repost.video_url!!, { progress -> updateProgressDialog(progress) }) { path ->
                hideProgressDialog()
                path?.let {
                    video_media.setVideoPath(it)
                    video_media.start()
                    btn_repost.isEnabled = true
                }
            }
        } else {
            // Hardware bitmaps can't be drawn into the software canvas of the merge.
            Glide.with(this).asBitmap().load(media_to_repost.image_url).apply(RequestOptions().disallowHardwareConfig())
                .into(object : CustomTarget<Bitmap>() {
                    override fun onResourceReady(resource: Bitmap, transition: Transition<in Bitmap>?) {
                        // Stored before the button is enabled, so a merge reached through the
                        // button finds original_bitmap set.
                        original_bitmap = resource
                        img_media.setImageBitmap(resource)
                        btn_repost.isEnabled = true
                    }

                    // Left empty; the bitmap stays in img_media and original_bitmap.
                    override fun onLoadCleared(placeholder: Drawable?) {
                    }
                })
        }
    }

//    region WATERMARK
    /**
     * Puts the watermark over the stored corner of the drawn media, hidden for position 5 and
     * while no media is drawn. Only a changed place is set, so the layout it causes ends here.
     */
    fun placeWatermark() {
        // rect's third and fourth entries are added to the first two, so they act as the drawn
        // media's width and height inside view_container.
        val rect = if (media_to_repost.media_type == 2)
            Helper_MediaView.measureVideoMargins(video_media, view_container)
        else
            Helper_MediaView.measureBitmapSize(img_media)
        val position = Helper_Watermark.getWatermarkPosition(this)

        // Positions 2 and 3 align right and 3 and 4 align bottom; 1 keeps both the left and top
        // edges. Example: rect [0, 100, 1080, 810] with a 300×80 stamp at position 3 gives left
        // 0+1080−300 = 780 and top 100+810−80 = 830.
        val left = if (position == 2 || position == 3) rect[0] + rect[2] - view_watermark.width else rect[0]
        val top = if (position == 3 || position == 4) rect[1] + rect[3] - view_watermark.height else rect[1]
        // A rect[2] of 0 means the media has no drawn width yet, as before the video is sized, so
        // the stamp stays hidden.
        view_watermark.visibility = if (position != 5 && rect[2] > 0) View.VISIBLE else View.INVISIBLE

        val params = view_watermark.layoutParams as RelativeLayout.LayoutParams
        // Only the left and top margins place the stamp; right and bottom are set to 0.
        if (params.leftMargin != left || params.topMargin != top) {
            params.setMargins(left, top, 0, 0)
            view_watermark.layoutParams = params
        }
    }

    fun updateWatermarkControls() {
        // Reads the stored position and colour on each call, so the controls show what the stamp
        // currently uses.
        btn_watermark_position.setImageResource(Helper_Watermark.getImageForWatermarkPosition(this))

        val watermark_color = Helper_Watermark.getWatermarkColor(this)
        // color fills the stamp and the colour button; itemsColor draws their text.
        view_watermark.setBackgroundColor(watermark_color.color)
        lbl_watermark_username.setTextColor(watermark_color.itemsColor)
        btn_watermark_color.setBackgroundColor(watermark_color.color)
        btn_watermark_color.setTextColor(watermark_color.itemsColor)
    }

    fun watermarkPositionButtonPressed() {
        // The stored position advances first, so the placeWatermark call below reads the new value
        // at once instead of waiting for the next layout.
        Helper_Watermark.incrementWatermarkPosition(this)
        updateWatermarkControls()
        placeWatermark()
    }

    fun watermarkColorButtonPressed() {
        Helper_Watermark.incrementWatermarkColor(this)
        updateWatermarkControls()
    }
//    endregion

//    region REPOST
    fun repostButtonPressed() {
        // The sheet calls back through MenuSheetDelegate into the three overrides below.
        val menu_sheet = MenuFragment()
        menu_sheet.delegate = this
        menu_sheet.show(supportFragmentManager, "repost_sheet")
    }

    override fun repostToFeedButtonPressed() {
        mergeMedia(REPOST_TO_FEED)
    }

    override fun repostToStoryButtonPressed() {
        mergeMedia(REPOST_TO_STORY)
    }

    override fun saveToGalleryButtonPressed() {
        // Only the gallery needs storage access; feed and story hand over a FileProvider URI
        // instead.
        if (Helper.isUserAllowedToReadWrite(this)) {
            mergeMedia(SAVE_TO_GALLERY)
        } else {
            ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), REQUEST_CODE_WRITE_STORAGE)
        }
    }

    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        // An empty grantResults, as from a cancelled request, or a denial does nothing, and the
        // user has to press save again.
        if (requestCode == REQUEST_CODE_WRITE_STORAGE && grantResults.firstOrNull() == PackageManager.PERMISSION_GRANTED) {
            mergeMedia(SAVE_TO_GALLERY)
        }
    }

    /**
     * Merges the media with the watermark's bitmap; mergeFinished goes on with repostMode.
     */
    fun mergeMedia(repostMode: Int) {
        // The stamp view is drawn to a bitmap now, so its current colours and text go into the
        // merge.
        val watermark_bitmap = Helper_Watermark.getBitmapFromWatermarkView(view_watermark)
        if (media_to_repost.media_type == 2) {
            // Only the video merge shows progress, fed by videoMergeProgress; the photo merge runs
            // without a dialog.
            showProgressDialog(getString(R.string.repost_processing_video))
            val video_utils = VideoUtils(this, watermark_bitmap, repostMode, media_to_repost.shortcode)
            video_utils.delegate = this
            video_utils.execute()
        } else {
            val image_utils = ImageUtils(this, original_bitmap, watermark_bitmap, repostMode, media_to_repost.shortcode)
            image_utils.delegate = this
            image_utils.execute()
        }
    }

    override fun videoMergeProgress(progress: Float) {
        updateProgressDialog(progress)
    }

    override fun mergeFinished(result_path: String?, repostMode: Int, isVideo: Boolean) {
        hideProgressDialog()
        // A null path from the merge ends with a toast and no share or save.
        if (result_path == null) {
            Toast.makeText(this, R.string.repost_failed, Toast.LENGTH_SHORT).show()
            return
        }
        val merged_file = File(result_path)

        if (repostMode == SAVE_TO_GALLERY) {
            saveToGallery(merged_file)
            return
        }

        // The caption goes on the clipboard so it can be pasted in Instagram; a null caption
        // copies an empty text.
        val clipboard = getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        clipboard.setPrimaryClip(ClipData.newPlainText("Instagram caption", media_to_repost.caption ?: ""))

        // The dialog can't be cancelled, so either button leads to shareToInstagram; "don't show"
        // also stores that choice for later merges.
        if (Helper_IGAPI.shouldShowCaptionInstructions(this)) {
            AlertDialog.Builder(this)
                .setTitle(R.string.repost_caption_title)
                .setMessage(R.string.repost_caption_message)
                .setPositiveButton(R.string.repost_got_it) { dialog, id ->
                    shareToInstagram(merged_file, repostMode, isVideo)
                }
                .setNegativeButton(R.string.repost_dont_show) { dialog, id ->
                    Helper_IGAPI.setDontShowCaptionInstructions(this)
                    shareToInstagram(merged_file, repostMode, isVideo)
                }
                .setCancelable(false)
                .show()
        } else {
            shareToInstagram(merged_file, repostMode, isVideo)
        }
    }

    fun shareToInstagram(merged_file: File, repostMode: Int, isVideo: Boolean) {
        // The authority must match the FileProvider declared for the app, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(this, "com.obtetix.getinstagramfollowers.app.provider", merged_file)
        val type = if (isVideo) "video/*" else "image/*"

        val intent: Intent
        // Story uses Instagram's story action with the URI as data; the feed branch sends
        // ACTION_SEND with the URI as a stream, limited to the Instagram package.
        if (repostMode == REPOST_TO_STORY) {
            intent = Intent("com.instagram.share.ADD_TO_STORY")
            intent.setDataAndType(uri, type)
        } else {
            intent = Intent(Intent.ACTION_SEND)
            intent.type = type
            intent.putExtra(Intent.EXTRA_STREAM, uri)
            intent.setPackage("com.instagram.android")
        }
        // Lets the receiving app read the content URI without storage permission of its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

        try {
            startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Toast.makeText(this, R.string.repost_instagram_missing, Toast.LENGTH_LONG).show()
        }
    }

    fun saveToGallery(merged_file: File) {
        // The name is the current time in milliseconds plus the merged file's extension, such as
        // "<millis>.mp4" for a video.
        val gallery_file = Helper.getExternalMediaStoragePath(this, "${System.currentTimeMillis()}.${merged_file.extension}")
        // true overwrites a file of the same name; the scan that follows adds the copy to the
        // media index so gallery apps list it.
        merged_file.copyTo(gallery_file, true)
        MediaScannerConnection.scanFile(this, arrayOf(gallery_file.path), null, null)
        Toast.makeText(this, R.string.repost_saved, Toast.LENGTH_SHORT).show()
    }
//    endregion

//    region DIALOGS
    fun showProgressDialog(title: String) {
        // The dialog is built once and reused for the download and the merge.
        if (progress_dialog == null) {
            progress_dialog = MyProgressDialog()
            progress_dialog?.createProgressDialog(this)
        }
        progress_dialog?.lbl_progress?.text = title
        // Reset to 0 because the same bar may still show the end of the previous download or
        // merge.
        progress_dialog?.progressBar?.progress = 0
        progress_dialog?.progressDialog?.show()
    }

    /**
     * Progress is a fraction; the download and ffmpeg report it from their own threads.
     */
    fun updateProgressDialog(progress: Float) {
        // Example: 0.42 becomes 42, so the bar is read as running from 0 to 100.
        runOnUiThread { progress_dialog?.progressBar?.progress = (progress * 100).toInt() }
    }

    fun hideProgressDialog() {
        // Null-safe, so hiding before any show does nothing.
        progress_dialog?.progressDialog?.dismiss()
    }
//    endregion
}
