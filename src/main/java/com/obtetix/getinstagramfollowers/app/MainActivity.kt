/*
 * Shows the app's home screen: a set of ActionView rows that each open a repost source, a row for
 * the logged-in account and an ad banner. The stories, timeline, own-posts and liked-posts buttons
 * first check Helper_IGWebHelper for a stored user id and otherwise start InstagramLoginActivity
 * for a result. A successful result, or the delegate callback, runs loadUserInfo, which fetches
 * the timeline and then refreshes the account row. setupView must run in onCreate before
 * updateUserInfo, because it assigns the lateinit rows that onResume reads. Ads are loaded once
 * unless Helper.isProVersion, and checkAds removes the banner on later resumes if the app is pro
 * by then.
 */
package com.obtetix.getinstagramfollowers.app

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.text.Html
import android.util.Log
import android.view.Menu
import android.view.MenuItem
import android.view.View

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import com.obtetix.getinstagramfollowers.app.Activities.InstagramLoginActivity
import com.obtetix.getinstagramfollowers.app.Activities.OldPostsActivity
import com.obtetix.getinstagramfollowers.app.Activities.PostsBrowserActivity
import com.obtetix.getinstagramfollowers.app.Activities.RepostByURLActivity
import com.obtetix.getinstagramfollowers.app.Activities.SettingsActivity
import com.obtetix.getinstagramfollowers.app.Activities.StoriesTrayActivity
import com.obtetix.getinstagramfollowers.app.Api.InstagramAPI
import com.obtetix.getinstagramfollowers.app.Helpers.Helper
import com.obtetix.getinstagramfollowers.app.Helpers.Helper_IGAPI
import com.obtetix.getinstagramfollowers.app.Helpers.Helper_IGWebHelper
import com.obtetix.getinstagramfollowers.app.Interfaces.InstagramLoginDelegate
import com.obtetix.getinstagramfollowers.app.Views.ActionView
import com.flurry.android.FlurryAgent
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.AdView
import com.google.android.gms.ads.MobileAds

/**
 * Implements InstagramLoginDelegate so userLoggedInSuccessfully can reload the account row;
 * onActivityResult triggers the same reload.
 */
class MainActivity : AppCompatActivity(), InstagramLoginDelegate {

    lateinit var action_stories: ActionView
    lateinit var action_timeline: ActionView
    lateinit var action_posts: ActionView
    lateinit var action_likes: ActionView
    lateinit var action_username: ActionView
    lateinit var action_url: ActionView
    lateinit var action_logged_user: ActionView

    /**
     * Profile picture side in dp, converted by getPx; half of it becomes the corner radius, so the
     * picture is drawn as a circle.
     */
    val size_profile_image = 80

    var mAdView: AdView? = null

    /**
     * Request code passed by showInstagramLogin; onActivityResult reacts only when it comes back
     * with RESULT_USER_LOGGED (10), so any other result changes nothing.
     */
    val REQUEST_CODE_INSTAGRAM_LOGIN = 1
    val RESULT_USER_LOGGED = 10


    /**
     * Divides pixels by the system display density and truncates, e.g. 220 px at density 2.75
     * gives 80.
     */
    fun getDp(px: Int): Int {
        val d = Resources.getSystem().displayMetrics.density
        return (px / d).toInt()
    }

    /**
     * Multiplies by the system density and truncates toward zero, so 80 dp is 220 px at density
     * 2.75 and 120 px at 1.5; uses Resources.getSystem, not this activity's resources.
     */
    fun getPx(dp: Int): Int {
        val d = Resources.getSystem().displayMetrics.density
        return (dp * d).toInt()
    }


    override fun onCreate(savedInstanceState: Bundle?) {
        // Theme is set before super.onCreate and setContentView so the inflated layout uses
        // AppTheme.
        setTheme(R.style.AppTheme)
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
        setupView()

        Helper_IGAPI.fetchAppConfig(this)

        setupAds()

        FlurryAgent.logEvent("Opened Multi-repost view")
    }


