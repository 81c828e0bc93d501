/*
 * Binds the items of one story to cells from the item_story layout, one cell per entry in
 * story_tray_items. For each position getView reuses or inflates the cell and loads the item's
 * thumbnail through Glide with center crop and rounded corners. Video items get a badge. The image
 * height is left to the layout, and Glide's default disk caching stays in effect.
 */
package com.obtetix.getinstagramfollowers.app.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramStoryItem
import com.obtetix.getinstagramfollowers.app.R

class StoryItemImageAdapter(private val mContext: Context, val story_tray_items: ArrayList<InstagramStoryItem>) : BaseAdapter() {

    override fun getCount(): Int {
        return story_tray_items.count()
    }

    override fun getItem(position: Int): Any? {
        return null
    }

    override fun getItemId(position: Int): Long {
        return 0
    }

    override fun getView(position: Int, convertView: View?, parent: ViewGroup): View{
        var convertView = convertView

        if (convertView == null) {
            convertView = LayoutInflater.from(parent.context).inflate(R.layout.item_story, parent, false)
        }

        val image : ImageView = convertView!!.findViewById(R.id.image)
        val img_type: ImageView = convertView.findViewById(R.id.img_type)

        // Glide applies the transforms in order: the image is cropped to fill the view first, then
        // its corners are rounded with a 16 px radius.
        val options = RequestOptions()
        options.transforms(CenterCrop(), RoundedCorners(16))
        options.dontAnimate()

        val story_item_data = story_tray_items[position]

        Glide.with(mContext).load(story_item_data.story_media_thumbnail).apply(options).into(image)

        // Visibility is set in both branches, so a recycled cell never keeps a video badge from an
        // earlier item.
        if(story_item_data.story_is_video){
            img_type.visibility = View.VISIBLE
            img_type.setImageResource(R.drawable.feed_video)
        } else {
            img_type.visibility = View.INVISIBLE
        }


        return convertView
    }
}
