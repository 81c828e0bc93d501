/*
 * Shows a grid of Instagram posts from one of five sources chosen by the posts_type extra: the
 * logged-in user's timeline, their own posts, posts they liked, another user's public posts found
 * by username, or reposts stored on the device. onCreate runs setupView, which reads the mode and
 * binds the views, and then fetch, which sends the request to the matching loader. Each loader
 * adds its results to array_instagram_posts. monitorPosts then sets the empty-state and load-more
 * visibility, and setupGridView creates or refreshes the adapter over that same list. Pagination
 * reads the next cursor from the last post in the list, so pages must be appended in order.
 */
package com.obtetix.getinstagramfollowers.app.Activities

import android.app.Dialog
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.text.Html
import android.text.InputType
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.AdapterView
import android.widget.Button
import android.widget.EditText
import android.widget.GridView
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity

import com.obtetix.getinstagramfollowers.app.R
import com.obtetix.getinstagramfollowers.app.Adapters.PostsImageAdapter
import com.obtetix.getinstagramfollowers.app.Api.InstagramAPI
import com.obtetix.getinstagramfollowers.app.Helpers.Helper
import com.obtetix.getinstagramfollowers.app.Helpers.Helper_IGWebHelper
import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramPost
import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramUser
import com.obtetix.getinstagramfollowers.app.Model.Instagram.MediaToRepost
import com.obtetix.getinstagramfollowers.app.Views.MyProgressDialog
import com.flurry.android.FlurryAgent

class PostsBrowserActivity : AppCompatActivity() {

    /**
     * Created on first use by showIndeterminateDialog and reused for every later request, so one
     * dialog covers all loads.
     */
    var indeterminate_dialog: Dialog? = null
    lateinit var gridView: GridView
    lateinit var lbl_empty: TextView
    lateinit var btn_load_more: Button
    /**
     * Prefills the username prompt. It is set from stored preferences before the first prompt and
     * updated only after a search that returns posts.
     */
    var current_username: String? = null
    var myAdapter: PostsImageAdapter? = null

    /**
     * The list the adapter is given. Loaders append to it, and username search clears it first;
     * its last element carries the paging cursor.
     */
    val array_instagram_posts = ArrayList<InstagramPost>()