    override fun onResume() {
        super.onResume()
        // Refreshes the account row on every return to the screen, which also picks up a logout
        // done in another screen.
        updateUserInfo()
        // checkAds only hides the banner and never loads one, so ads are not re-added after they
        // are removed.
        checkAds()
        // Rebuilds the options menu, so "My old reposts" follows the posts stored meanwhile.
        invalidateOptionsMenu()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {

        if (requestCode == REQUEST_CODE_INSTAGRAM_LOGIN && resultCode == RESULT_USER_LOGGED) {
            this.loadUserInfo()
        }

        super.onActivityResult(requestCode, resultCode, data)
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        menuInflater.inflate(R.menu.menu_main, menu)
        // The entry stays hidden unless Helper.hasOldPosts reports stored posts.
        menu?.findItem(R.id.old_posts)?.isVisible = Helper.hasOldPosts(this)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        // Handled items return true; any other id falls through to the superclass.
        when (item?.itemId) {
            R.id.settings -> settingsButtonPressed()
            R.id.old_posts -> oldPostsButtonPressed()
            else -> return super.onOptionsItemSelected(item)
        }
        return true
    }


    fun setupView() {


        // The font tag makes the title render black regardless of the action bar's text colour.
        supportActionBar?.title = Html.fromHtml("<font color=\"black\">Repost</font>")
        supportActionBar?.elevation = 0.3f

        action_stories = findViewById(R.id.action_stories)
        action_timeline = findViewById(R.id.action_timeline)
        action_posts = findViewById(R.id.action_posts)
        action_likes = findViewById(R.id.action_likes)
        action_username = findViewById(R.id.action_username)
        action_url = findViewById(R.id.action_url)
        action_logged_user = findViewById(R.id.action_logged_user)

        // Only the logged-user row gets a larger image: its layout params are resized to 80 dp
        // square and reassigned so the view lays out again.
        val lp = action_logged_user.action_image.layoutParams
        lp.width = getPx(size_profile_image)
        lp.height = getPx(size_profile_image)

        action_logged_user.action_image.layoutParams = lp

        action_stories.action_title.text = "Stories"
        action_stories.action_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.repost_story));

