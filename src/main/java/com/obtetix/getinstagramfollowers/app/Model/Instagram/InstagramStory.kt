/*
 * Turns a story entry, whose fields sit under a "node" object, into a parcelable story with its
 * owner and no items yet. Returns null when the story id or any of the user's id, username or
 * picture URL is missing.
 */
package com.obtetix.getinstagramfollowers.app.Model.Instagram

import android.os.Parcelable
import com.obtetix.getinstagramfollowers.app.SwiftyJson.SwiftyJSON
import kotlinx.android.parcel.Parcelize

@Parcelize
data class InstagramStory(
    val story_user: InstagramUser,
    val story_id: String,
    val story_items: MutableList<InstagramStoryItem>
) : Parcelable {

    companion object {
        fun build(json: SwiftyJSON): InstagramStory? {

            val story_id = json["node"]["id"].getString() ?: return null
            val userid = json["node"]["user"]["id"].getString() ?: return null
            val username = json["node"]["user"]["username"].getString() ?: return null
            val profile_pic_url = json["node"]["user"]["profile_pic_url"].getString() ?: return null
            val story_user = InstagramUser(userid, username, profile_pic_url)

            // story_items is mutable, so items can be appended after build returns.
            return InstagramStory(story_user, story_id, ArrayList())
        }
    }
}
