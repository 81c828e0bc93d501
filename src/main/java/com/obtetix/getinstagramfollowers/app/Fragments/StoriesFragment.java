/*
 * Shows the logged-in user's Instagram story tray as a list and opens a detail screen for a tapped
 * entry. setupView builds the views, then monitorLogin chooses between showing a login button and
 * fetching the tray. fetchStories loads the tray through InstagramAPI, and setInstagramStory hands
 * it to a TrayAdapter that is created once and only refreshed after that. monitorListCount then
 * toggles the empty label, the list and the refresh button. The adapter and tray fields outlive
 * the view, so a rebuilt view reuses them. Logging in goes through an activity started for a
 * result with request code 100, and logout wipes WebView cookies and the stored cookie string
 * before resetting state.
 */
package com.obtetix.getinstagramfollowers.app.Fragments;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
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

import com.obtetix.getinstagramfollowers.app.Adapters.TrayAdapter;
import com.obtetix.getinstagramfollowers.app.Activities.InstagramLoginActivity;
import com.obtetix.getinstagramfollowers.app.R;
import com.obtetix.getinstagramfollowers.app.StoriesDetailActivity;
import com.obtetix.getinstagramfollowers.app.api.InstagramAPI;
import com.obtetix.getinstagramfollowers.app.database.InstagramStory;
import com.obtetix.getinstagramfollowers.app.helper.Helper;
import com.flurry.android.FlurryAgent;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

/**
 * A simple {@link Fragment} subclass.
 * Activities that contain this fragment must implement the
 * {@link StoriesFragment.OnFragmentInteractionListener} interface
 * to handle interaction events.
 * Use the {@link StoriesFragment#newInstance} factory method to
 * create an instance of this fragment.
 */
public class StoriesFragment extends Fragment {

    /**
     * Visible while a session exists and the list has rows; hidden while logged out or when the
     * list is empty.
     */
    FloatingActionButton refreshButton;
    /**
     * Created by the first setInstagramStory call and kept when the view is rebuilt. Null means no
     * tray has been shown yet, which is also how setupView decides whether to reattach it.
     */
    private TrayAdapter mAdapter;
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private OnFragmentInteractionListener mListener;
    private TextView lbl_emptyList;

    private Button loginButton;
    ProgressDialog urlProgress;


    /**
     * Last parsed story tray. An empty list makes monitorLogin start a fetch.
     */
    List<InstagramStory> tray;

    public StoriesFragment() {
        // Required empty public constructor
    }

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @param param2 Parameter 2.
     * @return A new instance of fragment StoriesFragment.
     */
    public static StoriesFragment newInstance(String param1, String param2) {
        // Both strings are ignored, so the fragment gets an empty arguments bundle.
        StoriesFragment fragment = new StoriesFragment();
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
    public void onResume() {
        super.onResume();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_stories, container, false);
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
        // The host activity must implement the listener, otherwise attaching fails with a
        // RuntimeException and the fragment never shows.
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

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        // 100 matches the request code used by loginButtonPressed. The result code and data are
        // ignored because monitorLogin reads the session state from Helper itself.
        if (requestCode == 100)
            monitorLogin();
    }

    private void monitorLogin() {
        // loginButton is set only by setupView, so a call made before the view exists does
        // nothing.
        if (loginButton != null) {
            boolean isInstagramLogged = Helper.isInstagramLogged(getContext());
            if (isInstagramLogged) {
                refreshButton.setVisibility(View.VISIBLE);
                loginButton.setVisibility(View.INVISIBLE);

                // Fetches only when nothing is loaded, so coming back from the login screen with
                // stories already listed does not reload them.
                if (tray == null || tray.size() == 0)
                    fetchStories();

            } else {
                lbl_emptyList.setVisibility(View.INVISIBLE);
                loginButton.setVisibility(View.VISIBLE);
                refreshButton.setVisibility(View.INVISIBLE);
            }
        }

    }

