/*
 * Looks up a single Instagram post from a URL, which is either typed into the field or taken from
 * Helper.getClipboardContent each time the screen resumes, and then routes the result onward.
 * searchURL shows a shared progress dialog and calls InstagramAPI.getSinglePostByLink. On success
 * it calls Helper.clearClipboardContent, stores the post in Realm through saveInstagramPostToDB,
 * and opens either CarouselPreSelectorActivity or RepostActivity. Storage writes one InstagramItem
 * per media item and skips ids already present, so searching the same post again adds no duplicate
 * rows.
 */
package com.obtetix.getinstagramfollowers.app.Activities

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.webkit.URLUtil
import android.widget.EditText
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.obtetix.getinstagramfollowers.app.R
import com.obtetix.getinstagramfollowers.app.Api.InstagramAPI
import com.obtetix.getinstagramfollowers.app.Helpers.Helper
import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramPost
import com.obtetix.getinstagramfollowers.app.Model.Instagram.MediaToRepost
import com.obtetix.getinstagramfollowers.app.Views.MyProgressDialog
import com.obtetix.getinstagramfollowers.app.database.InstagramItem

import io.realm.Realm
import io.realm.RealmConfiguration

import java.util.Date

class RepostByURLActivity : AppCompatActivity() {
    lateinit var txt_url: EditText
    /**
     * Created on first use by showIndeterminateDialog and reused afterwards, so repeated searches
     * show the same dialog instance.
     */
    var indeterminate_dialog : Dialog? = null
    /**
     * Overwritten on every resume with the clipboard text; null or non-URL text fails the validity
     * check and triggers nothing.
     */
    var lastSearchedURL : String? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_repost_by_url)
        setupView()
    }

    override fun onResume() {
        super.onResume()
        // Runs on every return to the screen, so a URL copied in another app is searched
        // automatically. The clipboard is cleared only after a successful lookup, so a URL whose
        // lookup fails is tried again on each resume.
        loadURLIfNeccesary()
    }

    fun setupView() {
        supportActionBar?.setTitle(Html.fromHtml("<font color=\"black\">Repost by URL</font>"))
        supportActionBar?.setElevation(0.3f)
        txt_url = findViewById(R.id.lbl_url)
    }

    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_repost_by_url, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        item?.let {
            return when (it.itemId) {
                R.id.open_instagram -> {
                    openInstagramApp()
                    true
                }
                else -> super.onOptionsItemSelected(it)
            }
        } ?: return super.onOptionsItemSelected(item)
    }

    fun loadURLIfNeccesary() : Unit {
        lastSearchedURL = Helper.getClipboardContent(this)
        // URLUtil.isValidUrl returns false for null, which is what lets the !! below hold.
        if(URLUtil.isValidUrl(lastSearchedURL)) {
            txt_url.setText(lastSearchedURL)
            searchURL(lastSearchedURL!!)
        }
    }

    fun searchURL(urlString : String) {
        showIndeterminateDialog()
        // On failure only the dialog is hidden; the field, the clipboard and the screen stay as
        // they were.
        InstagramAPI().getSinglePostByLink(urlString,this) { post, success, status_code ->
            hideIndeterminateDialog()
            if(success) {
                //remove search URL from clipboard
               Helper.clearClipboardContent(this)

                post?.let {
                    // Saved before navigating, so the post is in Realm even if the user backs out
                    // of the next screen.
                    saveInstagramPostToDB(it)
                    if(it.isCarousel) {
                        //post is a carousel item. Allow user to select item for reposting
                        openCarouselView(it)
                    } else {
                        //Open repost view
                        openRepostView(it)
                    }
                }
            }

        }
    }

    public fun searchPostButtonPressed(view: View) {
        val shortcodeURL = txt_url.text.toString()
        // Text that fails the URL check is ignored without any message.
        if(shortcodeURL.length > 0 && URLUtil.isValidUrl(shortcodeURL)) {
            searchURL(shortcodeURL)
        }
    }

    public fun tutorialButtonPressed(view : View) {
        val intent = Intent(this, TutorialActivity::class.java)
        intent.putExtra("tutorial_mode",2)
        startActivity(intent)
    }

    fun openCarouselView(selectedPost: InstagramPost) {
        //load in new activity carousel selector activity
        val intent = Intent(this,CarouselPreSelectorActivity::class.java)
        // The carousel screen receives both the child list and the whole post.
        intent.putParcelableArrayListExtra("media_url",selectedPost.post_children)
        intent.putExtra("instagramPost",selectedPost)
        startActivity(intent)
    }

    fun openRepostView(selectedPost : InstagramPost) {
        var intent = Intent(this,RepostActivity::class.java)
        // The media type is passed as 2 for a video and 1 otherwise. The !! on the owner's
        // username and profile_pic_url mean that a post with no owner, or with either field null,
        // throws here instead of opening the screen.
        intent.putExtra("media_to_repost", MediaToRepost(selectedPost.post_owner?.username!!,selectedPost.post_owner?.profile_pic_url!!,if (selectedPost.isVideo) 2 else 1,selectedPost.post_display_url,selectedPost.post_video_url,selectedPost.post_caption,selectedPost.shortcode))

        startActivity(intent)
    }

    fun showIndeterminateDialog() {
        if(indeterminate_dialog == null) {
            indeterminate_dialog = MyProgressDialog.indeterminateDialog(this,"Loading...")
        }
        indeterminate_dialog?.show()
    }


    fun hideIndeterminateDialog() {
        indeterminate_dialog?.dismiss()
    }

    public fun openInstagramApp() {
        // getLaunchIntentForPackage returns null when the package is not installed or has no
        // launchable activity, which selects the toast branch.
        val instagramIntent = packageManager.getLaunchIntentForPackage("com.instagram.android")
        if (instagramIntent != null) {
            instagramIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            startActivity(instagramIntent)
        } else {
            Toast.makeText(this, "In order to use this shortcut, Instagram must be installed on your device", Toast.LENGTH_SHORT).show()
        }
    }

    fun saveInstagramPostToDB(instagramPost: InstagramPost) {
        if(instagramPost.isCarousel) {
            //insert children
            var childIndex = 0;
            // Each child gets an id built from the parent id and its 1-based position. For
            // example, post_id "abc" with three children stores "abc-1", "abc-2" and "abc-3". The
            // child's url serves as both thumbnail and display URL, while owner and caption come
            // from the parent.
            for(child in instagramPost.post_children) {
                childIndex += 1
                insertPostToDB("${instagramPost.post_id}-$childIndex",instagramPost.post_owner?.username,instagramPost.post_owner?.profile_pic_url,instagramPost.post_caption,child.url,child.url,child.videoURL,child.isVideo)

            }
        } else {
            //single post
            insertPostToDB(instagramPost.post_id,instagramPost.post_owner?.username,instagramPost.post_owner?.profile_pic_url,instagramPost.post_caption,instagramPost.post_thumbnail_url,instagramPost.post_display_url,instagramPost.post_video_url,instagramPost.isVideo)

        }
    }

    fun insertPostToDB(postId: String? ,owner_username: String?,owner_profile_pic: String?, caption : String?, thumbnail_url: String?, display_url: String?,video_url: String?,is_video: Boolean) {

        // Each call initialises Realm and opens its own instance with schema version 1 and
        // Helper.migrateDB(). Both exit paths close it, so no Realm handle is held between
        // inserts.
        Realm.init(this)
        val realmConfiguration: RealmConfiguration = RealmConfiguration.Builder()
                .schemaVersion(1)
                .migration(Helper.migrateDB())
                .build()

        val realm = Realm.getInstance(realmConfiguration)

        // The lookup by instagram_id makes the insert idempotent: a carousel searched twice keeps
        // one row per child id.
        val existingItem = realm.where(InstagramItem::class.java).equalTo("instagram_id", postId).findFirst()


        // skip posts that are already stored
        if (existingItem != null) {
            realm.close()
            return
        }

        realm.beginTransaction()
        val newItem = realm.createObject(InstagramItem::class.java);


        newItem.instagram_id = postId
        newItem.instagram_owner_name = owner_username
        newItem.instagram_owner_thumbnailURL = owner_profile_pic
        newItem.instagram_title = caption
        newItem.instagram_url = display_url
        newItem.instagram_thumbnail_url = thumbnail_url
        // A new row starts marked new, not deleted, with its video not downloaded, and is stamped
        // with the current time.
        newItem.setVideoDownloaded(false)
        newItem.setNew(true)
        newItem.instagram_dateAdded = Date()
        newItem.setDeleted(false)
        newItem.video = is_video
        // instagram_media_url holds the video file for videos and the display image otherwise,
        // while instagram_url always gets display_url.
        if(is_video) {
            newItem.instagram_media_url = video_url
        } else {
            newItem.instagram_media_url = display_url
        }

        realm.commitTransaction()
        realm.close()
    }
}
