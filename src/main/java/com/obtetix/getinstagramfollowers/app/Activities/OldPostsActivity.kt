/*
 * Shows the stored reposts in a ListView and keeps that list in step with storage. onCreate binds
 * the views, then fetchLocalPosts refills array_instagram_posts from Helper.getOldPosts, switches
 * between the list and the empty label, and builds or refreshes the adapter. A delete passes the
 * row's position to Helper.deletePostAtIndex and then runs the same fetch again. A row tap turns
 * the post at that position into a MediaToRepost and opens RepostActivity with it.
 */
package com.obtetix.getinstagramfollowers.app.Activities

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.view.View
import android.widget.AdapterView
import android.widget.ListView
import android.widget.TextView

import androidx.appcompat.app.AppCompatActivity

import com.obtetix.getinstagramfollowers.app.R
import com.obtetix.getinstagramfollowers.app.Adapters.OldPostsImageAdapter
import com.obtetix.getinstagramfollowers.app.Helpers.Helper
import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramPost
import com.obtetix.getinstagramfollowers.app.Model.Instagram.MediaToRepost

/**
 * Lists the posts that Repost by URL stored in Realm, newest first. A row opens the repost screen,
 * and its delete button removes the stored item.
 */
class OldPostsActivity : AppCompatActivity() {

    /**
     * Bound in setupView, which onCreate runs before fetchLocalPosts reads them.
     */
    lateinit var listView: ListView
    lateinit var lbl_empty: TextView
    var myAdapter: OldPostsImageAdapter? = null

    val array_instagram_posts = ArrayList<InstagramPost>()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_old_posts)

        setupView()
        fetchLocalPosts()
    }

    fun setupView() {
        supportActionBar?.setTitle(Html.fromHtml("<font color=\"black\">My Old Reposts</font>"))
        supportActionBar?.setElevation(0.3f)

        listView = findViewById(R.id.listview)
        lbl_empty = findViewById(R.id.lbl_empty)
    }

    fun fetchLocalPosts() {
        // The list is rebuilt from Realm, so its positions match getOldPosts' order for deletes.
        array_instagram_posts.clear()
        array_instagram_posts.addAll(Helper.convertOldPostsToInstagramPosts(Helper.getOldPosts(this)))

        monitorPosts()
        setupListView()
    }

    fun monitorPosts() {
        // With no posts the list is hidden and the label shown; INVISIBLE keeps both views in the
        // layout.
        if (array_instagram_posts.size > 0) {
            listView.visibility = View.VISIBLE
            lbl_empty.visibility = View.INVISIBLE
        } else {
            listView.visibility = View.INVISIBLE
            lbl_empty.visibility = View.VISIBLE
        }
    }

    fun setupListView() {
        // The adapter and both listeners are made on the first fetch only. Later fetches have
        // refilled array_instagram_posts in place, and the existing adapter, built on that list,
        // is only notified.
        if (myAdapter == null) {
            // The delete button's tag holds its row position.
            myAdapter = OldPostsImageAdapter(this, array_instagram_posts, View.OnClickListener { deletePostAtIndex(it.tag as Int) })
            listView.adapter = myAdapter
            listView.onItemClickListener = AdapterView.OnItemClickListener { parent, v, position, id ->
                openItemAtIndex(position)
            }
        } else {
            myAdapter?.notifyDataSetChanged()
        }
    }

    fun deletePostAtIndex(index: Int) {
        // Refetching after every delete moves later rows up by one, so the next tapped index again
        // names the right stored item.
        Helper.deletePostAtIndex(this, index)
        fetchLocalPosts()
    }

    fun openItemAtIndex(index: Int) {
        val selectedPost = array_instagram_posts[index]

        val intent = Intent(this, RepostActivity::class.java)
        // 2 = video, 1 = image. A stored post keeps no shortcode.
        val type = if (selectedPost.isVideo) 2 else 1
        intent.putExtra("media_to_repost", MediaToRepost(selectedPost.post_owner?.username!!, selectedPost.post_owner?.profile_pic_url!!, type, selectedPost.post_display_url, selectedPost.post_video_url, selectedPost.post_caption, selectedPost.shortcode))
        startActivity(intent)
    }
}
