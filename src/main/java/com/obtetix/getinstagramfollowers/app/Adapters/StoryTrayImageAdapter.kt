/*
 * Shows a tray of story owners, each as a circular avatar and a username from the item_story_tray
 * layout, and lets the tray be narrowed by a username search. getView reads from story_tray. The
 * filter searches original_list and publishes its matches back into story_tray before asking the
 * view to redraw. original_list has to be assigned before any filtering, since an empty query
 * returns it directly.
 */
package com.obtetix.getinstagramfollowers.app.Adapters

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.BaseAdapter
import android.widget.Filter
import android.widget.Filterable
import android.widget.TextView
import com.bumptech.glide.Glide
import com.bumptech.glide.request.RequestOptions
import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramStory
import com.obtetix.getinstagramfollowers.app.R
import de.hdodenhof.circleimageview.CircleImageView

class StoryTrayImageAdapter(private val mContext: Context, var story_tray: ArrayList<InstagramStory>) : BaseAdapter(), Filterable {
    /**
     * This is the full list that every search runs over. Filtering replaces story_tray but never
     * changes this list.
     */
    var original_list : ArrayList<InstagramStory>? = null
    /**
     * Created on the first getFilter call and reused for every later call.
     */
    var customFilter : CustomFilter? = null

    override fun getCount(): Int {
        return story_tray.count()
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
            convertView = LayoutInflater.from(parent.context).inflate(R.layout.item_story_tray, parent, false)
        }

        val options = RequestOptions()
        options.dontAnimate()

        val image : CircleImageView = convertView!!.findViewById(R.id.image)
        val txt_username: TextView = convertView!!.findViewById(R.id.txt_username)

        val story_data = story_tray[position]

        Glide.with(mContext).load(story_data.story_user.profile_pic_url).apply(options).into(image)
        txt_username.text = story_data.story_user.username

        return convertView
    }

    override fun getFilter(): Filter {
        if(customFilter == null){
            customFilter = CustomFilter()
        }
        return customFilter!!
    }

    inner class CustomFilter : Filter()
    {
        override fun performFiltering(constraint: CharSequence?): FilterResults {
            var filterResult = FilterResults()

            // Matching ignores case by upper-casing both the query and each username, so the query
            // "ab" matches the username "xAbY". Every username must be non-null, or the !! throws.
            // If original_list is null, this branch returns an empty result.
            if(constraint != null && constraint.count() > 0) {
                // Constraint is not empty

                var search_text = constraint.toString().uppercase()
                var filtered_story_list = ArrayList<InstagramStory>()

                for(story in original_list.orEmpty()) {
                    var username = story.story_user.username!!.uppercase()

                    if(username.contains(search_text)) {
                        filtered_story_list.add(story)
                    }
                }

                filterResult.count = filtered_story_list.count()
                filterResult.values = filtered_story_list
            } else {
                // A null or empty query restores the whole original list. If original_list is
                // still null here, the !! throws.
                filterResult.count = original_list!!.count()
                filterResult.values = original_list!!
            }

            return filterResult
        }

        /**
         * Android runs performFiltering on a worker thread and this method on the UI thread.
         * Replacing story_tray changes what getCount and getView read, and notifyDataSetChanged
         * makes the tray redraw with the matches.
         */
        override fun publishResults(constraint: CharSequence?, results: FilterResults?) {
            story_tray = results?.values as ArrayList<InstagramStory>
            notifyDataSetChanged()
        }

    }

}