        action_timeline.action_title.text = "My Timeline"
        action_timeline.action_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.repost_timeline));

        action_posts.action_title.text = "My Posts"
        action_posts.action_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.repost_posts));

        action_likes.action_title.text = "Posts I've liked"
        action_likes.action_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.reposts_likes));

        action_username.action_title.text = "Repost by username"
        action_username.action_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.repost_username));

        action_url.action_title.text = "Repost by URL"
        action_url.action_image.setImageDrawable(ContextCompat.getDrawable(getApplicationContext(), R.drawable.repost_url));


    }

    fun storiesButtonPressed(view: View) {

        // Without a stored user id this opens the login screen instead, and the user must tap
        // again after logging in.
        if (Helper_IGWebHelper.getLoggedUserId(this) != null) {
            val myIntent = Intent(this, StoriesTrayActivity::class.java)
            this.startActivity(myIntent)
        } else {
            this.showInstagramLogin()
        }


    }

    fun timelineButtonPressed(view: View) {

        if (Helper_IGWebHelper.getLoggedUserId(this) != null) {

            val myIntent = Intent(this, PostsBrowserActivity::class.java)
            // posts_type selects the feed in PostsBrowserActivity: 1 timeline, 2 own posts, 3
            // liked posts, 4 by username.
            myIntent.putExtra("posts_type", 1)
            this.startActivity(myIntent)
        } else {
            this.showInstagramLogin()
        }


    }

    fun myPostsButtonPressed(view: View) {

        if (Helper_IGWebHelper.getLoggedUserId(this) != null) {

            val myIntent = Intent(this, PostsBrowserActivity::class.java)
            myIntent.putExtra("posts_type", 2)
            this.startActivity(myIntent)
        } else {
            this.showInstagramLogin()
        }


    }

    fun postsIveLikedButtonPressed(view: View) {

        if (Helper_IGWebHelper.getLoggedUserId(this) != null) {

            val myIntent = Intent(this, PostsBrowserActivity::class.java)
            myIntent.putExtra("posts_type", 3)
            this.startActivity(myIntent)
        } else {
            this.showInstagramLogin()
        }


    }

    fun repostByUsernameButtonPressed(view: View) {

        // Unlike the other feed buttons, this one starts without a login check.
        val myIntent = Intent(this, PostsBrowserActivity::class.java)
        myIntent.putExtra("posts_type", 4)
        this.startActivity(myIntent)

    }

    fun repostByURLButtonPressed(view: View) {

        val myIntent = Intent(this, RepostByURLActivity::class.java)
        this.startActivity(myIntent)

    }


    /**
     * Tapping the account row offers logout rather than opening a profile.
     */
    fun myProfileButtonPressed(view: View) {

        this.showLogoutDialog()

    }

    fun settingsButtonPressed() {

        val myIntent = Intent(this, SettingsActivity::class.java)
        this.startActivity(myIntent)

    }

    fun oldPostsButtonPressed() {

        val myIntent = Intent(this, OldPostsActivity::class.java)
        this.startActivity(myIntent)

    }

    fun showInstagramLogin() {
        val myIntent = Intent(this, InstagramLoginActivity::class.java)
        // Started for a result so onActivityResult can reload the account after login.
        this.startActivityForResult(myIntent, REQUEST_CODE_INSTAGRAM_LOGIN)
    }


    override fun userLoggedInSuccessfully() {
        this.loadUserInfo()
    }

    fun loadUserInfo() {

        // Does nothing when no user id is stored; the log line below runs either way.
        if (Helper_IGWebHelper.getLoggedUserId(this) != null) {

            var api = InstagramAPI();
            // Only on success is the account row refreshed, and the returned posts are just
            // logged; on failure the row keeps what updateUserInfo last showed.
            api.getUserTimeline(null, this, { instagram_posts, success, nb_of_posts ->
                if (success) {

                    updateUserInfo()

                    for (post in instagram_posts) {
                        Log.v("MainActivity", "----->>>>>>>> Post id: " + post.post_id + " Owner: " + post.post_owner?.username + " ImageURL: " + post.post_display_url)
                    }

                }
            })

        }

        Log.v("MainActivity", "----->>>>>>>> User is logged : Load userinfo")

    }


    fun updateUserInfo() {

        // A missing user id hides the row with GONE, so the layout collapses around it.
        if (Helper_IGWebHelper.getLoggedUserId(this) != null) {

            action_logged_user.visibility = View.VISIBLE
            val requestOptions = RequestOptions()
            // Radius is half the 80 dp side, so CenterCrop followed by RoundedCorners gives a
            // circular picture; dontAnimate shows it without Glide's transition.
            requestOptions.transforms(CenterCrop(), RoundedCorners(this.getPx(size_profile_image / 2)))
            requestOptions.dontAnimate()

            // Uses the application context, so the load is not tied to this activity's lifecycle.
            Glide.with(getApplicationContext())
                    .load(Helper_IGWebHelper.getLoggedUserProfilePic(this))
                    .apply(requestOptions)
                    .into(action_logged_user.action_image)

            action_logged_user.action_title.text = "@" + Helper_IGWebHelper.getLoggedUsername(this)

        } else {
            action_logged_user.visibility = View.GONE
        }

    }


    /**
     * Refreshes the logged-user row after a logout done elsewhere (the older GetCoinsFragment).
     */
    fun userLoggedOut() {
        this.updateUserInfo()
    }


    fun showLogoutDialog() {

        val builder = AlertDialog.Builder(this)

// Set the alert dialog title
        builder.setTitle("Logout " + Helper_IGWebHelper.getLoggedUsername(this))

// Display a message on alert dialog
        builder.setMessage("Are you sure you want to logout?")


// Set a negative button on alert dialog
        builder.setNegativeButton(
                "Logout", { dialog, which ->

            Helper_IGWebHelper.clearAllLoginValues(this)
            // Refreshes the row after clearing the stored values; it hides only if getLoggedUserId
            // then returns null.
            this.updateUserInfo()

        })

// Set a positive button and its click listener on alert dialog
        builder.setPositiveButton("Cancel") { dialog, which ->


        }


        // Finally, make the alert dialog using builder
        val dialog: AlertDialog = builder.create()

        // Display the alert dialog on app interface
        dialog.show()


        // Colours are set after show(), since AlertDialog creates its buttons only when shown; the
        // positive slot carries Cancel and the negative slot Logout.
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(resources.getColor(R.color.mainBlue));
        dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(resources.getColor(R.color.story_stroke));


    }


    fun setupAds() {

        this.mAdView = findViewById(R.id.adView)

        // Pro users get no ad initialization or request, only a hidden banner.
        if (!Helper.isProVersion(this)) {
            MobileAds.initialize(this, "YOUR_ADMOB_APP_ID")

            // Listener is attached before loadAd so the first load result is caught.
            setAdListener()

            val adRequest = AdRequest.Builder()
                    .addTestDevice("YOUR_TEST_DEVICE_ID")
                    .build()
            this.mAdView?.loadAd(adRequest)

        } else {
            this.mAdView?.visibility = View.GONE
        }

    }


    fun setAdListener() {
        // Banner visibility follows the load result: shown on success, collapsed on failure. The
        // callbacks read mAdView through the field, so once checkAds nulls it they do nothing.
        this.mAdView?.adListener = object : AdListener() {
            // Code to be executed when an ad finishes loading.
            override fun onAdLoaded() {
                mAdView?.visibility = View.VISIBLE

            }

            // Code to be executed when an ad request fails.
            override fun onAdFailedToLoad(errorCode: Int) {

                mAdView?.visibility = View.GONE
            }
        }
    }

    fun checkAds() {
        if (Helper.isProVersion(this)) {

            // Because the field is cleared after hiding, this runs at most once and later resumes
            // skip it.
            if(this.mAdView != null) {

                this.mAdView?.visibility = View.GONE
                this.mAdView = null
            }
        }
    }


}
