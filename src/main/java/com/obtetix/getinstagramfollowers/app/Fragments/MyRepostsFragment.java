/*
 * Shows the reposted items stored in Realm, newest first, through MyAdapter, with an ad row at the
 * top when showAds is set. onCreateView obtains the Realm and then either builds the adapter from
 * a fresh query or reattaches the one kept from an earlier view. Taps open MediaViewer at the
 * item's index, swipes delete the item inside a Realm transaction, and after each load or delete
 * monitorListCount switches between the list and the empty label. One floating button opens the
 * Instagram app and the other opens the tutorial.
 */
package com.obtetix.getinstagramfollowers.app.Fragments;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.ItemTouchHelper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.obtetix.util.IabHelper;
import com.obtetix.getinstagramfollowers.app.MediaViewer;
import com.obtetix.getinstagramfollowers.app.MyAdapter;
import com.obtetix.getinstagramfollowers.app.R;
import com.obtetix.getinstagramfollowers.app.database.InstagramItem;
import com.obtetix.getinstagramfollowers.app.helper.Helper;

import io.realm.Realm;
import io.realm.RealmQuery;
import io.realm.RealmResults;
import io.realm.Sort;

public class MyRepostsFragment extends Fragment {
    private OnFragmentInteractionListener mListener;
    String currentAnalyzingUrl = "";

    IabHelper mHelper;

    ProgressDialog urlProgress;

    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private MyAdapter mAdapter;

    private TextView lbl_emptyList;

    private Realm realm;
    Activity thisActivity;
    /**
     * Set from Helper.showAds only when the adapter is first built; when true, row 0 is the ad, so
     * item index = row - 1 in both tap and swipe handling.
     */
    Boolean showAds = false;

    public MyRepostsFragment() {
        // Required empty public constructor
    }

