package com.obtetix.getinstagramfollowers.app;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.parse.GetCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.RefreshCallback;
import com.parse.SaveCallback;

public class GetFollowersFragment extends Fragment  {

    // UI elements
    private TextView lblCoinsToApply;
    private TextView lbl_Title;
    private TextView lbl_username;
    private TextView lbl_coinsValue;
    private TextView lbl_followersEarned;
    private ImageView profilePic;
    private SeekBar seekBar;
    private Button btn_getFollowers;
    private Button btn_buyPackages;
    private Button btn_rateApp;
    private Button btn_downloadApp;

    ImageView coinsImage;

    // Data
    ParseObject currentLoggedUser;
    int coinsSelected;
    int followersToReceive;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_get_followers, container, false);

        lbl_followersEarned = v.findViewById(R.id.lblFollowersEarned);
        profilePic = v.findViewById(R.id.profilePic);
        btn_getFollowers = v.findViewById(R.id.btnGetFollowers);
        btn_buyPackages = v.findViewById(R.id.btnBuyPackages);
        btn_rateApp = v.findViewById(R.id.btnReviewApp);
        btn_downloadApp = v.findViewById(R.id.btnDownloadApp);

        // Handle download app button clicks (10 coins reward)
        btn_downloadApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                downloadCommentAppButtonPressed();
            }
        });

        // Handle get followers button clicks
        btn_getFollowers.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getFollowersButtonPressed();
            }
        });

        // Handle Buy Packages button clicks
        btn_buyPackages.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                buyPackagesButtonPressed();
            }
        });

        // Handle Review button click (10 coins reward)
        btn_rateApp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                rateAppButtonPressed();
            }
        });

        // Update the coins to apply at initialiation
        updateCoinsValue();
        checkBan();
        setUpRateButton();

        return v;
    }

    // Set the user from the logged in app
    public void setCurrentLoggedUser(ParseObject user) {
        currentLoggedUser = user;
    }

    // Max coins to apply is always REMAINING
    public int maxCoinsToApply() {
        // Get coins remaining
        Number totalCoins = (Number) currentLoggedUser.get("coinsRemaining");
        // CoinsRemaining should always be even but just in case
        return (totalCoins.doubleValue() % 2 == 0) ?
                totalCoins.intValue(): totalCoins.intValue()-1;
    }

    // Apply all remaining coins as followers
    private void getFollowersButtonPressed() {

        // Get coins remaining and compute followers
        Number totalCoins = (Number) currentLoggedUser.get("coinsRemaining");
        followersToReceive = totalCoins.intValue()/2;
        btn_getFollowers.setVisibility(View.GONE);

        // Set coinsRemaining to 0 and apply coins
        if (followersToReceive > 0) {
            currentLoggedUser.put("coinsRemaining", 0);
            if (followersToReceive >= 50)
                currentLoggedUser.increment("coinsApplied", followersToReceive * 17);
            else
                currentLoggedUser.increment("coinsApplied", followersToReceive * 11);
            currentLoggedUser.saveInBackground(new SaveCallback() {
                @Override
                public void done(ParseException e) {
                    if (e == null) {
                        btn_getFollowers.setVisibility(View.VISIBLE);
                        updateCoinsValue();
                        String msg = "Coins Applied! You will be promoted within the app, expect to have " + followersToReceive+" new followers in 1-2 hours!";
                        alert(msg);
                    } else {
                        // Not saved: the coins are given back, to be applied again
                        currentLoggedUser.revert();
                        btn_getFollowers.setVisibility(View.VISIBLE);
                        alert("Coins could not be applied. Please check your connection and try again.");
                    }
                }
            });
        }
        else {
            btn_getFollowers.setVisibility(View.VISIBLE); // User has no coins, send to buy
            getActivity().getActionBar().setSelectedNavigationItem(1);
        }
    }

    // Simple OK Alert
    void alert(String msg) {
        AlertDialog.Builder bld = new AlertDialog.Builder(getActivity());
        bld.setMessage(msg);
        bld.setNeutralButton("OK", null);
        bld.create().show();
    }

    // Check if user is banned from Service and lock UI if they are
    void checkBan() {
        if ((currentLoggedUser.get("Banned")!=null) && (currentLoggedUser.get("Banned").toString().equalsIgnoreCase("2"))){
            if (seekBar != null) {
                seekBar.setVisibility(View.INVISIBLE);
            }
            btn_getFollowers.setVisibility(View.INVISIBLE);
            String msg = "Your account is currently locked from Get Followers for Instagram. Please contact support at support@apps.example for more information. Be ready to provide proof of purchase for the coins packages you bought.";
            AlertDialog.Builder bld = new AlertDialog.Builder(getActivity());
            bld.setMessage(msg);
            bld.setNeutralButton("OK", null);
            bld.create().show();
        }
    }

    // Update the coins value on the screen
    public void updateCoinsValue() {
        Number totalCoins = (Number) currentLoggedUser.get("coinsRemaining");
        lbl_followersEarned.setText("Coins earned: "+totalCoins.intValue());
        btn_getFollowers.setText("Give me my "+totalCoins.intValue()/2+" followers!");

        currentLoggedUser.refreshInBackground(new RefreshCallback(){
            @Override
            public void done(ParseObject parseObject, ParseException e) {

				/* Get updated coins remaining and compute followers */

                Number totalCoins = (Number) currentLoggedUser.get("coinsRemaining");
                lbl_followersEarned.setText("Coins earned: "+totalCoins.intValue());
                btn_getFollowers.setText("Give me my "+totalCoins.intValue()/2+" followers!");
            }
        });

    }

    // Setup the buttons as to if we should show them
    public void setUpRateButton() {
        ParseQuery<ParseObject> query = ParseQuery.getQuery("Production");
        query.getFirstInBackground(new GetCallback<ParseObject>() {
            @Override
            public void done(ParseObject object, ParseException e) {
                if (object != null) {
                    boolean isProd = object.getBoolean("showReviewAndroid");
                    if(object.getBoolean("showCommentsDownload")) {
						// If this user has not had the download app coins given show it
                        if (currentLoggedUser.getBoolean("downloadAppCoinsGiven") == false) {
                            btn_downloadApp.setVisibility(View.VISIBLE);
                        }
                    }
                    if (isProd) {
						// If this user has not had the Review coins given show it
                        if (currentLoggedUser.getBoolean("rateCoinsGiven") == false) {
                            btn_rateApp.setVisibility(View.VISIBLE);
                        }
                    }
                }
            }
        });
    }

    // Buy packages pressed
    public void buyPackagesButtonPressed() {
        getActivity().getActionBar().setSelectedNavigationItem(1);
    }

    // Rate button pressed
    public void rateAppButtonPressed() {

        // Hide rate button - only show once
        btn_rateApp.setVisibility(View.GONE);

		// Mark coins given - add 10
        currentLoggedUser.put("rateCoinsGiven", true);
        currentLoggedUser.increment("coinsRemaining", 10);
        currentLoggedUser.saveInBackground();

        // Update the coin display
        updateCoinsValue();

		/* Open the market activity */

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.obtetix.getinstagramfollowers.app"));
        if (!MyStartActivity(intent))
        {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.obtetix.getinstagramfollowers.app"));
            if (!MyStartActivity(intent))
            {
                Toast.makeText(getActivity(), "Could not open Android market, please install the market app.",Toast.LENGTH_SHORT).show();
            }
        }
    }

	// Download comment app pressed
    public void downloadCommentAppButtonPressed() {

        // Hide download button - only show once
        btn_downloadApp.setVisibility(View.GONE);

        // Mark coins given - add 10
        currentLoggedUser.put("downloadAppCoinsGiven", true);
        currentLoggedUser.increment("coinsRemaining", 10);
        currentLoggedUser.saveInBackground();

		/* Open the market activity */

        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setData(Uri.parse("market://details?id=com.obtetix.getinstagramcomments.app"));
        if (!MyStartActivity(intent))
        {
            intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=com.obtetix.getinstagramcomments.app"));
            if (!MyStartActivity(intent))
            {
                Toast.makeText(getActivity(), "Could not open Android market, please install the market app.",Toast.LENGTH_SHORT).show();
            }
        }

        // Update the coin display
        updateCoinsValue();
    }

    // Open intent
    private boolean MyStartActivity(Intent aIntent) {
        try
        {
            startActivity(aIntent);
            return true;
        }
        catch (ActivityNotFoundException e)
        {
            return false;
        }
    }
}
