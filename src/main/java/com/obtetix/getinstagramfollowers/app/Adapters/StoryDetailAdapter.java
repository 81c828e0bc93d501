/*
 * Shows the items of one stored story in a RecyclerView, each in a storydetailcell row with a
 * relative time, an optional caption, a media-type icon and a thumbnail. The caller's click
 * listener goes on the whole row view when the view is created rather than on each bind, so the
 * listener must work out the row from the view itself. The row count and each bound item come
 * straight from the RealmList passed in.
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
import com.obtetix.getinstagramfollowers.app.database.InstagramStoryItem;
import com.obtetix.getinstagramfollowers.app.helper.Helper;
import com.squareup.picasso.Picasso;

import io.realm.RealmList;

public class StoryDetailAdapter extends RecyclerView.Adapter<StoryDetailAdapter.ViewHolder> {
    /**
     * Read on every count and bind; after changing it, the owner must call a notify method.
     */
    public RealmList<InstagramStoryItem> array_instagram_story_items;

    public Context context;
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public TextView lbl_caption;
        public ImageView img_thumbnail;
        public TextView lbl_timeAgo;

        private ImageView img_media;

        public ViewHolder(View view) {
            super(view);
            lbl_caption = view.findViewById(R.id.lbl_caption);
            img_thumbnail = view.findViewById(R.id.img_storythumbnail);
            img_media = view.findViewById(R.id.img_media_type);
            lbl_timeAgo = view.findViewById(R.id.lbl_timeAgo);
        }

    }

    View.OnClickListener onClickListener;

    public StoryDetailAdapter(RealmList<InstagramStoryItem> array_instagram_story_items,
                              View.OnClickListener onClickListener,
                              Context context) {
        this.array_instagram_story_items = array_instagram_story_items;
        this.onClickListener = onClickListener;
        this.context = context;
    }

    @Override
    public StoryDetailAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.storydetailcell, parent, false);

        // Set once per created view and kept when the row is recycled, so the listener cannot rely
        // on a position captured here.
        v.setOnClickListener(onClickListener);

        StoryDetailAdapter.ViewHolder vh = new StoryDetailAdapter.ViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(StoryDetailAdapter.ViewHolder holder, int position) {
        final InstagramStoryItem item = array_instagram_story_items.get(position);

        // The relative time is recomputed from takenAt on each bind, so it refreshes whenever a
        // row is rebound.
        holder.lbl_timeAgo.setText(Helper.getTimeAgo(item.getTakenAt(), context));

        // Blank captions are hidden with GONE so the row shrinks; non-empty ones are made visible
        // again because recycled rows may have been hidden.
        if (item.getCaption().length() > 0) {

            holder.lbl_caption.setText(item.getCaption());
            holder.lbl_caption.setVisibility(View.VISIBLE);
        } else {
            holder.lbl_caption.setVisibility(View.GONE);
        }

        // Type 2 marks video with a video icon tinted with the primary colour; other types get a
        // photo icon tinted with the accent colour, a different colour pairing from FeedAdapter's.
        if (item.getMedia_type() == 2) {
            holder.img_media.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_videocam_black_18dp));
            holder.img_media.setColorFilter(ContextCompat.getColor(context, R.color.colorPrimary));
        } else {
            holder.img_media.setImageDrawable(context.getResources().getDrawable(R.drawable.ic_photo_black_18dp));
            holder.img_media.setColorFilter(ContextCompat.getColor(context, R.color.colorAccent));
        }

        // The thumbnail loads asynchronously and replaces whatever the recycled view last showed.
        Picasso.with(context).load(item.getMedia_thumbnail()).into(holder.img_thumbnail);
    }

    @Override
    public int getItemCount() {
        return array_instagram_story_items.size();
    }
}