    public static MyRepostsFragment newInstance(String param1, String param2) {
        MyRepostsFragment fragment = new MyRepostsFragment();
        Bundle args = new Bundle();

        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // The Realm must be obtained before any query or delete, because fetchInstagramPosts and
        // the swipe handler both use this field.
        realm = Helper.getRealm(getContext());
        View view =  inflater.inflate(R.layout.fragment_my_reposts, container, false);

        FloatingActionButton fab = view.findViewById(R.id.vinefab);
        final FloatingActionButton tutorialFab = view.findViewById(R.id.fabhelp);

        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                openInstagramApp();
            }
        });

        tutorialFab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyRepostsFragment.this.tutorialButtonPressed();
            }
        });

        lbl_emptyList = view.findViewById(R.id.lbl_empty);

        mRecyclerView = view.findViewById(R.id.my_recycler_view);

        mLayoutManager = new LinearLayoutManager(getActivity());
        mRecyclerView.setLayoutManager(mLayoutManager);
        mRecyclerView.setHasFixedSize(true);

        // Drag flags are 0 and both horizontal swipe directions are allowed, so rows can only be
        // swiped away, never reordered.
        ItemTouchHelper.SimpleCallback simpleItemTouchCallback = new ItemTouchHelper.SimpleCallback(0, (ItemTouchHelper.RIGHT | ItemTouchHelper.LEFT)) {

            @Override
            public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder, RecyclerView.ViewHolder target) {
                return false;
            }

            @Override
            public void onSwiped(RecyclerView.ViewHolder viewHolder, int swipeDir) {
                int position = viewHolder.getAdapterPosition();

                // Swiping the ad row deletes nothing; notifyDataSetChanged redraws the list so the
                // swiped-away ad comes back. With ads shown, swiping row 3 deletes item 2.
                if (showAds == true) {
                    // the first row is the ad; items start one row later
                    if (position != 0) {
                        MyRepostsFragment.this.deletePostAtPosition(position - 1);
                    } else {
                        mAdapter.notifyDataSetChanged();
                    }
                } else {
                    MyRepostsFragment.this.deletePostAtPosition(position);
                }

                return;
            }
        };

        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(simpleItemTouchCallback);
        itemTouchHelper.attachToRecyclerView(mRecyclerView);

        // onCreateView can run again on the same instance, so an existing adapter is reattached to
        // the new RecyclerView instead of re-querying, and showAds keeps its first value.
        if (mAdapter == null) {
            showAds = Helper.showAds(getContext());
            this.fetchInstagramPosts();
        } else {
            mRecyclerView.setAdapter(mAdapter);
            this.updateList(mAdapter.array_instagram_items);
            this.monitorListCount();
        }
        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onResume() {
        super.onResume();


    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // The host activity must implement OnFragmentInteractionListener, otherwise attaching
        // throws a RuntimeException naming that context.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        } else {
            throw new RuntimeException(context.toString()
                    + " must implement OnFragmentInteractionListener");
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }


    /**
     * Queries every stored item sorted by instagram_dateAdded, newest first; updateList must run
     * before monitorListCount because the latter reads mAdapter.
     */
    public void fetchInstagramPosts() {
        RealmQuery<InstagramItem> query = realm.where(InstagramItem.class);

        RealmResults<InstagramItem> array_items = query.findAll().sort("instagram_dateAdded", Sort.DESCENDING);
        this.updateList(array_items);
        this.monitorListCount();

    }

    private void updateList(RealmResults<InstagramItem> array_items) {
        // The first call creates the adapter with a row-click handler; later calls only swap in
        // the new results and redraw.
        if (mAdapter == null) {
            mAdapter = new MyAdapter(array_items, new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // The layout position counts the ad row too, so didSelectPost removes that
                    // offset.
                    int itemPosition = mRecyclerView.getChildLayoutPosition(v);

                    Log.v("Main", "Position: " + itemPosition);

                    MyRepostsFragment.this.didSelectPost(itemPosition);
                }
            }, getContext(), showAds);

            mRecyclerView.setAdapter(mAdapter);
        } else {
            mAdapter.array_instagram_items = array_items;
            mAdapter.notifyDataSetChanged();
        }
    }

    /**
     * With ads shown, tapping row 0 gives index -1 and takes the ad branch, while row 4 gives
     * index 3, which is passed to MediaViewer with isFromTimeline false.
     */
    private void didSelectPost(Integer index) {
        if (showAds == true) {
            // accomodate the ads
            index = index - 1;
        }

        if (index >= 0) {
            Intent mediaViewer = new Intent(getActivity(), MediaViewer.class);

            mediaViewer.putExtra("position", index);
            mediaViewer.putExtra("isFromTimeline", false);

            startActivity(mediaViewer);
        } else {
            // Records that the ad was opened, then sends the user to the browser.
            Helper.setAdOpened(getContext());
            String url = "http://developer.example/getcommentsapp";
            Intent i = new Intent(Intent.ACTION_VIEW);
            i.setData(Uri.parse(url));
            startActivity(i);
        }
    }

    /**
     * INVISIBLE hides a view but keeps its layout space, so the empty label and the list simply
     * trade places.
     */
    private void monitorListCount() {
        if (mAdapter.array_instagram_items.size() > 0) {
            lbl_emptyList.setVisibility(View.INVISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
        } else {
            lbl_emptyList.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        }

    }

    private void openInstagramApp() {
        // Returns false when the app could not be launched, in which case a toast explains the
        // shortcut instead.
        boolean isInstagramOpened = Helper.openApp(getActivity(), "com.instagram.android");

        if (!isInstagramOpened) {
            Toast.makeText(getContext(), getResources().getString(R.string.toast_shorcut), Toast.LENGTH_LONG).show();
        }
    }

    public void tutorialButtonPressed() {
        Intent mediaViewer = new Intent(getActivity(), MediaViewer.class);

        // The tutorial flag makes MediaViewer start without any position extra.
        mediaViewer.putExtra("tutorial", true);

        startActivity(mediaViewer);
    }

    /**
     * Realm writes must happen inside a transaction, so the delete, the redraw and the empty-state
     * check all run within executeTransaction.
     */
    private void deletePostAtPosition(final Integer position) {

        realm.executeTransaction(new Realm.Transaction() {
            @Override
            public void execute(Realm realm) {

                // Removes the stored object at that index of the adapter's results; position is
                // already corrected for the ad row.
                mAdapter.array_instagram_items.deleteFromRealm(position);
                mAdapter.notifyDataSetChanged();

                MyRepostsFragment.this.monitorListCount();
            }
        });
    }
}