    /**
     * Mode selector: 1 timeline, 2 my posts, 3 liked, 4 username search, 5 local reposts. Any
     * other value sets no title, and fetch loads nothing.
     */
    var posts_type = 1

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_posts_browser)

        setupView()
        fetch()
    }


    override fun onCreateOptionsMenu(menu: Menu?): Boolean {
        // Only the username-search mode gets a menu, for changing the username. posts_type is
        // already set by setupView in onCreate when this runs.
        if (posts_type == 4)
            menuInflater.inflate(R.menu.menu_repost_by_username, menu)
        return super.onCreateOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem?): Boolean {
        when (item?.itemId) {
            R.id.change_username -> {
                askUsername()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    fun setupView() {

        // Without the extra, the mode stays at the default timeline (1).
        if (intent.hasExtra("posts_type"))
            posts_type = intent.getIntExtra("posts_type", 1)

        if (posts_type == 1) {
            supportActionBar?.setTitle(Html.fromHtml("<font color=\"black\">My Timeline</font>"))
            FlurryAgent.logEvent("Opened Timeline Activity")
        } else if (posts_type == 2) {
            supportActionBar?.setTitle(Html.fromHtml("<font color=\"black\">My Posts</font>"))
            FlurryAgent.logEvent("Opened My Posts Activity")
        } else if (posts_type == 3) {
            supportActionBar?.setTitle(Html.fromHtml("<font color=\"black\">Posts I've liked</font>"))
            FlurryAgent.logEvent("Opened Posts I've liekd Activity")
        } else if (posts_type == 4) {
            supportActionBar?.setTitle(Html.fromHtml("<font color=\"black\">Search by username</font>"))
            FlurryAgent.logEvent("Opened Search by username Activity")
        } else if (posts_type == 5) {
            supportActionBar?.setTitle(Html.fromHtml("<font color=\"black\">My Old Reposts</font>"))
        }

        supportActionBar?.elevation = 0.3f

        gridView = findViewById(R.id.gridview)
        lbl_empty = findViewById(R.id.lbl_empty)
        btn_load_more = findViewById(R.id.btn_load_more)
        btn_load_more.setOnClickListener({ loadMoreButtonPressed() })
    }

    /**
     * endCursor is null for the first page and a cursor string for the following pages; a non-null
     * value also makes the loaders scroll to the end.
     */
    fun fetch(endCursor: String? = null) {
        if (posts_type == 1) {
            fetchTimeline(endCursor)
        } else if (posts_type == 2) {
            // With no logged-in user id, my-posts mode loads nothing and shows no dialog.
            Helper_IGWebHelper.getLoggedUserId(this)?.let { fetchMyPosts(it, null, endCursor) }
        } else if (posts_type == 3) {
            fetchLikes(endCursor)
        } else if (posts_type == 4) {
            // Username mode ignores the endCursor argument: it takes the cursor and the owner from
            // the last loaded post. Both must be present, or nothing is fetched.
            if (array_instagram_posts.size > 0) {
                val last_post = array_instagram_posts.last()
                last_post.next_cursor?.let {
                    last_post.post_owner?.let { last_post_owner ->
                        fetchMyPosts(last_post_owner.userid, last_post_owner, it.end_cursor)
                    }
                }
            } else {
                // First entry in username mode: prefill the last searched name and prompt, instead
                // of loading at once.
                loadCurrentUsername()
                askUsername()
            }
        } else if (posts_type == 5) {
            fetchLocalPosts()
        }
    }

    fun fetchTimeline(endCursor: String? = null) {
        showIndeterminateDialog()
        InstagramAPI().getUserTimeline(endCursor, this) { instagram_posts: List<InstagramPost>, success: Boolean, statusCode: Int ->
            hideIndeterminateDialog()
            // On failure the dialog is hidden and the grid is left as it was. The failure path is
            // the same in fetchMyPosts and fetchLikes.
            if (success) {
                array_instagram_posts.addAll(instagram_posts)

                monitorPosts()
                setupGridView()

                // Scroll only when this was a "load more" page, so a first load stays at the top.
                endCursor?.let {
                    scrollGridViewToLast()
                }
            }
        }
    }

    fun fetchMyPosts(userId: String, owner: InstagramUser?, endCursor: String? = null) {
        showIndeterminateDialog()
        InstagramAPI().getMyPostsWhileLogged(userId, owner, endCursor, this) { instagram_posts: List<InstagramPost>, success: Boolean, statusCode: Int ->
            hideIndeterminateDialog()
            if (success) {
                array_instagram_posts.addAll(instagram_posts)

                monitorPosts()
                setupGridView()

                endCursor?.let {
                    scrollGridViewToLast()
                }
            }
        }
    }

    fun fetchLikes(endCursor: String? = null) {
        val ig_api = InstagramAPI()
        // The logged-in id gates the request but is not passed on. With no id, nothing is loaded.
        Helper_IGWebHelper.getLoggedUserId(this)?.let {
            showIndeterminateDialog()
            ig_api.getPostsIveLiked(endCursor, this) { instagramPosts: List<InstagramPost>, success: Boolean, statusCode: Int ->
                hideIndeterminateDialog()
                if (success) {
                    array_instagram_posts.addAll(instagramPosts)

                    monitorPosts()
                    setupGridView()

                    endCursor?.let {
                        scrollGridViewToLast()
                    }
                }
            }

        }
    }

    fun loadMoreButtonPressed() {
        // The logged-in check applies to every mode, so in username search without a login the
        // button does nothing.
        if (Helper_IGWebHelper.getLoggedUserId(this) != null && array_instagram_posts.size > 0) {
            val lastpost = array_instagram_posts.last<InstagramPost>()
            // The cursor comes from the last post, so a page whose last post has no cursor ends
            // paging.
            lastpost.next_cursor?.end_cursor?.let { fetch(it) }
        }
    }

    fun monitorPosts() {
        if (array_instagram_posts.size > 0) {
            gridView.visibility = View.VISIBLE
            lbl_empty.visibility = View.INVISIBLE

            val lastpost = array_instagram_posts.last<InstagramPost>()
            // Load more shows only when the last post has a cursor with has_next_page true. A
            // missing cursor or a false flag hides it.
            lastpost.next_cursor.let {
                if (it == null) {
                    btn_load_more.visibility = View.INVISIBLE
                } else {
                    if (it.has_next_page) {
                        btn_load_more.visibility = View.VISIBLE
                    } else {
                        btn_load_more.visibility = View.INVISIBLE
                    }
                }
            }
        } else {
            // When the list is empty, btn_load_more keeps whatever visibility it had before.
            gridView.visibility = View.INVISIBLE
            lbl_empty.visibility = View.VISIBLE
        }
    }

    fun setupGridView() {
        // The adapter and click listener are set up once; later results only trigger
        // notifyDataSetChanged on the same list.
        if (myAdapter == null) {
            myAdapter = PostsImageAdapter(this, array_instagram_posts)
            gridView.adapter = myAdapter
            gridView.onItemClickListener = AdapterView.OnItemClickListener { parent, v, position, id ->
                openItemAtIndex(position)
            }
        } else {
            myAdapter?.notifyDataSetChanged()
        }
    }

    fun scrollGridViewToLast() {
        // This is only called after a successful page was appended. For example, 24 posts gives
        // index 23.
        val lastIndex = array_instagram_posts.size - 1
        gridView.smoothScrollToPosition(lastIndex)
    }

    fun openItemAtIndex(index: Int) {
        val selectedPost = array_instagram_posts[index]

        // Carousels with loaded children open directly. Carousels without children are fetched
        // again by a link built from the shortcode, and nothing happens if the shortcode is null.
        // Single posts open the repost screen.
        if (selectedPost.isCarousel) {
            if (selectedPost.post_children.size > 0) {
                openCarouselView(selectedPost)
            } else {
                selectedPost.shortcode?.let {
                    val instagram_post_url = "https://www.instagram.com/p/$it"
                    searchCarouselByURL(instagram_post_url)
                }
            }
        } else {
            openRepostView(selectedPost)
        }
    }

    fun openCarouselView(selectedPost: InstagramPost) {
        startActivity(Intent(this, CarouselPreSelectorActivity::class.java).apply {
            // Children travel both as their own parcelable list and inside the post itself.
            putParcelableArrayListExtra("media_url", selectedPost.post_children)
            putExtra("instagramPost", selectedPost)
        })
    }


    fun openRepostView(selectedPost: InstagramPost) {
        startActivity(Intent(this, RepostActivity::class.java).apply {
            // A post with no owner username does not open the repost screen.
            // media_type is 2 for video, else 1.
            putExtra("media_to_repost", MediaToRepost(
                    selectedPost.post_owner?.username ?: return,
                    selectedPost.post_owner?.profile_pic_url ?: return,
                    if (selectedPost.isVideo) 2 else 1,
                    selectedPost.post_display_url,
                    selectedPost.post_video_url,
                    selectedPost.post_caption,
                    selectedPost.shortcode))
        })
    }


    fun showIndeterminateDialog() {
        // Lazy creation avoids building the dialog for modes that never show it, such as local
        // reposts.
        if (indeterminate_dialog == null) {
            indeterminate_dialog = MyProgressDialog.indeterminateDialog(this, "Loading...")
        }
        indeterminate_dialog?.show()
    }

    fun hideIndeterminateDialog() {
        indeterminate_dialog?.dismiss()
    }

    fun fetchLocalPosts() {
        // The posts that Repost by URL stored in Realm, newest first
        array_instagram_posts.addAll(Helper.convertOldPostsToInstagramPosts(Helper.getOldPosts(this)))
        monitorPosts()
        setupGridView()
    }


    fun askUsername() {
        // Each call builds a new dialog; the text field is prefilled from current_username when
        // one is set.
        val alert = AlertDialog.Builder(this)
        val et_username = EditText(this)
        alert.setMessage("")
        alert.setTitle("Enter Instagram username")

        et_username.hint = "Enter Instagram username"
        et_username.maxLines = 1
        et_username.inputType = InputType.TYPE_CLASS_TEXT
        et_username.imeOptions = EditorInfo.IME_ACTION_DONE

        if (current_username != null) {
            et_username.setText(current_username)
        }

        alert.setView(et_username)
        alert.setPositiveButton("Continue") { dialog, whichButton ->
            val username_for_alert = et_username.text.toString()
            // An empty entry closes the dialog without searching, so the grid keeps its previous
            // contents.
            if (username_for_alert.length > 0) {
                searchUsername(username_for_alert)
            }
        }

        alert.setNegativeButton("Cancel") { dialog, whichButton ->
            if (array_instagram_posts.size == 0) {
                finish()
            }
        }

        // Not cancelable, so back or an outside tap cannot leave the screen empty with no prompt;
        // only the two buttons close it.
        alert.setCancelable(false)

        // alert.show() returns the dialog, which is needed for the editor-action handler and for
        // getButton; the buttons exist only after show.
        val dialog = alert.show()

        et_username.setOnEditorActionListener { v, actionId, event ->
            if (actionId == EditorInfo.IME_ACTION_DONE) {
                dialog.dismiss()

                val username_for_alert = et_username.text.toString()
                if (username_for_alert.length > 0) {
                    searchUsername(username_for_alert)
                }
            }
            // Returning false lets the default editor-action handling run after the dialog is
            // dismissed.
            false
        }

        dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(this.resources.getColor(R.color.mainBlue))
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(this.resources.getColor(R.color.segmentedGray))
    }

    fun loadCurrentUsername() {
        current_username = Helper_IGWebHelper.getLastSearchedUsername(this)
    }


    fun searchUsername(username: String) {
        showIndeterminateDialog()

        var processed_username = username
        // Only one leading "@" is stripped, so "@@name" becomes "@name".
        if (username.startsWith("@"))
            processed_username = username.removePrefix("@")

        InstagramAPI().getUserPostsNotLogged(processed_username, this) { instagramPosts: List<InstagramPost>, success: Boolean, userFound: Boolean, statusCode: Int ->

            hideIndeterminateDialog()
            // When userFound is false, the dialog is hidden and nothing else happens: no alert and
            // no new prompt.
            if (userFound) {
                if (instagramPosts.size > 0) {
                    current_username = processed_username
                    Helper_IGWebHelper.setLastSearchedUsername(processed_username, this)

                    // A new search replaces the grid contents instead of appending, unlike
                    // pagination.
                    array_instagram_posts.clear()
                    array_instagram_posts.addAll(instagramPosts)

                    monitorPosts()
                    setupGridView()
                } else {
                    // With the user found but no posts returned, success true is shown as a
                    // private profile, with a hint that depends on login, and success false as an
                    // account with no posts. Both alerts prompt for a username again.
                    if (success) {
                        if (Helper_IGWebHelper.getLoggedUserId(this) != null)
                            showErrorAlert("User is private", "Profile must be public in order to view posts. \n\n Or, if you follow this account, you can view all posts", true)
                        else
                            showErrorAlert("User is private", "Profile must be public in order to view posts. \n\n Or, if you follow this account, you can login to Instagram and load all posts", true)
                    } else {
                        showErrorAlert("No posts", "@$processed_username has not posted to Instagram yet", true)
                    }
                }
            }
        }
    }

    fun searchCarouselByURL(urlString: String) {
        showIndeterminateDialog()
        InstagramAPI().getSinglePostByLink(urlString, this) { instagramPost: InstagramPost?, success: Boolean, statusCode: Int ->
            hideIndeterminateDialog()

            // On failure the dialog is only hidden. A successful response with no post gives an
            // alert that does not reopen the username prompt.
            if (success) {
                if (instagramPost != null) {
                    openCarouselView(instagramPost)
                } else {
                    showErrorAlert("Post not found", "Please verify that the url is valid", false)
                }
            }
        }
    }


    fun showErrorAlert(title: String, message: String, ask_again: Boolean) {
        val builder = AlertDialog.Builder(this)
        builder.setTitle(title)
        builder.setMessage(message)

        builder.setPositiveButton("Got it") { dialog, id ->
            if (ask_again) {
                askUsername()
            }
        }

        val alertDialog = builder.create()
        alertDialog.show()
    }

    fun showLoginError(title: String, message: String) {
    }
}
