/*
 * Shows the items of one story in a grid and opens a repost screen for the item the user taps.
 * onCreate reads the story and its owner from the intent extras, then requests that story's items
 * while a loading dialog is shown. On success the items are added to a shared list. The grid's
 * visibility then follows whether that list is empty, and the grid adapter is either created or
 * refreshed. Tapping a cell uses its position to find the item in that same list and packs its
 * media URLs, caption and the owner's name and picture into a MediaToRepost for RepostActivity.
 * setupView has to run before fetchStoryTray, because the callback needs gridView and
 * selected_story.
 */
package com.obtetix.getinstagramfollowers.app.Activities

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.AdapterView
import android.widget.GridView

import androidx.appcompat.app.AppCompatActivity

import com.obtetix.getinstagramfollowers.app.Adapters.StoryItemImageAdapter
import com.obtetix.getinstagramfollowers.app.Api.InstagramAPI
import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramStory
import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramStoryItem
import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramUser
import com.obtetix.getinstagramfollowers.app.Model.Instagram.MediaToRepost
import com.obtetix.getinstagramfollowers.app.R
import com.obtetix.getinstagramfollowers.app.Views.MyProgressDialog
import com.flurry.android.FlurryAgent

class StoryItemActivity : AppCompatActivity() {

    var indeterminate_dialog: Dialog? = null

    lateinit var gridView:GridView
    var myAdapter: StoryItemImageAdapter? = null

    lateinit var story_owner: InstagramUser
    lateinit var selected_story: InstagramStory
    /**
     * The adapter is built over this same list object, so a grid position is also a valid index
     * into it.
     */
    val array_story_tray_items = ArrayList<InstagramStoryItem>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_story_item)
        setupView()
        fetchStoryTray()
    }

    fun setupView() {

        FlurryAgent.logEvent("Opened Story Tray Activity")

        // Both extras are required: !! throws if the starting intent lacks either one, and
        // onCreate fails.
        selected_story = intent.getParcelableExtra("selected_story")!!
        story_owner = intent.getParcelableExtra("story_owner")!!

        val actionbar = supportActionBar

        actionbar?.title = Html.fromHtml("<font color=\"black\">" +  "Story of " + story_owner.username + "</font>")
        actionbar?.apply {
            elevation = 0.3f
        }

        gridView = findViewById(R.id.gridview)
    }

    fun fetchStoryTray(){
        showIndeterminateDialog()

        // The callback hides the dialog on both outcomes; on failure nothing is added and the grid
        // is never set up.
        InstagramAPI().getUserStoryTrayItems(selected_story.story_id, this) { story_tray, success, error_code ->

            hideIndeterminateDialog()

            if (success){

                // addAll appends, so a repeated fetch would add to the earlier items rather than
                // replace them.
                array_story_tray_items.addAll(story_tray)

                monitorPosts()
                setupGridView()
            }

        }

    }

    fun setupGridView(){

        // The local copy lets Kotlin smart-cast the mutable property to non-null in the else
        // branch.
        val adapter = myAdapter
        if (adapter == null){
            myAdapter = StoryItemImageAdapter(this, array_story_tray_items)
            gridView.adapter = myAdapter

            gridView.onItemClickListener =
                    AdapterView.OnItemClickListener { parent, v, position, id ->

                        openItemAtIndex(position)

                    }

        } else {
            adapter.notifyDataSetChanged()
        }

    }

    fun monitorPosts(){
        // An empty result uses INVISIBLE, which hides the grid but keeps its space in the layout.
        if (array_story_tray_items.size > 0){
            gridView.visibility = View.VISIBLE
        } else {
            gridView.visibility = View.INVISIBLE
        }
    }

    fun openItemAtIndex(index: Int){
        openRepostView(array_story_tray_items[index])
    }

    fun openRepostView(selectedStoryItem: InstagramStoryItem)
    {
        val intent = Intent(this, RepostActivity::class.java)

        var mediaType = 1
        var videoURL: String? = null

        if (selectedStoryItem.story_is_video) {
            mediaType = 2
            // last() picks the final entry of the media list; the safe call gives null only when
            // the list itself is null, while an empty list makes last() throw.
            videoURL = selectedStoryItem.story_all_media_videos?.last()?.url
        }

        val story_owner_username = story_owner.username
        val story_owner_profile_pic = story_owner.profile_pic_url

        // The image URL is read for video items too, so a video repost can carry both URLs.
        var imageURL: String? = selectedStoryItem.story_all_media_images?.last()?.url
        val captionText = selectedStoryItem.story_item_caption

        val mediaToRepost = MediaToRepost(
            story_owner_username,
            story_owner_profile_pic,
            mediaType,
            imageURL,
            videoURL,
            captionText,
            null
        )


        intent.putExtra("media_to_repost", mediaToRepost)
        startActivity(intent)
    }

//    region DIALOGS
    fun showIndeterminateDialog()
    {
        // The dialog is built on the first call and reused on later ones.
        if(indeterminate_dialog == null)
        {
            indeterminate_dialog = MyProgressDialog.indeterminateDialog(this, "Loading...")
        }

        indeterminate_dialog?.show()
    }

    fun hideIndeterminateDialog()
    {
        // The safe call does nothing if the dialog was never created.
        indeterminate_dialog?.dismiss()
    }
//    endregion


}
