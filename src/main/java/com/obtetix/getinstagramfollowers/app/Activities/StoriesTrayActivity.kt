/*
 * Shows the user's story tray in a searchable grid. onCreate wires up the views and fetches the
 * tray once through InstagramAPI.getUserStoryTray. On success the stories are appended to
 * array_story_tray, either the grid or the empty label is made visible, and the
 * StoryTrayImageAdapter is created or refreshed. Each query typed into the SearchView goes to the
 * adapter's filter, and tapping a cell opens StoryItemActivity with the story at that position.
 */
package com.obtetix.getinstagramfollowers.app.Activities

import android.app.Dialog
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.AdapterView
import android.widget.GridView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.SearchView

import com.obtetix.getinstagramfollowers.app.R
import com.obtetix.getinstagramfollowers.app.Adapters.StoryTrayImageAdapter
import com.obtetix.getinstagramfollowers.app.Api.InstagramAPI
import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramStory
import com.obtetix.getinstagramfollowers.app.Views.MyProgressDialog
import com.flurry.android.FlurryAgent

import java.util.ArrayList

class StoriesTrayActivity : AppCompatActivity() {
    lateinit var gridView : GridView
    /**
     * The same list object is passed to the adapter both as its data and as original_list.
     */
    val array_story_tray = ArrayList<InstagramStory>()
    var indeterminate_dialog : Dialog? = null
    var myAdapter : StoryTrayImageAdapter? = null
    lateinit var searchView : SearchView
    lateinit var lbl_empty: TextView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_stories_tray)
        setupView()
        fetchStoryTray()
    }

    fun setupView() {
        FlurryAgent.logEvent("Opened Stories Tray Activity")
        supportActionBar?.setTitle(Html.fromHtml("<font color=\"black\">My Stories</font>"))
        supportActionBar?.setElevation(0.3f)

        gridView = findViewById(R.id.gridview)

        searchView = findViewById(R.id.search)
        lbl_empty = findViewById(R.id.lbl_empty)

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener{
            // Returning false from both callbacks leaves SearchView's default handling in place.
            // Filtering already happens on every text change, so submit needs no extra work.
            override fun onQueryTextSubmit(p0: String?): Boolean {
                return false
            }

            override fun onQueryTextChange(newQuery: String?): Boolean {
                //filter the tray by the query
                myAdapter?.filter?.filter(newQuery)
                return false
            }
        })

    }

    fun fetchStoryTray() {
        showIndeterminateDialog()
        InstagramAPI().getUserStoryTray(this) {story_tray,success,status_code ->
            hideIndeterminateDialog()
            if(success) {

                // Appends rather than replaces; fetchStoryTray runs only from onCreate, so the
                // list starts empty.
                array_story_tray.addAll(story_tray)
                // Visibility is decided before the adapter exists, so an empty tray still gets an
                // adapter but shows lbl_empty instead of the grid.
                monitorPosts()
                setupGridView()

            } else {
                //failed
                if(status_code == 403) {
                    showErrorAlert("Request failed","It seems you are logged out. Please log in and try again")
                }
            }

        }
    }


    fun setupGridView() {
        // The adapter is built once; a later call only notifies it that array_story_tray changed.
        myAdapter?.let {

            it.notifyDataSetChanged()
        } ?: run {
            myAdapter = StoryTrayImageAdapter(this,array_story_tray)
            myAdapter?.original_list = array_story_tray


            gridView.adapter = myAdapter
            gridView.setOnItemClickListener(object : AdapterView.OnItemClickListener{
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    openItemAtIndex(position)
                }

            })
        }

    }


    fun monitorPosts() {
        if(array_story_tray.size > 0) {
            gridView.visibility = View.VISIBLE
            lbl_empty.visibility = View.INVISIBLE
        } else {
            // INVISIBLE keeps the hidden view's space in the layout, unlike GONE.
            gridView.visibility = View.INVISIBLE
            lbl_empty.visibility = View.VISIBLE

        }
    }

    fun openItemAtIndex(index: Int) {
        var intent = Intent(this,StoryItemActivity::class.java)
        // The grid position is looked up in the adapter's story_tray rather than in
        // array_story_tray. If the adapter or the item is null, nothing opens.
        myAdapter?.story_tray?.get(index)?.let {
            intent.putExtra("selected_story",it)
            intent.putExtra("story_owner",it.story_user)

            startActivity(intent)

        }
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

    fun showErrorAlert(title: String,message : String) {
        val alert = AlertDialog.Builder(this)
        alert.setTitle(title)
        alert.setMessage(message)
        // Add the buttons
        alert.setPositiveButton("Got it") { _,_ ->
            //user clicked OK button
        }

        // Create the AlertDialog
        val dialog = alert.create()
        dialog.show()
    }

}
