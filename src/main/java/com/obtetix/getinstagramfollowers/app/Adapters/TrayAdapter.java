/*
 * Lists story owners in a RecyclerView, each storycell row showing the owner's name and a circular
 * avatar. The caller's click listener is attached to each row view once, at creation, so working
 * out which story was tapped is left to that listener. Items are read by position from
 * array_instagram_items, whose size is the row count.
 */
package com.obtetix.getinstagramfollowers.app.Adapters;

import android.content.Context;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtetix.getinstagramfollowers.app.R;
import com.obtetix.getinstagramfollowers.app.database.InstagramStory;
import com.obtetix.getinstagramfollowers.app.Helpers.CircleTransform;
import com.squareup.picasso.Picasso;

import java.util.List;

public class TrayAdapter extends RecyclerView.Adapter<TrayAdapter.ViewHolder> {
    /**
     * Read on every count and bind; the owner must notify the adapter after changing it.
     */
    public List<InstagramStory> array_instagram_items;

    public Context context;
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ImageView img_thumbnail;
        public TextView lbl_username;


        public ViewHolder(View view) {
            super(view);
            lbl_username = view.findViewById(R.id.lbl_username);
            img_thumbnail = view.findViewById(R.id.img_storythumbnail);
        }

    }

    View.OnClickListener onClickListener;

    public TrayAdapter(List<InstagramStory> array_instagram_items, View.OnClickListener onClickListener,
                                 Context context) {
        this.array_instagram_items = array_instagram_items;
        this.onClickListener = onClickListener;
        this.context = context;
    }

    @Override
    public TrayAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.storycell, parent, false);

        // Attached at creation rather than in onBindViewHolder; a recycled row keeps the same
        // listener, so the listener must look up the row's current position when clicked.
        v.setOnClickListener(onClickListener);

        TrayAdapter.ViewHolder vh = new TrayAdapter.ViewHolder(v);

        return vh;
    }

    @Override
    public void onBindViewHolder(TrayAdapter.ViewHolder holder, int position) {
       final InstagramStory item = array_instagram_items.get(position);

        holder.lbl_username.setText(item.getInstagram_owner_name());

        // CircleTransform crops the avatar to a circle before Picasso loads it asynchronously into
        // the view.
        Picasso.with(context).load(item.getInstagram_owner_thumbnailURL()).transform(new CircleTransform()).
                into(holder.img_thumbnail);
    }

    @Override
    public int getItemCount() {
        // No extra rows are added: the count equals the list size, so an empty list shows nothing.
        return array_instagram_items.size();
    }
}
