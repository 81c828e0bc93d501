/*
 * Shows the logged-in user's Instagram profile and sells five coin packages through Google Play
 * in-app billing. On creation it loads package prices and coin amounts from the Parse class
 * "AndroidProduct", keeping the buy buttons disabled until they arrive, and shows the profile from
 * stored preferences before refreshing it through InstagramAPI. A buy button tags the purchase
 * with a fresh random payload. The purchase listener checks that payload, records the purchase in
 * Parse and consumes it, and the consume listener sends the receipt to a validation server,
 * crediting coinsApplied on the user when the server answers status "1". The host must call
 * setCurrentLoggedUser before the view is created and setmHelper before any purchase, because both
 * are dereferenced without null checks.
 */
package com.obtetix.getinstagramfollowers.app;

import android.app.AlertDialog;
import android.app.Fragment;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.obtetix.getinstagramfollowers.app.api.InstagramAPI;
import com.obtetix.db.Following;
import com.obtetix.util.IabHelper;
import com.obtetix.util.IabResult;
import com.obtetix.util.Purchase;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.makeramen.RoundedTransformationBuilder;
import com.parse.FindCallback;
import com.parse.ParseException;
import com.parse.ParseObject;
import com.parse.ParseQuery;
import com.parse.SaveCallback;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.Transformation;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import cz.msebera.android.httpclient.Header;
import org.json.JSONException;
import org.json.JSONObject;

public class GetCoinsFragment extends Fragment {

    /**
     * Log tag shared by the purchase and alert logging below.
     */
    static final String TAG = "CoinsFragment";
    // SKUs for our products: the coin packages
    static final String PACKAGE1 = "com.obtetix.package1";
    static final String PACKAGE2 = "com.obtetix.package2";
    static final String PACKAGE3 = "com.obtetix.package3";
    static final String PACKAGE4 = "com.obtetix.package4";
    static final String PACKAGE5 = "com.obtetix.package5";
    /**
     * Google Play's reserved static test SKU, which returns a successful purchase without a real
     * charge.
     */
    static final String PACKAGETEST = "android.test.purchased";
    /**
     * Assigned in fetchUserInfo before its request starts, so the async success callback can write
     * refreshed profile values through it.
     */
    SharedPreferences.Editor editor;
    // (arbitrary) request code for the purchase flow
    static final int RC_REQUEST = 10002;
    TextView lblIGUsername;
    TextView lblCurrentFollowers;
    ImageView img_profilePic;
    private Button btnLogout;
    private Button btnPackage1, btnPackage2, btnPackage3, btnPackage4, btnPackage5;
    private TextView lbl_Title, lbl_coinsValue;
    // The helper object
    IabHelper mHelper;
    private Purchase thePurchase;
    private IabResult theResult;
    /**
     * Parse user row supplied by the host; its user_id is read, coinsApplied is incremented on it,
     * and Banned is written to it.
     */
    ParseObject currentLoggedUser;
    /**
     * Filled in ascending "order" from Parse, so index i supplies button i+1 and SKU PACKAGE(i+1);
     * array_coinsToGive below follows the same index order.
     */
    List<String> array_packagesPrices;
    List<Number> array_coinsToGive;

    /**
     * Payload of the purchase currently in flight; verifyDeveloperPayload compares against it and
     * then blanks it, so one payload can match only once.
     */
    String uniqueId;

    private InstagramAPI instagramAPI;

