/*
 * Wraps Instagram's web GraphQL queries, its mobile liked-posts feed and its plain profile and
 * post pages in callback-style methods, and adds a video download into app storage. Each fetch
 * builds a URL, often with a query hash read from Helper_IGAPI. It sends the URL with Fuel, parses
 * the body with SwiftyJSON or the HTML helpers, and maps each node through a model builder,
 * dropping nulls. The logged-in calls first read a saved cookie string from Helper_IGWebHelper;
 * getUserTimeline also writes the account's username, picture URL and id back there, and the
 * fallback owner in getMyPostsWhileLogged reads them.
 */
package com.obtetix.getinstagramfollowers.app.Api

import android.content.Context
import android.util.Log

import com.obtetix.getinstagramfollowers.app.Helpers.Helper
import com.obtetix.getinstagramfollowers.app.Helpers.Helper_IGAPI
import com.obtetix.getinstagramfollowers.app.Helpers.Helper_IGWebHelper
import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramCursor
import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramMeta
import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramPost
import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramStory
import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramStoryItem
import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramUser
import com.obtetix.getinstagramfollowers.app.SwiftyJson.SwiftyJSON
import com.github.kittinunf.fuel.Fuel
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.result.Result

/**
 * Holds only constant strings, so instances are interchangeable; per-request state lives in locals
 * captured by each response callback.
 */
class InstagramAPI {

    /**
     * A desktop browser identity sent by every web-page and GraphQL call; only getPostsIveLiked
     * and downloadVideo send something else.
     */
    val User_Agent                  = "Mozilla/5.0 (Macintosh; Intel Mac OS X 10.14; rv:64.0) Gecko/20100101 Firefox/64.0"
    /**
     * Base for the GraphQL and profile URLs, and with a trailing slash it is also the referer and
     * origin header value.
     */
    val URL_INSTAGRAM_HOST          = "https://www.instagram.com"
    val URL_USER_POSTS              = "https://www.instagram.com/%@/?__a=1"
    val URL_USER_POSTS_GRAPHQL     = "https://www.instagram.com/graphql/query/?query_hash=%@&variables={\"id\":\"%@\",\"first\":12,\"after\":\"%@\"}"
    val URL_PROFILE_INFO            = "https://www.instagram.com/accounts/edit/?__a=1"
    /**
     * The mobile feed endpoint; getPostsIveLiked appends max_id to it when paging.
     */
    val URL_USER_LIKES              = "https://i.instagram.com/api/v1/feed/liked/"

    /**
     * The completion receives the posts, whether a user object was parsed, and the HTTP status
     * code.
     */
    fun getUserTimeline(endCursor : String? = null,
                    context: Context,
                    completion: (List<InstagramPost>,Boolean,Int)  -> Unit){

        // Only used when a cursor is given; the cursor is embedded in quotes as it stands, so it
        // must not itself contain quotes.
        val timelineVariables =

        "\"fetch_media_item_count\":12,\"fetch_media_item_cursor\":\"$endCursor\",\"fetch_comment_count\":4,\"fetch_like\":10,\"has_stories\":false"

        // With no cursor the variables are just {}, asking for the first page; with cursor "abc"
        // they read {"fetch_media_item_count":12,"fetch_media_item_cursor":"abc",...}.
        val graphQLCall = "$URL_INSTAGRAM_HOST/graphql/query/?query_hash=${Helper_IGAPI.timelineHash(context)}&variables={${if (endCursor != null) timelineVariables else ""}}"

        // Set inside the callback and read when completion is built, so it stays false on failure
        // or when no user node is parsed, even with status 200.
        var responseOK : Boolean = false
        // Nullable because the builders may reject a node; filterNotNull removes those before the
        // caller sees the list.
        val posts = arrayListOf<InstagramPost?>()

        // Every logged-in call sends this saved session cookie string. The request is only made
        // when it exists; without it the caller gets an empty failure with status -1.
        val saved_cookies = Helper_IGWebHelper.restoreCookies(context);

        // Without a cookie no request is sent and the completion runs synchronously; otherwise it
        // runs later from Fuel's response callback.
        if (saved_cookies != null){
            graphQLCall.httpGet()
                .header("Cookie" to saved_cookies)
                .header("User-Agent" to User_Agent)
                .responseString { request, response, result ->
                    when (result) {
                        is Result.Failure -> {
                        }
                        is Result.Success -> {
                            val jsonResult = SwiftyJSON(result.get())
                            val user = InstagramUser.build(jsonResult["data"]["user"])
                            // A body without data.user, for example a logged-out response, leaves
                            // the posts empty and responseOK false.
                            if (user != null){
                                Log.v("InstagramAPI","User: ${user.username}")
                                // Caches the account identity so later calls, such as the owner
                                // fallback in getMyPostsWhileLogged, can read it without another
                                // request.
                                Helper_IGWebHelper.setLoggedUsername(user.username, context)
                                Helper_IGWebHelper.setProfilePicURL(user.profile_pic_url, context)
                                Helper_IGWebHelper.setUserLoggedId(user.userid, context)
                                responseOK = true
                                // One cursor is shared by every post on this page, so each post
                                // carries the position for fetching the next page.
                                val cursor = InstagramCursor.build(jsonResult["data"]["user"]["edge_web_feed_timeline"])
                                jsonResult["data"]["user"]["edge_web_feed_timeline"]["edges"].list?.forEach {
                                    posts.add(InstagramPost.buildFromTimeline(it["node"],cursor))
                                }
                            }
                        }
                    }
                    // Runs for both branches, so a failed request still reports an empty list with
                    // the status code.
                    completion(posts.filterNotNull(), responseOK, response.statusCode)
            }
        } else completion(listOf(), false, -1)
    }

