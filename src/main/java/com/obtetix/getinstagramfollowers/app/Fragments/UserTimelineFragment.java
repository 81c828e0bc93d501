/*
 * Shows the user's Instagram home feed page by page, and lets a pro user open a post for reposting
 * or save its image or video to storage. setupView builds the views and calls monitorLogin, which
 * either shows the login button or starts fetchFeed. Each successful page is appended to feed, and
 * setInstagramFeed creates or refreshes a FeedAdapter over that list. Row buttons report their
 * action through the view tag, and a single click handler decodes it as load more, save or open.
 * feed and the adapter's list must be the same object for appended pages to appear, and both
 * outlive the view. Downloads land in a temporary file, which is copied into Helper's storage
 * directory and then scanned into the media store.
 */
package com.obtetix.getinstagramfollowers.app.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Bundle;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import androidx.fragment.app.Fragment;
import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.obtetix.getinstagramfollowers.app.Adapters.FeedAdapter;
import com.obtetix.getinstagramfollowers.app.Activities.IAPActivity;
import com.obtetix.getinstagramfollowers.app.Activities.InstagramLoginActivity;
import com.obtetix.getinstagramfollowers.app.MediaViewer;
import com.obtetix.getinstagramfollowers.app.R;
import com.obtetix.getinstagramfollowers.app.api.InstagramAPI;
import com.obtetix.getinstagramfollowers.app.classes.TimelinePost;
import com.obtetix.getinstagramfollowers.app.helper.Helper;
import com.flurry.android.FlurryAgent;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.FileAsyncHttpResponseHandler;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link UserTimelineFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link UserTimelineFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class UserTimelineFragment extends Fragment {

    /**
     * Visible while logged in and the feed has posts. Pressing it clears the feed and reloads from
     * the first request.
     */
    FloatingActionButton refreshButton;
    /**
     * Built on the first successful fetch and kept when the view is rebuilt; logout sets it back
     * to null.
     */
    private FeedAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private OnFragmentInteractionListener mListener;
    private TextView lbl_emptyList;
    private Button loginButton;
    ProgressDialog urlProgress;
    /**
     * Posts from every page fetched so far. It must be the adapter's own list, because fetchFeed
     * appends here and setInstagramFeed only notifies the adapter.
     */
    List<TimelinePost> feed;

    public UserTimelineFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment UserTimelineFragment.
     */
    public static UserTimelineFragment newInstance(String param1, String param2) {
        // Both strings are ignored, so the arguments bundle stays empty.
        UserTimelineFragment fragment = new UserTimelineFragment();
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
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_user_timeline, container, false);
        setupView(view);
        return view;
    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Attaching to a host that lacks the listener throws a RuntimeException.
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
    /**
     * This interface must be implemented by activities that contain this
     * fragment to allow an interaction in this fragment to be communicated
     * to the activity.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
    }

    /**
     * Requires setupView to have run, since feed is first assigned there. mAdapter can still be
     * null if no fetch has succeeded yet.
     */
    public void refreshButtonPressed() {

        // fetchFeed appends to feed, so a refresh must start from an empty list or the first page
        // would be added twice. The list is emptied in place, as the adapter shows this same list.
        feed.clear();
        // Notifying right after clearing keeps the adapter from showing the removed rows while the
        // new page loads.
        if (mAdapter != null) mAdapter.notifyDataSetChanged();
        fetchFeed("");

    }

    private void setupView(View view) {

        FlurryAgent.logEvent("Opened UserTimeline Screen");

        this.loginButton = view.findViewById(R.id.btn_login);
        this.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginButtonPressed(view);
            }
        });

        feed = new ArrayList<TimelinePost>();
        refreshButton = view.findViewById(R.id.refreshfab);

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                refreshButtonPressed();
            }
        });

        lbl_emptyList = view.findViewById(R.id.lbl_empty);
        lbl_emptyList.setVisibility(View.INVISIBLE);

        this.mRecyclerView = view.findViewById(R.id.my_feed_list);
        this.mLayoutManager = new LinearLayoutManager(getActivity());
        this.mRecyclerView.setLayoutManager(mLayoutManager);
        this.mRecyclerView.setHasFixedSize(true);

        // A null adapter means nothing has been fetched for this instance, so monitorLogin decides
        // between showing login and fetching.
        if (mAdapter == null)
            monitorLogin();
        else {
            this.mRecyclerView.setAdapter(this.mAdapter);
            // Rebinds feed to the adapter's list, so later appends reach the rows on screen. The
            // fresh list made above is dropped.
            feed = mAdapter.array_posts;
            monitorLogin();
            monitorListCount();
        }

    }

    private void setInstagramFeed(List<TimelinePost> theFeed) {

        // The first call wires the adapter to theFeed, which is feed at the only call site, and
        // attaches it. Later calls only notify, because the rows already read from feed.
        if (this.mAdapter == null) {

            this.mAdapter = new FeedAdapter(theFeed, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tags decode as follows: the post index comes from the repost button, the
                    // index plus 1000 from the save button, and feed.size() from the load-more
                    // row. Example: tag 5 opens post 5, and tag 1005 saves post 5.
                    Log.v("Main", "Position: " + view.getTag().toString());

                    // A tag equal to the feed size marks the "load more" row
                    if (Integer.parseInt(view.getTag().toString()) == feed.size()) {

                        // Example: with 20 posts the load-more row has tag 20, so post 19 supplies
                        // the max id for the next request, and its posts are appended after it.
                        int currentPosition = Integer.parseInt(view.getTag().toString()) - 1;
                        TimelinePost selectedPost = mAdapter.array_posts.get(currentPosition);
                        Log.v("TimeLine", "Load more!!! " + selectedPost.getMax_id());
                        fetchFeed(selectedPost.getMax_id());
                    } else {

                        // Tags offset by 1000 come from the save button
                        if (Integer.parseInt(view.getTag().toString()) >= 1000)
                            savePostButtonPressed(Integer.parseInt(view.getTag().toString()) - 1000);
                        else
                            repostNowButtonPressed(Integer.parseInt(view.getTag().toString()));
                    }

                }
            }, getContext());
            this.mRecyclerView.setAdapter(this.mAdapter);
            this.mAdapter.notifyDataSetChanged();


        } else {

            this.mAdapter.notifyDataSetChanged();
        }
        // Runs after both branches, so the empty label and the buttons reflect the feed after
        // every page.
        monitorListCount();
    }

    private void fetchFeed(String maxid) {

        // Indeterminate progress dialog; each of the three callbacks dismisses it.
        urlProgress = ProgressDialog.show(getContext(), getResources().getString(R.string.dialog_fetching), "", true);
        InstagramAPI.getUserTimeline(getContext(), maxid, new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                urlProgress.dismiss();
                // Appends rather than replaces. This is what makes paging work, and it is why
                // refreshButtonPressed empties feed first.
                feed.addAll(Helper.parseFeed(response));
                setInstagramFeed(feed);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failure leaves feed and the screen unchanged apart from closing the dialog.
                // The overloads handle a JSON error body and a non-JSON body.
                urlProgress.dismiss();
                if (errorResponse != null) {
                    Log.v("MAIN", "Fail: " + errorResponse.toString());
                }
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                urlProgress.dismiss();
                Log.v("MAIN", "Fail: " + responseString);
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 100 is the request code from loginButtonPressed. The result code is not checked, because
        // monitorLogin asks Helper for the session directly.
        if (requestCode == 100)
            monitorLogin();
    }

    private void monitorLogin() {
        // Does nothing before setupView has assigned loginButton.
        if (loginButton != null) {
            boolean isInstagramLogged = Helper.isInstagramLogged(getContext());
            if (isInstagramLogged) {
                refreshButton.setVisibility(View.VISIBLE);
                loginButton.setVisibility(View.INVISIBLE);

                // Fetches the first page only when the feed is empty, so returning from login with
                // posts loaded does not append a duplicate page.
                if (feed == null || feed.size() == 0)
                    fetchFeed("");

            } else {

                lbl_emptyList.setVisibility(View.INVISIBLE);
                loginButton.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.INVISIBLE);
            }

        }
    }

    private void monitorListCount() {
        // Needs a non-null mAdapter. A null or empty post list shows the empty label and hides the
        // list and the refresh button.
        if (this.mAdapter.array_posts != null && this.mAdapter.array_posts.size() > 0) {

            lbl_emptyList.setVisibility(View.INVISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.VISIBLE);

        } else {
            lbl_emptyList.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
            refreshButton.setVisibility(View.INVISIBLE);
        }
    }

    private void repostNowButtonPressed(Integer index) {

        // Both row actions are gated on Helper.isProVersion; without it the purchase screen opens
        // instead.
        if (Helper.isProVersion(getContext())) {

            Intent mediaViewer = new Intent(getActivity(), MediaViewer.class);
            // Flags the launch as coming from the timeline; the remaining extras copy fields of
            // the selected post.
            mediaViewer.putExtra("isFromTimeline", true);

            TimelinePost selectedPost = mAdapter.array_posts.get(index);

            mediaViewer.putExtra("owner_name", selectedPost.getOwner_username());
            mediaViewer.putExtra("thumbnail_url", selectedPost.getThumbnail_url());
            mediaViewer.putExtra("media_url", selectedPost.getMedia_url());
            mediaViewer.putExtra("owner_thumbnail", selectedPost.getOwner_thumbnail());
            mediaViewer.putExtra("post_id", selectedPost.getPost_id());
            mediaViewer.putExtra("caption", selectedPost.getCaption());
            // Media type 2 is passed as a video here. savePostButtonPressed likewise treats type 1
            // as an image.
            mediaViewer.putExtra("is_video", selectedPost.getMedia_type() == 2);
            startActivity(mediaViewer);
        } else {
            showProMessage();
        }


    }

    private void savePostButtonPressed(Integer index) {

        if (Helper.isProVersion(getContext())) {

            TimelinePost selectedPost = mAdapter.array_posts.get(index);

            // Type 1 is saved as a JPEG. Any other type, including 2, goes down the video path and
            // is saved as an MP4.
            if (selectedPost.getMedia_type() == 1) {
                downloadImage(selectedPost);
            } else {
                downloadVideo(selectedPost);
            }
        } else {
            showProMessage();
        }

    }

    private void downloadImage(final TimelinePost post) {

        // The dialog is dismissed on both success and failure of the download.
        urlProgress = ProgressDialog.show(getActivity(), getResources().getString(R.string.story_preparing), "", true);

        AsyncHttpClient client = new AsyncHttpClient();
        // The handler downloads into a temporary file tied to this context, and onSuccess copies
        // that file to its final location.
        client.get(post.getMedia_url(), new FileAsyncHttpResponseHandler(getContext()) {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, File file) {
                Log.v("Main", "Fail!");
                urlProgress.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File response) {
                urlProgress.dismiss();

                // Images share the directory returned by Helper.getVideoStorageDir and are named
                // by post id, e.g. post 123 becomes 123.jpg. Saving the same post again targets
                // the same path.
                File des = new File(Helper.getVideoStorageDir().getPath() + "/" + post.getPost_id() + ".jpg");

                try {
                    Helper.copy(response, des);
                } catch (IOException e) {
                    e.printStackTrace();
                    // isAdded guards getResources and the Toast, since getResources throws once
                    // the fragment is detached.
                    if (isAdded()) Toast.makeText(getContext(), getResources().getString(R.string.dialog_save_failed), Toast.LENGTH_LONG).show();
                    return;
                }
                // The file is kept when the screen was left during the download, with nothing to tell
                if (!isAdded()) return;

                Toast.makeText(getContext(), getResources().getString(R.string.dialog_image_saved), Toast.LENGTH_LONG).show();

                // Scanning makes the new file visible to gallery apps; the callback only logs the
                // resulting path and uri.
                MediaScannerConnection
                        .scanFile(getContext(),
                                new String[]{des.toString()},
                                null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                        Log.i("ExternalStorage", "Scanned " + path + ":");
                                        Log.i("ExternalStorage", "-> uri=" + uri);
                                    }
                                });

            }

        });

    }

    /**
     * Same flow as downloadImage, but it writes an .mp4 and shows the video-saved message.
     */
    private void downloadVideo(final TimelinePost post) {

        urlProgress = ProgressDialog.show(getActivity(), getResources().getString(R.string.story_preparing), "", true);

        AsyncHttpClient client = new AsyncHttpClient();
        client.get(post.getMedia_url(), new FileAsyncHttpResponseHandler(getContext()) {
            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  Throwable throwable, File file) {
                Log.v("Main", "Fail!");
                urlProgress.dismiss();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, File response) {
                urlProgress.dismiss();

                File des = new File(Helper.getVideoStorageDir().getPath() + "/" + post.getPost_id() + ".mp4");

                try {
                    Helper.copy(response, des);
                } catch (IOException e) {
                    e.printStackTrace();
                    if (isAdded()) Toast.makeText(getContext(), getResources().getString(R.string.dialog_save_failed), Toast.LENGTH_LONG).show();
                    return;
                }
                // As in downloadImage, a detached fragment keeps the copied file but shows no
                // message and skips the media scan.
                if (!isAdded()) return;

                Toast.makeText(getContext(), getResources().getString(R.string.dialog_video_saved), Toast.LENGTH_LONG).show();
                MediaScannerConnection
                        .scanFile(getContext(),
                                new String[]{des.toString()},
                                null,
                                new MediaScannerConnection.OnScanCompletedListener() {
                                    public void onScanCompleted(String path, Uri uri) {
                                        Log.i("ExternalStorage", "Scanned " + path + ":");
                                        Log.i("ExternalStorage", "-> uri=" + uri);
                                    }
                                });

            }

        });

    }

    /**
     * Opens the in-app purchase screen. Nothing here rechecks pro status when that screen returns.
     */
    private void showProMessage() {

        Intent iapView = new Intent(getContext(), IAPActivity.class);
        startActivity(iapView);

    }

    /**
     * Request code 100 must match the check in onActivityResult, or returning from login will not
     * refresh the screen.
     */
    public void loginButtonPressed(View view) {

        Intent loginIntent = new Intent(getActivity(), InstagramLoginActivity.class);
        startActivityForResult(loginIntent, 100);

    }

    /**
     * Confirmation dialog; only the positive button runs logout.
     */
    public void logoutButtonPressed() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
        builder.setMessage(getResources().getString(R.string.alert_logout_message));
        builder.setPositiveButton(getResources().getString(R.string.action_logout), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int id) {
                logout();
            }
        });
        builder.setNegativeButton(getResources().getString(R.string.alert_cancel),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //just dismiss
                    }
                });

        AlertDialog alert = builder.create();
        alert.show();

    }

    public void logout() {
        // Clears every WebView cookie and blanks the saved cookie preference before hiding the
        // list.
        CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        clearCookies();
        mRecyclerView.setVisibility(View.INVISIBLE);
        lbl_emptyList.setVisibility(View.INVISIBLE);

        // Dropping the adapter and its posts makes the next fetch build a fresh one. monitorLogin
        // then shows the login button when Helper reports no session.
        this.mAdapter = null;
        feed = new ArrayList<TimelinePost>();

        monitorLogin();
    }

    private void clearCookies() {
        // Overwrites the "cookies" key in "RepostSavePreferences" with an empty string using a
        // synchronous commit.
        SharedPreferences settings = getContext().getSharedPreferences("RepostSavePreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("cookies", "");
        editor.commit();
    }
}