    private void setupView(View view) {

        FlurryAgent.logEvent("Opened Stories Screen");
        this.loginButton = view.findViewById(R.id.btn_login);
        this.loginButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                loginButtonPressed(view);
            }
        });

        tray = new ArrayList<InstagramStory>();
        refreshButton = view.findViewById(R.id.refreshfab);
        lbl_emptyList = view.findViewById(R.id.lbl_empty);
        lbl_emptyList.setVisibility(View.INVISIBLE);

        this.mRecyclerView = view.findViewById(R.id.my_stories_list);
        this.mLayoutManager = new LinearLayoutManager(getActivity());
        this.mRecyclerView.setLayoutManager(mLayoutManager);
        this.mRecyclerView.setHasFixedSize(true);

        refreshButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                refreshButtonPressed(v);
            }
        });

        // mAdapter is still set when this instance builds a second view. In that case the existing
        // adapter is reattached and the visibility is recomputed, instead of waiting for a fetch.
        if (mAdapter == null)
            monitorLogin();
        else {
            this.mRecyclerView.setAdapter(this.mAdapter);
            setInstagramStory(Helper.getTray());
            monitorLogin();
            // monitorListCount dereferences mAdapter, and this branch guarantees it is non-null.
            monitorListCount();
        }

    }

    public void refreshButtonPressed(View view) {

        fetchStories();

    }

    private void fetchStories() {

        // Indeterminate progress dialog. Each of the three callbacks below dismisses it, so every
        // response path closes it.
        urlProgress = ProgressDialog.show(getContext(), getResources().getString(R.string.dialog_fetching), "", true);
        InstagramAPI.getUserTray(getContext(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                urlProgress.dismiss();
                // The tray is replaced, not appended to, so each fetch shows exactly the latest
                // response.
                tray = Helper.parseInstagramStoryTray(response);
                setInstagramStory(tray);

            }

            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                // A failure only closes the dialog and logs; the list, label and buttons keep
                // their previous state. The two overloads handle a JSON error body and a non-JSON
                // body.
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

    private void setInstagramStory(List<InstagramStory> theTray) {

        // The first call builds the adapter and its click handler. Later calls swap the adapter's
        // list and notify it, so the RecyclerView keeps the same adapter instance.
        if (this.mAdapter == null) {

            this.mAdapter = new TrayAdapter(theTray, new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tapped row's layout position is used directly as the tray index, e.g.
                    // the third row gives 2.
                    int itemPosition = mRecyclerView.getChildLayoutPosition(view);
                    Log.v("Main", "Position: " + itemPosition);
                    didSelectStory(itemPosition);
                }
            }, getContext());
            this.mRecyclerView.setAdapter(this.mAdapter);
        } else {
            this.mAdapter.array_instagram_items = theTray;
            this.mAdapter.notifyDataSetChanged();
        }

        // Hands the list to Helper; setupView reads it back through Helper.getTray when the view
        // is rebuilt.
        Helper.setTray(tray);
        monitorListCount();
    }

    private void monitorListCount() {
        // Requires mAdapter to be set. Example: a fetch that parses to zero stories shows the
        // empty label and hides both the list and the refresh button.
        if (this.mAdapter.array_instagram_items != null && this.mAdapter.array_instagram_items.size() > 0) {

            lbl_emptyList.setVisibility(View.INVISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
            refreshButton.setVisibility(View.VISIBLE);

        } else {
            lbl_emptyList.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
            refreshButton.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * Asks for confirmation first. Only the positive button calls logout; the negative one just
     * closes the dialog.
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
        // Removes every WebView cookie, then overwrites the saved cookie preference, before hiding
        // the list and label.
        CookieSyncManager.createInstance(getContext());
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.removeAllCookie();
        clearCookies();
        mRecyclerView.setVisibility(View.INVISIBLE);
        lbl_emptyList.setVisibility(View.INVISIBLE);

        // Dropping the adapter and the tray makes the next fetch build a fresh one. monitorLogin
        // then shows the login button when Helper reports no session.
        this.mAdapter = null;
        tray = new ArrayList<InstagramStory>();

        monitorLogin();
    }


    public void loginButtonPressed(View view) {

        Intent loginIntent = new Intent(getActivity(), InstagramLoginActivity.class);
        startActivityForResult(loginIntent, 100);

    }


    /**
     * Stores the string under "cookies" in the "RepostSavePreferences" file with a synchronous
     * commit. clearCookies writes an empty string to the same key.
     */
    private void saveCookies(String cookies) {
        SharedPreferences settings = getContext().getSharedPreferences("RepostSavePreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("cookies", cookies);
        editor.commit();
    }

    private void clearCookies() {
        SharedPreferences settings = getContext().getSharedPreferences("RepostSavePreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = settings.edit();
        editor.putString("cookies", "");
        editor.commit();
    }

    private void didSelectStory(Integer index) {

        Intent storyDetail = new Intent(getActivity(), StoriesDetailActivity.class);

        // Only the row index travels in the intent, not the story itself.
        storyDetail.putExtra("position", index);
        startActivity(storyDetail);
    }
}
