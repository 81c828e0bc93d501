/*
 * Lists the items of one story picked from a shared tray and opens a viewer for the item the user
 * taps. onCreate reads the tray index from the intent and sets up an empty list. onResume checks
 * the login state, and the first resume while logged in starts a fetch of that story's items
 * through InstagramAPI. The response replaces the story's items, and setInstagramStory then
 * creates or refreshes the adapter and switches between the list and an empty-state label. Tapping
 * a row passes that item's first media URL, type, owner name, id and caption as extras to
 * StoryViewer.
 */
package com.obtetix.getinstagramfollowers.app;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.obtetix.getinstagramfollowers.app.Adapters.StoryDetailAdapter;
import com.obtetix.getinstagramfollowers.app.api.InstagramAPI;
import com.obtetix.getinstagramfollowers.app.database.InstagramStory;
import com.obtetix.getinstagramfollowers.app.database.InstagramStoryItem;
import com.obtetix.getinstagramfollowers.app.helper.Helper;
import com.loopj.android.http.JsonHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class StoriesDetailActivity extends AppCompatActivity {

    ProgressDialog urlProgress;
    List<InstagramStory> tray;
    private Button loginButton;
    InstagramStory currentStory;
    /**
     * Set before the first fetch so that later resumes do not fetch again; the refresh button
     * calls fetchStories directly and ignores this flag.
     */
    Boolean alreadyFetched = false;

    private TextView lbl_emptyList;

    //list view
    private RecyclerView mRecyclerView;
    private RecyclerView.LayoutManager mLayoutManager;
    private StoryDetailAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stories);

        setupView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so a login finished on another screen is picked up when the user
        // comes back here.
        monitorLogin();

    }

    private void monitorLogin(){
        if(loginButton!=null) {
            if (Helper.isInstagramLogged(getApplicationContext())) {
                loginButton.setVisibility(View.INVISIBLE);
                // Only the first logged-in resume starts a fetch; for example, three resumes while
                // logged in fetch once.
                if(!alreadyFetched){
                    alreadyFetched = true;
                    fetchStories();
                }

            } else {
                loginButton.setVisibility(View.VISIBLE);
            }
        }
    }

    private void setupView(){
        loginButton = findViewById(R.id.btn_login);

        Integer position = 0;

        Bundle extras = getIntent().getExtras();
        if (extras != null) {
            // getInt returns 0 when the key is absent, so a missing position selects the first
            // story, just as missing extras do.
            position = extras.getInt("position");
        }

        tray = Helper.getTray();
        // The tray must already hold an entry at this index; the index comes from the screen that
        // started this one.
        currentStory = tray.get(position);

        setTitle("Story of " + currentStory.getInstagram_owner_name());

        lbl_emptyList = findViewById(R.id.lbl_empty);
        lbl_emptyList.setVisibility(View.INVISIBLE);

        //RecyclerView
        mRecyclerView = findViewById(R.id.my_stories_list);

        // use a linear layout manager
        mLayoutManager = new LinearLayoutManager(this);
        mRecyclerView.setLayoutManager(mLayoutManager);

        mRecyclerView.setHasFixedSize(true);

    }


    public void refreshButtonPressed(View view) {
        fetchStories();
    }

    private void fetchStories() {
        // Each callback dismisses this dialog, whether the request succeeds or fails in either
        // form.
        urlProgress = ProgressDialog.show(StoriesDetailActivity.this, getResources().getString(R.string.dialog_fetching), "", true);
        InstagramAPI.getUserStory(getApplicationContext(), currentStory.getInstagram_owner_userid(), new JsonHttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                urlProgress.dismiss();
                try{
                    if(response.getString("status").equalsIgnoreCase("ok")){
                        if(response.has("items")){
                            // Items are replaced only when the status is "ok" (case-insensitive)
                            // and an items array is present; otherwise the story keeps its
                            // previous items.
                            currentStory.setStoryItems(Helper.parseTrayItems(response.getJSONArray("items")));
                        }
                    }
                }catch (JSONException e){
                    e.printStackTrace();
                }
                // The tray is parsed again from the same response, but the list on screen follows
                // currentStory, not tray.
                tray = Helper.parseInstagramStoryTray(response);
                setInstagramStory();
            }
            @Override
            public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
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

        // Runs as soon as the request is queued, so the list first shows the items the story
        // already holds; the success callback calls it again with the fetched items.
        setInstagramStory();

    }

    private void setInstagramStory(){

        // The adapter is built once, together with its click listener; later calls replace its
        // list in place and notify it instead of creating a new adapter.
        if (mAdapter == null) {
            mAdapter = new StoryDetailAdapter(currentStory.getStoryItems(), new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The tapped row's layout position is also its index in the story's items
                    // list, which didSelectStoryItem relies on.
                    Integer i = mRecyclerView.getChildLayoutPosition(v);
                    Log.v("Main", "Position: " + i);

                    didSelectStoryItem(i);
                }
            }, getApplicationContext());
            mRecyclerView.setAdapter(mAdapter);
        }
        else {
            mAdapter.array_instagram_story_items = currentStory.getStoryItems();
            mAdapter.notifyDataSetChanged();
        }

        monitorListCount();



    }

    private void monitorListCount(){
        // setInstagramStory always creates the adapter before calling this, so mAdapter is
        // non-null here; an empty list hides the RecyclerView and shows the label.
        if (mAdapter.array_instagram_story_items.size() > 0 ) {
            lbl_emptyList.setVisibility(View.INVISIBLE);
            mRecyclerView.setVisibility(View.VISIBLE);
        }
        else {
            lbl_emptyList.setVisibility(View.VISIBLE);
            mRecyclerView.setVisibility(View.INVISIBLE);
        }
    }

    private void didSelectStoryItem(Integer index){
        Intent storyViewer = new Intent(StoriesDetailActivity.this, StoryViewer.class);

        InstagramStoryItem selectedStoryItem =currentStory.getStoryItems().get(index);

        // Only the first media entry's URL is sent, and each extra key must match a key that
        // StoryViewer.setupView reads.
        storyViewer.putExtra("media_url",selectedStoryItem.getMedia().get(0).getUrl());
        storyViewer.putExtra("media_type",selectedStoryItem.getMedia_type());
        storyViewer.putExtra("username",currentStory.getInstagram_owner_name());
        storyViewer.putExtra("id",selectedStoryItem.getItem_id());
        storyViewer.putExtra("caption",selectedStoryItem.getCaption());
        startActivity(storyViewer);
    }


}