    /**
     * Pages through one account's own media 12 at a time; endCursor null becomes an empty after
     * value, which requests the first page.
     */
    fun getMyPostsWhileLogged( userid : String, current_owner : InstagramUser?, endCursor: String?  = null,
                               context: Context,
                               completion: (List<InstagramPost>,Boolean,Int)  -> Unit){

        // For userid "42" and no cursor the variables read {"id":"42","first":12,"after":""}.
        val URI =  "$URL_INSTAGRAM_HOST/graphql/query/?query_hash=${Helper_IGAPI.userPostsHash(context)}&variables={\"id\":\"$userid\",\"first\":12,\"after\":\"${endCursor ?: ""}\"}"

        val saved_cookies = Helper_IGWebHelper.restoreCookies(context);

        var responseOK : Boolean = false

        val posts = arrayListOf<InstagramPost?>()

        if (saved_cookies != null){
            URI.httpGet()
                .header("User-Agent" to User_Agent)
                .header("Cookie" to saved_cookies)
                .header("referer" to URL_INSTAGRAM_HOST + "/")
                .header("origin" to URL_INSTAGRAM_HOST + "/")
                .responseString { request, response, result ->
                    when (result) {
                        is Result.Failure -> {
                        }
                        is Result.Success -> {
                            // Unlike getUserTimeline, success is not tied to parsing, so any 2xx
                            // body marks responseOK true even if the edges are missing.
                            val jsonResult = SwiftyJSON(result.get())

                            // Fall back to the logged-in account when no owner is given
                            val currentOwner =

                            current_owner ?:

                                InstagramUser(
                                userid = Helper_IGWebHelper.getLoggedUserId(context)!!,
                                username = Helper_IGWebHelper.getLoggedUsername(context)!!,
                                profile_pic_url = Helper_IGWebHelper.getLoggedUserProfilePic(context)!!,
                                is_private = false,
                               )

                            // The stored id, username and picture must exist when no owner is
                            // passed, since each !! throws on null inside the callback.
                            responseOK = true

                            // The cursor comes from edge_owner_to_timeline_media, the same node
                            // whose edges are read next.
                            val cursor = InstagramCursor.build(jsonResult["data"]["user"]["edge_owner_to_timeline_media"])
                            jsonResult["data"]["user"]["edge_owner_to_timeline_media"]["edges"].list?.forEach {
                                posts.add(InstagramPost.buildFromUserPosts(it["node"], currentOwner, cursor))
                            }
                        }
                    }
                    completion(posts.filterNotNull(), responseOK, response.statusCode)
                }
        } else completion(listOf(), false, -1)

    }

    /**
     * Reads the liked-posts feed from the mobile endpoint, paging by max_id rather than a GraphQL
     * cursor.
     */
    fun getPostsIveLiked(endCursor: String?  = null,
                    context: Context,
                    completion: (List<InstagramPost>,Boolean,Int) -> Unit){

        val saved_cookies = Helper_IGWebHelper.restoreCookies(context);

        var responseOK : Boolean = false

        val posts = arrayListOf<InstagramPost?>()

        var URI = URL_USER_LIKES

        // For endCursor "123" the URL becomes .../feed/liked/?max_id=123; with null the first page
        // is requested.
        if (endCursor != null){
            URI = "${URL_USER_LIKES}?max_id=$endCursor"
        }

        if (saved_cookies != null){
            URI.httpGet()
                .header("User-Agent" to  "\"Instagram 70.1.0 (iPhone10,2; iPhone OS 12_0; en_US; en; scale=2.00; 640x1136) AppleWebKit/420+\"")
                .header("Accept-Language" to "en;q=1")
                .header("X-IG-Connection-Type" to "WiFi-Fallback")
                .header("X-IG-Capabilities" to "3w==")
                .header("Content-Type"  to  "application/x-www-form-urlencoded; charset=UTF-8")
                .header("Cookie" to saved_cookies)
                .header("referer" to URL_INSTAGRAM_HOST + "/")
                .header("origin" to URL_INSTAGRAM_HOST + "/")
                .responseString { request, response, result ->
                    when (result) {
                        is Result.Failure -> {
                        }
                        is Result.Success -> {
                            val data = result.get()

                            val json = SwiftyJSON(data)

                            // The cursor is read from the whole response, not from a nested edge
                            // node as in the GraphQL calls.
                            val cursor = InstagramCursor.buildFromLikes(json)

                            responseOK = true

                            // Each element of items goes straight to the builder; there is no node
                            // wrapper here.
                            json["items"].list?.forEach {
                                posts.add(InstagramPost.buildFromUserLikedPosts(it,cursor))
                            }
                        }
                    }
                    completion(posts.filterNotNull(), responseOK, response.statusCode)
                }
        } else completion(listOf(), false, -1)
    }

