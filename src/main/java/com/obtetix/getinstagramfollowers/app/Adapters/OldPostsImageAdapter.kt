/*
 * Binds saved posts to rows from the item_old_repost layout, each showing the owner's name and
 * round avatar, the caption, the post image, a type badge and a delete button. getView reuses or
 * inflates the row, fills every field from the post at that position and loads both images through
 * Glide. All rows share one delete click listener supplied by the caller, and the row's position
 * travels in the button's tag.
 */
package com.obtetix.getinstagramfollowers.app.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.ImageButton
import android.widget.ImageView
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.CircleCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramPost
import com.obtetix.getinstagramfollowers.app.R

class OldPostsImageAdapter(private val mContext: Context, val instagramPosts: ArrayList<InstagramPost>, val deleteListener: View.OnClickListener) : BaseAdapter() {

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
            convertView = LayoutInflater.from(parent.context).inflate(R.layout.item_old_repost, parent, false)
        }

        val image : ImageView = convertView!!.findViewById(R.id.image)
        val img_type: ImageView = convertView!!.findViewById(R.id.img_type)
        val img_userThumbnail : ImageView = convertView!!.findViewById(R.id.img_userThumbnail)
        val lbl_userName : TextView = convertView!!.findViewById(R.id.lbl_username)
        val lbl_caption : TextView = convertView!!.findViewById(R.id.lbl_caption)
        val btn_delete: ImageButton = convertView!!.findViewById(R.id.btn_delete)

        val options = RequestOptions()
        options.transforms(CenterCrop(), RoundedCorners(16))
        options.diskCacheStrategy(DiskCacheStrategy.NONE)
        options.dontAnimate()

        val post = instagramPosts[position]

        // Video is checked first, so a post flagged as both video and carousel gets the video
        // badge. Any other post hides the badge with INVISIBLE, which keeps its space in the
        // layout.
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

        // A missing caption is written as an empty string, so a recycled row does not keep the
        // previous post's caption.
        lbl_userName.text = post.post_owner?.username
        // Load the post caption
        if(post.post_caption != null)
            lbl_caption.text = post.post_caption
        else
            lbl_caption.text = ""

        // Load the user's profile picture
        val userAvatar = RequestOptions().transform(CircleCrop())
        // The avatar is cropped to a circle. The post image below is loaded with Glide's defaults
        // rather than with the options built above.
        Glide.with(mContext).load(post.post_owner?.profile_pic_url).apply(userAvatar).into(img_userThumbnail)

        Glide.with(mContext).load(post.post_display_url).into(image)
        // The tag is rewritten on every bind, so a recycled row's button always carries the
        // position it currently shows. The listener is attached only the first time a given button
        // is bound, because later binds find it already set.
        btn_delete.tag = position

        if(btn_delete.hasOnClickListeners() == false)
            btn_delete.setOnClickListener(deleteListener)

        return convertView
    }
}
