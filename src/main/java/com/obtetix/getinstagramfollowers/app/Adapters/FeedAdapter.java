/*
 * Binds a list of timeline posts to a RecyclerView, with one feedcell row per post plus a trailing
 * loadmorecell row whenever the list is non-empty. getItemCount and getItemViewType together
 * create that extra row at index array_posts.size(), and onBindViewHolder checks the same index so
 * that only the load-more button gets wired there. One click listener from the caller serves every
 * button, and it tells the buttons apart by the tag each one carries.
 */
package com.obtetix.getinstagramfollowers.app.Adapters;

import android.content.Context;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtetix.getinstagramfollowers.app.R;
import com.obtetix.getinstagramfollowers.app.classes.TimelinePost;
import com.obtetix.getinstagramfollowers.app.Helpers.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

import mehdi.sakout.fancybuttons.FancyButton;

public class FeedAdapter extends RecyclerView.Adapter<FeedAdapter.ViewHolder> {
    /**
     * Read live on every count and bind, so whoever changes this list must call a notify method
     * afterwards.
     */
    public List<TimelinePost> array_posts;

    public Context context;
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView lbl_caption;
        public ImageView img_thumbnail;
        public TextView lbl_timeAgo;

        private ImageView img_user_thumbnail;
        private TextView lbl_username;
        private FancyButton btn_repostNow;
        private FancyButton btn_saveToGallery;
        private FancyButton btn_loadMore;
        private ImageView image_media_type;

        public ViewHolder(View view) {
            super(view);
            lbl_caption = view.findViewById(R.id.lbl_caption);
            img_thumbnail = view.findViewById(R.id.img_media);
            img_user_thumbnail = view.findViewById(R.id.img_userThumbnail);
            lbl_timeAgo = view.findViewById(R.id.lbl_timeAgo);
            lbl_username = view.findViewById(R.id.lbl_username);
            btn_repostNow = view.findViewById(R.id.btn_repostNow);
            btn_saveToGallery = view.findViewById(R.id.btn_saveToGallery);
            btn_loadMore = view.findViewById(R.id.btn_loadMore);
            image_media_type = view.findViewById(R.id.image_media_type);
        }

    }

    /**
     * Shared by the repost, save and load-more buttons; the tag set while binding is the only
     * thing that identifies the row and the action.
     */
    View.OnClickListener onClickListener;

    public FeedAdapter(List<TimelinePost> array_posts, View.OnClickListener onClickListener,
                       Context context) {
        this.array_posts = array_posts;
        this.onClickListener = onClickListener;
        this.context = context;
    }

    @Override
    public FeedAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        ViewHolder vh = null;
        // Type 1 gets the post layout, and any other type (here 10 from getItemViewType) gets the
        // load-more layout; both layouts share one holder class.
        if (viewType == 1) {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.feedcell, parent, false);
            vh = new ViewHolder(v);
        } else {
            View v = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.loadmorecell, parent, false);
             vh = new ViewHolder(v);
        }

        return vh;
    }

    @Override
    public int getItemViewType(int position) {
        // The extra last row is the "load more" cell
        return (position == array_posts.size()) ? 10 : 1;

    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        // The load-more row's index equals the list size, e.g. 20 for 20 posts; its button is
        // tagged with that size so the listener can recognise it, and no post is read for it.
        if (position == array_posts.size()) {
            holder.btn_loadMore.setTag(position);
            holder.btn_loadMore.setOnClickListener(onClickListener);
            return;
        }
        final TimelinePost item = array_posts.get(position);

        holder.lbl_username.setText(item.getOwner_username());

        // Tags and listeners are reset on every bind because holders are recycled; repost tags
        // hold the plain position and save tags add 1000, so for position 3 the listener sees 3
        // for repost and 1003 for save.
        holder.btn_repostNow.setTag(position);
        holder.btn_repostNow.setOnClickListener(onClickListener);

        holder.btn_saveToGallery.setTag(1000 + position);
        holder.btn_saveToGallery.setOnClickListener(onClickListener);

        // An empty caption hides the label with GONE so the row collapses instead of keeping a
        // blank line, and a non-empty one makes it visible again after recycling.
        if (item.getCaption().length() > 0) {
            holder.lbl_caption.setText(item.getCaption());
            holder.lbl_caption.setVisibility(View.VISIBLE);
        } else {
            holder.lbl_caption.setVisibility(View.GONE);
        }

        // The owner avatar is cropped by CircleTransform; both images load asynchronously through
        // Picasso into the recycled views.
        Picasso.with(context).load(item.getOwner_thumbnail()).transform(new CircleTransform()).into(holder.img_user_thumbnail);

        Picasso.with(context).load(item.getThumbnail_url()).into(holder.img_thumbnail);

        // Media type 2 shows a pink video icon; every other value shows a photo icon tinted with
        // the primary colour.
        if (item.getMedia_type() == 2) {
            holder.image_media_type.setColorFilter(ContextCompat.getColor(context, R.color.materialPink));
            holder.image_media_type.setImageResource(R.drawable.ic_videocam_black_18dp);
        } else {
            holder.image_media_type.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary));
            holder.image_media_type.setImageResource(R.drawable.ic_photo_black_18dp);
        }
    }

    @Override
    public int getItemCount() {
        // An empty list returns 0, so the load-more row appears only once there is at least one
        // post; 5 posts give 6 rows.
        if (array_posts.size() > 0) {
            return array_posts.size() + 1;
        } else {
            return array_posts.size();
        }
    }
}
