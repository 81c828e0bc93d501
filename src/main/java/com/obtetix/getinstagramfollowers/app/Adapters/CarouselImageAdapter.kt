/*
 * Binds a list of media URLs to grid cells built from the item_post layout, one cell per entry in
 * instagramMedia. For each position getView reuses or inflates the cell and marks video entries
 * with a badge. It then sizes the image to a quarter of the screen width and loads the URL through
 * Glide with center crop, 16 px rounded corners and no disk cache.
 */
package com.obtetix.getinstagramfollowers.app.Adapters

import android.app.Activity
import android.content.Context
import android.util.DisplayMetrics
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramMediaURL
import com.obtetix.getinstagramfollowers.app.R

class CarouselImageAdapter(private val mContext: Context, val instagramMedia: ArrayList<InstagramMediaURL>) : BaseAdapter() {

    override fun getCount(): Int {
        return instagramMedia.count()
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
            convertView = LayoutInflater.from(parent.context).inflate(R.layout.item_post, parent, false)
        }

        // convertView is non-null at this point, because it was either passed in for reuse or
        // inflated just above.
        val image : ImageView = convertView!!.findViewById(R.id.image)
        val img_type: ImageView = convertView!!.findViewById(R.id.img_type)

        val options = RequestOptions()
        options.transforms(CenterCrop(), RoundedCorners(16))
        options.diskCacheStrategy(DiskCacheStrategy.NONE)
        options.dontAnimate()

        val instagramMediaURL = instagramMedia[position]

        // Both branches set the badge's visibility, so a recycled cell never keeps the badge from
        // the entry it showed before.
        if(instagramMediaURL.isVideo){
            img_type.visibility = View.VISIBLE
            img_type.setImageResource(R.drawable.feed_video)
        } else {
            img_type.visibility = View.INVISIBLE
        }

        // mContext must be an Activity, or this cast throws. The height is the screen width
        // divided by 4 in integer pixels, so a 1080 px wide display gives 270 px tall images.
        val metrics = DisplayMetrics()
        (mContext as Activity).windowManager.defaultDisplay.getMetrics(metrics)
        val width = metrics.widthPixels
        image.layoutParams.height = width / 4

        Glide.with(mContext).load(instagramMediaURL.url).apply(options).into(image)

        return convertView
    }
}