    /**
     * Asks for the reels tray with only_stories false, and each tray edge becomes one
     * InstagramStory.
     */
    fun getUserStoryTray(context: Context, completion: (List<InstagramStory>,Boolean,Int) -> Unit){

        val URI = "https://www.instagram.com/graphql/query/?query_hash=${Helper_IGAPI.reelsTrayHash(context)}&variables={\"only_stories\":false}"

        val saved_cookies = Helper_IGWebHelper.restoreCookies(context);

        var responseOK : Boolean = false

        val stories = arrayListOf<InstagramStory?>()

        if (saved_cookies != null){
            URI.httpGet()
                .header("User-Agent" to User_Agent)
                .header("Cookie" to saved_cookies)
                .header("referer" to URL_INSTAGRAM_HOST + "/")
                .header("origin" to URL_INSTAGRAM_HOST + "/")
                .responseString { request, response, result ->

                    when (result) {
                        is Result.Failure -> {
                        }
                        is Result.Success -> {
                            val json = SwiftyJSON(result.get())
                            responseOK = true

                            // A missing path at any level yields a null list, so the result is
                            // simply empty with responseOK still true.
                            json["data"]["user"]["feed_reels_tray"]["edge_reels_tray_to_reel"]["edges"].list?.forEach {
                                stories.add(InstagramStory.build(it))
                            }
                        }
                    }
                    completion(stories.filterNotNull(), responseOK, response.statusCode)
                }
        } else completion(listOf(), false, -1)
    }

    /**
     * Fetches the items of the single reel named by story_id; the other id lists are sent empty.
     */
    fun getUserStoryTrayItems(story_id : String, context: Context, completion: (List<InstagramStoryItem>,Boolean,Int) -> Unit){

        val URI = "https://www.instagram.com/graphql/query/?query_hash=${Helper_IGAPI.reelsFeedHash(context)}&variables={\"reel_ids\":[\"${story_id}\"],\"tag_names\":[],\"location_ids\":[],\"highlight_reel_ids\":[],\"precomposed_overlay\":false}"

        val saved_cookies = Helper_IGWebHelper.restoreCookies(context);

        var responseOK : Boolean = false

        val storyItems = arrayListOf<InstagramStoryItem?>()

        if (saved_cookies != null){
            URI.httpGet()
                .header("User-Agent" to User_Agent)
                .header("Cookie" to saved_cookies)
                .header("referer" to URL_INSTAGRAM_HOST + "/")
                .header("origin" to URL_INSTAGRAM_HOST + "/")

                .responseString { request, response, result ->
                    when (result) {
                        is Result.Failure -> {
                        }
                        is Result.Success -> {
                            val json = SwiftyJSON(result.get())
                            responseOK = true
                            // Only the first reels_media entry is read, which matches the one reel
                            // id requested.
                            json["data"]["reels_media"].list?.firstOrNull()?.get("items")?.list?.forEach {
                                storyItems.add(InstagramStoryItem.build(it))
                            }
                        }
                    }
                    completion(storyItems.filterNotNull(), responseOK, response.statusCode)
                }
        } else completion(listOf(), false, -1)
    }