    /**
     * Wires each button to its own buy method, starts the async price query and shows the user's
     * profile; the query result can arrive after this method returns.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_get_coins, container, false);

        btnPackage1 = v.findViewById(R.id.btnPackage1);
        btnPackage1.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                buyPackage1();
            }
        });
        btnPackage2 = v.findViewById(R.id.btnPackage2);
        btnPackage2.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                buyPackage2();
            }
        });
        btnPackage3 = v.findViewById(R.id.btnPackage3);
        btnPackage3.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                buyPackage3();
            }
        });
        btnPackage4 = v.findViewById(R.id.btnPackage4);
        btnPackage4.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                buyPackage4();
            }
        });
        btnPackage5 = v.findViewById(R.id.btnPackage5);
        btnPackage5.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                buyPackage5();
            }
        });


        instagramAPI = new InstagramAPI();
        img_profilePic = v.findViewById(R.id.imgProfilePic);
        lblCurrentFollowers = v.findViewById(R.id.lblCurrentFollowers);
        lblIGUsername = v.findViewById(R.id.lblIGUsername);


        // Buttons stay disabled until prices load, because the crediting step later reads
        // array_coinsToGive by index and would fail on an empty list.
        btnPackage1.setEnabled(false);
        btnPackage2.setEnabled(false);
        btnPackage3.setEnabled(false);
        btnPackage4.setEnabled(false);
        btnPackage5.setEnabled(false);
        array_coinsToGive = new ArrayList<>();
        array_packagesPrices = new ArrayList<>();


        // Ordering by "order" is what fixes which product row belongs to which button.
        ParseQuery<ParseObject> query = ParseQuery.getQuery("AndroidProduct");
        query.orderByAscending("order");
// Execute the find asynchronously
        query.findInBackground(new FindCallback<ParseObject>() {
            public void done(List<ParseObject> packagesList, ParseException e) {
                if (e == null) {

                    // setUpPrices reads indexes 0 to 4, so fewer than five rows make its get calls
                    // throw IndexOutOfBoundsException; extra rows are ignored.
                    for (ParseObject item : packagesList) {
                        array_packagesPrices.add(item.getString("itemPrice"));
                        array_coinsToGive.add(item.getNumber("coinsToGive"));
                    }

                    setUpPrices();
                } else {
                    // On a query error only a log line is written, and the buttons stay disabled.
                    Log.d("score", "Error: " + e.getMessage());
                }
            }
        });
        // Reads currentLoggedUser immediately, so setCurrentLoggedUser must already have been
        // called.
        fetchUserInfo();
        return v;
    }

    private void setUpPrices() {


        // The follower count shown is coins divided by 10 with integer division: 1000 coins gives
        // "Get 100 Followers - " plus the price string, and 1005 coins also gives 100.
        btnPackage1.setText("Get " + (array_coinsToGive.get(0).intValue() / 10) + " Followers - " + array_packagesPrices.get(0));
        btnPackage2.setText("Get " + (array_coinsToGive.get(1).intValue() / 10) + " Followers - " + array_packagesPrices.get(1));
        btnPackage3.setText("Get " + (array_coinsToGive.get(2).intValue() / 10) + " Followers - " + array_packagesPrices.get(2));
        btnPackage4.setText("Get " + (array_coinsToGive.get(3).intValue() / 10) + " Followers - " + array_packagesPrices.get(3));
        btnPackage5.setText("Get " + (array_coinsToGive.get(4).intValue() / 10) + " Followers - " + array_packagesPrices.get(4));

        // Buttons are enabled only here, after all five labels have been set.
        btnPackage1.setEnabled(true);
        btnPackage2.setEnabled(true);
        btnPackage3.setEnabled(true);
        btnPackage4.setEnabled(true);
        btnPackage5.setEnabled(true);

    }

    private void buyPackage1() {
        Log.d(TAG, "Buy package 1 button pressed");
        // A fresh uppercase UUID becomes the developer payload, so mPurchaseFinishedListener can
        // check that the purchase it receives came from this press.
        uniqueId = UUID.randomUUID().toString().toUpperCase();
        // The outcome is delivered to mPurchaseFinishedListener; mHelper must already be set
        // through setmHelper.
        mHelper.launchPurchaseFlow(getActivity(), PACKAGE1, RC_REQUEST, mPurchaseFinishedListener, uniqueId);
    }

    /**
     * Same steps as buyPackage1, for PACKAGE2.
     */
    private void buyPackage2() {
        Log.d(TAG, "Buy package 2 button pressed");
        uniqueId = UUID.randomUUID().toString().toUpperCase();
        mHelper.launchPurchaseFlow(getActivity(), PACKAGE2, RC_REQUEST, mPurchaseFinishedListener, uniqueId);
    }

