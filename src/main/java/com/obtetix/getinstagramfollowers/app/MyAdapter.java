/*
 * A RecyclerView adapter over Realm InstagramItem results, with an optional leading ad row.
 * getItemViewType gives position 0 type 0 when showAds is set. onCreateViewHolder inflates adcell
 * or myrepostcell by that type, and onBindViewHolder moves positions down by one to reach the
 * item. getItemCount adds the ad row to the result size.
 */
package com.obtetix.getinstagramfollowers.app;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obtetix.getinstagramfollowers.app.database.InstagramItem;
import com.squareup.picasso.Picasso;

import io.realm.RealmResults;

/**
 * The saved reposts of MyRepostsFragment, one row per item, after a first row advertising another app when showAds
 * holds (the fragment takes one off the row positions then). Every row reports taps to onClickListener.
 */
public class MyAdapter extends RecyclerView.Adapter<MyAdapter.ViewHolder> {
    public RealmResults<InstagramItem> array_instagram_items;

    private final View.OnClickListener onClickListener;
    private final Context context;
    private final boolean showAds;

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView img_media;
        TextView lbl_username;
        TextView lbl_caption;

        ViewHolder(View view) {
            super(view);
            img_media = view.findViewById(R.id.img_media);
            lbl_username = view.findViewById(R.id.lbl_username);
            lbl_caption = view.findViewById(R.id.lbl_caption);
        }
    }

    public MyAdapter(RealmResults<InstagramItem> array_instagram_items, View.OnClickListener onClickListener,
                     Context context, Boolean showAds) {
        this.array_instagram_items = array_instagram_items;
        this.onClickListener = onClickListener;
        this.context = context;
        this.showAds = showAds;
    }

    @Override
    public int getItemViewType(int position) {
        // Type 0 is the ad row and type 1 a repost row; without ads every position is type 1.
        return showAds && position == 0 ? 0 : 1;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(viewType == 0 ? R.layout.adcell : R.layout.myrepostcell, parent, false);
        // The same listener is set on ad rows and repost rows alike, and it receives the tapped
        // row's view.
        v.setOnClickListener(onClickListener);
        return new ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        if (getItemViewType(position) == 0) {
            // The ad layout stays as inflated; no item is read for it.
            return;
        }
        // Example: with ads, position 3 reads item 2; without ads it reads item 3.
        InstagramItem item = array_instagram_items.get(showAds ? position - 1 : position);
        holder.lbl_username.setText("@" + item.getInstagram_owner_name());
        holder.lbl_caption.setText(item.getInstagram_title());
        // Picasso loads the thumbnail asynchronously into the recycled image view.
        Picasso.with(context).load(item.getInstagram_thumbnail_url()).into(holder.img_media);
    }

    @Override
    public int getItemCount() {
        // Example: 5 items give 6 rows with ads, and an empty result still shows the ad row on its
        // own.
        return array_instagram_items.size() + (showAds ? 1 : 0);
    }
}
