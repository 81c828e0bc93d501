/*
 * Shows the media items of one multi-item post in a grid and opens the repost screen for the item
 * that is tapped. onCreate runs setupView, setupMedia and setupGridView in that order: the grid
 * must be found, and the list filled from the intent extras, before the adapter is attached. The
 * adapter and the click handler share array_instagram_media, so a tapped position indexes straight
 * into that list. The chosen item is then joined with the post's owner, caption and shortcode into
 * a MediaToRepost extra.
 */
package com.obtetix.getinstagramfollowers.app.Activities

import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.View
import android.widget.AdapterView
import android.widget.GridView

import androidx.appcompat.app.AppCompatActivity

import com.obtetix.getinstagramfollowers.app.Adapters.CarouselImageAdapter
import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramMediaURL
import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramPost
import com.obtetix.getinstagramfollowers.app.Model.Instagram.MediaToRepost
import com.obtetix.getinstagramfollowers.app.R

class CarouselPreSelectorActivity: AppCompatActivity() {

    /**
     * This list is shared with the adapter and is filled in place, never reassigned, so the
     * adapter built in setupGridView keeps reading this same instance.
     */
    val array_instagram_media = ArrayList<InstagramMediaURL>()
    lateinit var gridView : GridView
    var myAdapter : CarouselImageAdapter? = null
    lateinit var selectedPost : InstagramPost

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_carousel_pre_selector)

        setupView()
        setupMedia()
        setupGridView()
    }

    fun setupView(){
        supportActionBar?.setTitle(Html.fromHtml("<font color=\"black\">Select Media</font>"))
        supportActionBar?.setElevation(0.3f)

        gridView = findViewById(R.id.gridview)
    }

    fun setupMedia(){

        selectedPost = intent.getParcelableExtra<InstagramPost>("instagramPost")
        var temparray = intent.getParcelableArrayListExtra<InstagramMediaURL>("media_url")

        // The items are copied into the shared list instead of replacing it, which keeps the
        // adapter's reference valid.
        array_instagram_media.addAll(temparray)

        for(item in array_instagram_media)
            Log.v("Carousel", item.url)
    }

    fun setupGridView(){
        // The adapter is created only once; a later call just tells the existing adapter that the
        // shared list changed.
        if (myAdapter == null)
        {
            myAdapter = CarouselImageAdapter(this, array_instagram_media)
            gridView.adapter = myAdapter
            gridView.onItemClickListener = object : AdapterView.OnItemClickListener {
                override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    openItemAtIndex(position)
                }
            }
        } else {
            myAdapter?.notifyDataSetChanged()
        }
    }

    fun openItemAtIndex(index : Int){
        openRepostView(array_instagram_media[index])
    }

    fun openRepostView(selectedMedia : InstagramMediaURL){

        val intent = Intent(this, RepostActivity::class.java)
        // 2 = video, 1 = image
        val type = if (selectedMedia.isVideo) 2 else 1
        // Type is 2 for a video item and 1 for an image, so a video with url 'a' yields type 2 and
        // carries both url and videoURL, while the owner fields and caption come from the post
        // rather than the item.
        val media_to_repost = MediaToRepost(selectedPost.post_owner?.username!!, selectedPost.post_owner?.profile_pic_url!!, type, selectedMedia.url, selectedMedia.videoURL, selectedPost.post_caption, selectedPost.shortcode)
        intent.putExtra("media_to_repost", media_to_repost)
        startActivity(intent)
    }
}