    private void buyPackage3() {
        Log.d(TAG, "Buy package 3 button pressed");
        uniqueId = UUID.randomUUID().toString().toUpperCase();
        mHelper.launchPurchaseFlow(getActivity(), PACKAGE3, RC_REQUEST, mPurchaseFinishedListener, uniqueId);
    }

    private void buyPackage4() {
        Log.d(TAG, "Buy package 4 button pressed");
        uniqueId = UUID.randomUUID().toString().toUpperCase();
        mHelper.launchPurchaseFlow(getActivity(), PACKAGE4, RC_REQUEST, mPurchaseFinishedListener, uniqueId);
    }

    private void buyPackage5() {
        Log.d(TAG, "Buy package 5 button pressed");
        uniqueId = UUID.randomUUID().toString().toUpperCase();
        mHelper.launchPurchaseFlow(getActivity(), PACKAGE5, RC_REQUEST, mPurchaseFinishedListener, uniqueId);
    }

    /**
     * Asks for confirmation, and only the "Yes" button goes on to logoutUser.
     */
    private void logoutButtonPressed() {

        AlertDialog.Builder bld = new AlertDialog.Builder(getActivity());
        bld.setMessage("Are you sure you want to logout?");
        bld.setPositiveButton("Yes",
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        logoutUser();
                    }
                }
        );
        // A null listener means Cancel just closes the dialog.
        bld.setNegativeButton("Cancel", null);
        bld.create().show();
    }

    /**
     * Blanks the session keys in "MyPreferences", clears every stored Following row, then hands
     * control to the host activity; the username, followers and profilePic keys are left as they
     * are.
     */
    private void logoutUser() {
        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences(
                "MyPreferences", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        // commit writes synchronously, so the blanked values are saved before the host reacts to
        // the logout.
        editor.putString("csrftoken", "");
        editor.putString("cookies", "");
        editor.putString("userId", "");
        editor.commit();

        //delete all the records in the app followings table that relates to previous users
        Following.deleteAll(Following.class);


        // The cast requires the host to be MainActivity; any other host throws ClassCastException.
        MainActivity hostActivity = ((MainActivity) getActivity());
        hostActivity.userLoggedOut();
    }

    // Callback for when a purchase is finished
    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener() {
        // Checks run in order: helper disposed, billing failure, payload mismatch. Returning at
        // any of them skips consumeAsync, so crediting never starts.
        public void onIabPurchaseFinished(IabResult result, Purchase purchase) {

            Log.d("GetFollowers", "Purchase finished: " + result + ", purchase: " + purchase);

            // if we were disposed of in the meantime, quit.
            if (mHelper == null) return;
            if (result.isFailure()) {
                complain("Purchase was not completed.");
                return;
            }

            // Compares against the payload set by the most recent button press; a purchase that
            // was not started from this fragment has no matching uniqueId and is rejected.
            if (!verifyDeveloperPayload(purchase)) {
                complain("Error purchasing. Authenticity verification failed.");
                return;
            }

            Log.d(TAG, "Purchase successful.");
            Log.d(TAG, "Purchased Package: " + purchase.getPackageName());
            try {


                // Records the order, SKU, payload, token, signature and user in a Parse "Purchase"
                // row before consumption.
                ParseObject new_purchase = new ParseObject("Purchase");
                new_purchase.put("orderId", purchase.getOrderId());
                new_purchase.put("packageName", purchase.getPackageName());
                new_purchase.put("productId", purchase.getSku());
                new_purchase.put("developerPayload", purchase.getDeveloperPayload());
                new_purchase.put("purchaseToken", purchase.getToken());
                new_purchase.put("user_id",currentLoggedUser.getString("user_id"));
                new_purchase.put("signature",purchase.getSignature());
                // The save is not awaited; if building the row throws, the catch lets consumption
                // go ahead anyway.
                new_purchase.saveInBackground();
            } catch (Exception e){
                // failures while recording the purchase are ignored
            }

            // Consuming makes the SKU buyable again; the coins are credited later in
            // mConsumeFinishedListener, not here.
            mHelper.consumeAsync(purchase, mConsumeFinishedListener);

        }
    };
    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener() {
        // Runs the receipt validation request and, separately and without waiting for it, the
        // order-id length check that can lock the account.
        public void onConsumeFinished(Purchase purchase, IabResult result) {
            Log.d(TAG, "Consumption finished. Purchase: " + purchase + ", result: " + result);
            if (mHelper == null) return;
            // Saved in fields because the HTTP response handler runs later and needs them; a
            // second consumption finishing first would replace them.
            thePurchase = purchase;
            theResult = result;
            //API call to validate the transaction

            AsyncHttpClient client = new AsyncHttpClient();
            // If encoding threw, these would stay null and the literal text "null" would go into
            // the URL; UTF-8 is always supported on Java, so in practice the catch does not run.
            String signation = null;
            String jsonRecipe = null;
            try {
                // Both values are URL-encoded because they are sent as query parameters of a GET
                // request.
                signation = URLEncoder.encode(purchase.getSignature(), "UTF-8");
                jsonRecipe = URLEncoder.encode(purchase.getOriginalJson(), "UTF-8");

            } catch (UnsupportedEncodingException e) {
                e.printStackTrace();
            }

            String clientUrl = "http://receipts.example/InstagramFollowersValidatorAPI/purchaseValidator.php/validateReceipt?originalJson=" + jsonRecipe + "&signature=" + signation;
            Log.d(TAG, "client uRL signature encoded" + clientUrl);
            // The request is asynchronous, so the code after this call runs before any response
            // arrives.
            client.get(clientUrl,

                    new JsonHttpResponseHandler() {
                        @Override
                        public void onStart() {
                        }

                        // When the response returned by REST has Http
                        // response code '200'
                        @Override
                        public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                            Log.v("User Login Result", "Sucess!!");

                            try {
                                // A "status" of "1" means the server accepted the receipt; any
                                // other value shows the support message instead.
                                if (response.getString("status").equalsIgnoreCase("1")) {
                                    // This confirmation is shown before theResult is checked, so
                                    // it appears even when consumption itself failed.
                                    alert("Purchase completed! You will start receiving your followers now. Please wait 3-4 hours for all your followers.");

                                    // Credits are applied only when both the server check and the
                                    // consumption succeeded.
                                    if (theResult.isSuccess()) {
                                        currentLoggedUser.put("temp", "verified");
                                        // Packages 1 and 2 credit 1.5 times their coins and
                                        // packages 3 to 5 credit 1.3 times: 1000 coins on PACKAGE1
                                        // adds 1500.0, and 2000 coins on PACKAGE3 adds 2600.0. A
                                        // SKU matching none of the five only gets the "temp" mark.
                                        if (thePurchase.getSku().equals(PACKAGE1)) {
                                            currentLoggedUser.increment("coinsApplied", (array_coinsToGive.get(0).intValue()) * 1.5);
                                        } else if (thePurchase.getSku().equals(PACKAGE2)) {
                                            currentLoggedUser.increment("coinsApplied", (array_coinsToGive.get(1).intValue()) * 1.5);
                                        } else if (thePurchase.getSku().equals(PACKAGE3)) {
                                            currentLoggedUser.increment("coinsApplied", (array_coinsToGive.get(2).intValue()) * 1.3);
                                        } else if (thePurchase.getSku().equals(PACKAGE4)) {
                                            currentLoggedUser.increment("coinsApplied", (array_coinsToGive.get(3).intValue()) * 1.3);
                                        } else if (thePurchase.getSku().equals(PACKAGE5)) {
                                            currentLoggedUser.increment("coinsApplied", (array_coinsToGive.get(4).intValue()) * 1.3);
                                        }


                                        // The empty callback means a failed save is neither
                                        // retried nor reported.
                                        currentLoggedUser.saveInBackground(new SaveCallback() {
                                            @Override
                                            public void done(ParseException e) {
                                            }
                                        });

                                    } else {
                                        // Reached only after the server accepted the receipt while
                                        // consumption had reported failure.
                                        complain("Error while consuming: " + theResult);
                                    }


                                } else {
                                    complain("Unable to complete purchase. Please contact support@apps.example for support.");
                                }

                            } catch (JSONException e) {
                                // A response without a "status" string throws JSONException, which
                                // is only printed, so the user sees no dialog.
                                e.printStackTrace();
                            }


                        }

                        // When the response returned by REST has Http
                        // response code other than '200' such as '404',
                        // '500' or '403' etc
                        @Override
                        public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                            // Covers non-success responses that carry a JSON body; the user is
                            // told to contact support with the purchase details.
                            Log.v("Receipt Validation Verification", String.valueOf(statusCode));
                            complain("Purchase was completed but we were not able to verify the receipt. Please contact us at support@apps.example, so we can verify your purchase manually." +
                                    "Please be ready to provide your Instagram username and proof of purchase");

                        }

                        @Override
                        public void onRetry(int retryNo) {
                            // called when request is retried
                        }
                    }

            );

            // suspiciously short order ids get the account locked
            if (purchase.getOrderId().length() < 25 ) {
                // An order id shorter than 25 characters sets Banned to 2, whatever the validation
                // server answers; an id of 24 characters is enough to trigger it.
                currentLoggedUser.put("Banned", 2);
                // checkBan runs once the save finishes, even when the save returned an error, and
                // reads the local object, which already holds the new value.
                currentLoggedUser.saveInBackground(new SaveCallback() {
                    @Override
                    public void done(ParseException e) {
                        checkBan();
                    }
                });
            }


            Log.d(TAG, "End consumption flow.");
        }
    };

    /**
     * Verifies the developer payload of a purchase.
     */
    boolean verifyDeveloperPayload(Purchase p) {
        // The comparison ignores case; a null payload from the purchase throws
        // NullPointerException, and a null uniqueId makes the result false.
        String payload = p.getDeveloperPayload();
        Boolean bool = payload.equalsIgnoreCase(uniqueId);
        // Blanking uniqueId means a second callback for the same press cannot pass this check.
        uniqueId = "";
        return bool;
    }

    /**
     * Logs the message at error level, then shows the same text to the user in an alert.
     */
    void complain(String message) {
        Log.e(TAG, "**** TrivialDrive Error: " + message);
        alert(message);
    }

    /**
     * getActivity supplies the dialog context, so this needs the fragment to still be attached
     * when it runs.
     */
    void alert(String message) {

        AlertDialog.Builder bld = new AlertDialog.Builder(getActivity());
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();


    }

    /**
     * Builds and shows the same single-button dialog as alert.
     */
    void boughtAlert(String message) {

        AlertDialog.Builder bld = new AlertDialog.Builder(getActivity());
        bld.setMessage(message);
        bld.setNeutralButton("OK", null);
        Log.d(TAG, "Showing alert dialog: " + message);
        bld.create().show();


    }

    /**
     * Must be called before onCreateView, because fetchUserInfo reads this object right away.
     */
    public void setCurrentLoggedUser(ParseObject m_currentLoggedUser) {
        currentLoggedUser = m_currentLoggedUser;
    }

    /**
     * Both billing listeners treat a null helper as disposed and stop early.
     */
    public void setmHelper(IabHelper m_mHelper) {
        mHelper = m_mHelper;
    }

    /**
     * Comparing the string form matches Banned whether it is stored as the number 2 or the text
     * "2". A match disables all five buy buttons and shows a lock notice; any other value leaves
     * everything unchanged.
     */
    void checkBan() {
        if (currentLoggedUser.get("Banned") != null && currentLoggedUser.get("Banned").toString().equalsIgnoreCase("2")) {
            btnPackage1.setEnabled(false);
            btnPackage2.setEnabled(false);
            btnPackage3.setEnabled(false);
            btnPackage4.setEnabled(false);
            btnPackage5.setEnabled(false);
            AlertDialog.Builder bld = new AlertDialog.Builder(getActivity());
            bld.setMessage("Your account is currently locked from Get Followers for Instagram. Please contact support at support@apps.example for more information. Be ready to provide proof of purchase for the coins packages you bought.");
            bld.setNeutralButton("OK", null);
            bld.create().show();

        }
    }

    /**
     * Shows the cached profile straight away, then requests fresh data with the stored session
     * cookies and, on status "ok", saves it and redraws the profile.
     */
    public void fetchUserInfo() {
        SharedPreferences preferences = getActivity().getApplicationContext().getSharedPreferences(
                "MyPreferences", Context.MODE_PRIVATE);
        // Missing preferences default to empty strings, which setUserInfo accepts without error.
        String sessionCookies = preferences.getString("cookies", "");
        String profile_pic = preferences.getString("profilePic", "");
        String username = preferences.getString("username", "");
        String followers = preferences.getString("followers", "");
        // Drawing the cached values first keeps the labels filled while the network request is
        // pending.
        setUserInfo(profile_pic, username, followers);
        editor = preferences.edit();


        // Uses currentLoggedUser's user_id, so setCurrentLoggedUser must have been called first.
        instagramAPI.getUserInfo(currentLoggedUser.getString("user_id"), sessionCookies, null, getActivity(),
                new JsonHttpResponseHandler() {
                    // When the response returned by REST has Http
                    // response code '200'
                    @Override
                    public void onSuccess(int statusCode, Header[] headers, JSONObject response) {
                        Log.v("User Fetch info Result", "Sucess!!");

                        try {
                            // Any status other than "ok" only logs the HTTP code, and the cached
                            // values stay on screen.
                            if (response.getString("status").equalsIgnoreCase("ok")) {
                                JSONObject user = response.getJSONObject("user");
                                String username = user.getString("username");
                                // The cast expects a JSON number; follower_count arriving as a
                                // string would throw ClassCastException, which the JSONException
                                // catch does not handle.
                                Number followers = (Number) user.get("follower_count");
                                Number following = (Number) user.get("following_count");
                                Number mediaCount = (Number) user.get("media_count");
                                String bio = user.getString("biography");
                                String profile_pic_url = user.getString("profile_pic_url");
                                // Every field read here is required: a missing following_count,
                                // biography or is_private throws JSONException and stops the whole
                                // update, even though only username, followers and the picture URL
                                // are used.
                                Boolean is_private = user.getBoolean("is_private");

                                editor.putString("username", username);
                                editor.putString("followers", followers.toString());
                                editor.putString("profilePic", profile_pic_url);
                                // The new values are committed before the screen is updated, so
                                // the next fetchUserInfo starts from them.
                                editor.commit();

                                setUserInfo(profile_pic_url, username, followers.toString());

                            } else {
                                Log.v("User Login Result", String.valueOf(statusCode));
                            }
                        } catch (JSONException e) {
                            Log.v("User Fetch info Result", "Fail!!");
                            Log.v("Exception", e.toString());

                            e.printStackTrace();
                        }
                    }

                    // When login returned by REST has Http
                    // response code other than '200' such as '404',
                    // '500' or '403' etc
                    @Override
                    public void onFailure(int statusCode, Header[] headers, Throwable throwable, JSONObject errorResponse) {
                        // Error responses with a JSON body are only logged.
                        Log.v("Vote Fragment", String.valueOf(statusCode));
                        Log.v("Vote Fragment", String.valueOf(errorResponse));


                    }

                    @Override
                    public void onFailure(int statusCode, Header[] headers, String res, Throwable throwable) {
                        // Error responses with a plain-text body are only logged.
                        Log.v("Vote Fragment", String.valueOf(statusCode));
                        Log.v("Vote Fragment", String.valueOf(res));

                    }


                });


    }

    /**
     * With empty inputs the labels read "@" and "You only have  followers".
     */
    public void setUserInfo(String profilePic, String username, String followers) {
        lblIGUsername.setText("@" + username);
        lblCurrentFollowers.setText("You only have " + followers + " followers");
        // Only a URL longer than one character is loaded, so the empty default skips Picasso and
        // the image view keeps its current content.
        if (profilePic.length() > 1) {
            // Rounds the picture with a 30dp corner radius and a 1dp white border; oval is off.
            Transformation transformation = new RoundedTransformationBuilder()
                    .borderColor(Color.WHITE)
                    .borderWidthDp(1)
                    .cornerRadiusDp(30)
                    .oval(false)
                    .build();

            Picasso.with(getActivity())
                    .load(profilePic)
                    .transform(transformation)
                    .into(img_profilePic);
        }
    }

}