    /**
     * Scrapes the public profile page without cookies; the completion order is posts, private
     * flag, success flag, status code.
     */
    fun getUserPostsNotLogged(username : String, context: Context, completion: (List<InstagramPost>,Boolean,Boolean,Int) -> Unit, ){
        val URI = "${URL_INSTAGRAM_HOST}/${username}"

        var responseOK : Boolean = false

        // Starts true so a page that cannot be parsed is reported as private.
        var is_user_private = true

        val posts = arrayListOf<InstagramPost?>()

        URI.httpGet()
            .header("User-Agent" to User_Agent)
            .header("referer" to URL_INSTAGRAM_HOST + "/")
            .header("origin" to URL_INSTAGRAM_HOST + "/")
            .responseString { request, response, result ->

                when (result) {
                    is Result.Failure -> {
                    }
                    is Result.Success -> {
                        // Set before parsing, so any successful HTML response counts as OK even if
                        // no embedded JSON is found.
                        responseOK = true
                        val jsonData = Helper_IGWebHelper.extractJsonFromHTML(result.get())
                        // Walks entry_data.ProfilePage[0].graphql.user with safe calls; any
                        // missing step skips the whole block.
                        jsonData?.get("entry_data")?.get("ProfilePage")?.list?.firstOrNull()?.get("graphql")?.get("user")?.apply {
                            val cursor = InstagramCursor.build(this["edge_owner_to_timeline_media"])
                            val user =  InstagramUser.build(this)
                            // Posts and the private flag are only taken when both cursor and user
                            // parse; otherwise the result is an empty list and private true.
                            if (cursor != null && user != null) {
                                is_user_private = user.is_private
                                this["edge_owner_to_timeline_media"]["edges"].list?.forEach {
                                    posts.add(InstagramPost.buildFromUserPosts(it["node"], user, cursor))
                                }
                            }
                        }
                    }
                }
                completion(posts.filterNotNull(), is_user_private,responseOK, response.statusCode)
            }
    }

    /**
     * Loads a post's page from the given link and returns at most one post, or null when nothing
     * parses.
     */
    fun getSinglePostByLink(urlString : String,
                            context: Context,
                            completion: (InstagramPost?,Boolean,Int) -> Unit){

        var result_post : InstagramPost? = null

        var responseOK : Boolean = false

        urlString.httpGet()
            .header("User-Agent" to User_Agent)
            .header("referer" to URL_INSTAGRAM_HOST + "/")
            .header("origin" to URL_INSTAGRAM_HOST + "/")
            .responseString {  request, response, result ->
                when (result) {
                    is Result.Failure -> {
                    }
                    is Result.Success -> {
                        responseOK = true
                        val dataString = result.get()
                        val htmlHelper = Helper_IGWebHelper.extractJsonFromHTML(dataString)

                        htmlHelper?.let { jsonData ->
                            val postData = jsonData["entry_data"]["PostPage"].list?.firstOrNull() ?: return@let
                            val singlePost = postData["graphql"]["shortcode_media"]
                            // The timeline builder is reused for the post's shortcode_media node,
                            // with a cursor built from false and null in place of a paged one.
                            InstagramPost.buildFromTimeline(singlePost,InstagramCursor(false,null))?.let {
                                Log.v("Instagram API",it.post_id.toString())
                                result_post = it
                            }
                        }
                    }
                }
                completion(result_post, responseOK, response.statusCode)
            }
    }

    /**
     * Fetches any URL and hands the raw HTML to parseHTMLMeta; the metadata may be null even when
     * responseOK is true.
     */
    fun getMetaFromURL(url : String,
                       context: Context,
                       completion: (InstagramMeta?,Boolean,Int) -> Unit){

        var instagramMeta : InstagramMeta? = null
        var responseOK : Boolean = false

        url.httpGet()
            .header("User-Agent" to User_Agent)
            .header("referer" to URL_INSTAGRAM_HOST + "/")
            .header("origin" to URL_INSTAGRAM_HOST + "/")
            .responseString { request, response, result ->
                when (result) {
                    is Result.Failure -> {
                    }
                    is Result.Success -> {
                        responseOK = true
                        val data = result.get()
                        instagramMeta = Helper_IGWebHelper.parseHTMLMeta(data)
                    }
                }
                completion(instagramMeta, responseOK, response.statusCode)
            }
    }

    /**
     * Downloads into one fixed file name in internal media storage, so each call replaces the
     * previous video.
     */
    fun downloadVideo(context: Context ,videoURL : String, progress : (Float) -> Unit, completion: (String?) -> Unit){
        val destFile = Helper.getInternalMediaStoragePath(context, "lastStoryVideo.mp4")
        Fuel.download(videoURL)
            .destination {_,_ ->
                if (destFile.exists()) destFile.delete()
                destFile
            }
            .progress { readBytes, totalBytes ->
                // An unknown length reports no fraction
                if (totalBytes > 0) {
                    // For example, 512 of 2048 bytes reports 0.25.
                    val dprogress = readBytes.toFloat() / totalBytes.toFloat()
                    progress(dprogress)
                }
            }
            .response{ _, response, _ ->
                when (response.statusCode) {
                    // Only status 200 yields the file path; any other status yields null.
                    200 -> completion(destFile.path)
                    else -> {
                        System.out.print(response.statusCode)
                        completion(null)
                    }
                }
            }
    }
}
