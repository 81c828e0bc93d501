/*
 * Binds posts to grid cells from the item_post layout, one cell per entry in instagramPosts. For
 * each position getView reuses or inflates the cell and picks a badge for video or carousel posts.
 * It sets the image height from the screen width and loads the post's display URL through Glide
 * with center crop, 16 px rounded corners and no disk cache.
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
import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramPost
import com.obtetix.getinstagramfollowers.app.R

class PostsImageAdapter(private val mContext: Context, val instagramPosts: ArrayList<InstagramPost>) : BaseAdapter() {

    override fun getCount(): Int {
        return instagramPosts.count()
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

        val image : ImageView = convertView!!.findViewById(R.id.image)
        val img_type: ImageView = convertView!!.findViewById(R.id.img_type)

        val options = RequestOptions()
        options.transforms(CenterCrop(), RoundedCorners(16))
        options.diskCacheStrategy(DiskCacheStrategy.NONE)
        options.dontAnimate()

        val post = instagramPosts[position]

        // Video is tested before carousel, so a post with both flags shows the video badge. Plain
        // posts hide the badge, which clears any badge a recycled cell still shows.
        if (post.isVideo)
        {
            img_type.visibility = View.VISIBLE
            img_type.setImageResource(R.drawable.feed_video)
        }
        else if (post.isCarousel)
        {
            img_type.visibility = View.VISIBLE
            img_type.setImageResource(R.drawable.feed_album_icon)
        }
        else
        {
            img_type.visibility = View.INVISIBLE
        }

        // mContext has to be an Activity, otherwise the cast fails. The height is width / 4 with
        // integer division: a width of 1080 or 1081 px both give 270 px.
        val metrics = DisplayMetrics()
        (mContext as Activity).windowManager.defaultDisplay.getMetrics(metrics)
        val width = metrics.widthPixels
        image.layoutParams.height = width / 4

        Glide.with(mContext).load(post.post_display_url).apply(options).into(image)

        return convertView
    }
}
