/*
 * Builds a parcelable user from JSON, returning null when profile_pic_url or username is missing.
 * A missing id never causes rejection, because a substitute value is always found.
 */
package com.obtetix.getinstagramfollowers.app.Model.Instagram

import android.os.Parcelable
import com.obtetix.getinstagramfollowers.app.SwiftyJson.SwiftyJSON
import kotlinx.android.parcel.Parcelize

@Parcelize
data class InstagramUser(
    val userid: String,
    val username: String,
    val profile_pic_url: String,
    val is_private: Boolean = false
) : Parcelable {

    companion object {


        fun build(json: SwiftyJSON): InstagramUser? {
            val profile_pic_url = json["profile_pic_url"].getString() ?: return null
            val username = json["username"].getString() ?: return null
            var userid = json["id"].getString()
            // Fall back to the numeric pk, then to a placeholder id
            if (userid == null) {
                // Example: with no id but pk 42, userid becomes "42". With neither present, it
                // becomes "1".
                userid = json["pk"].getInt()?.let {
                    it.toString()
                } ?: "1"
            }
            // The two returns differ only in is_private, which is false when the flag is absent.
            json["is_private"].getBoolean()?.let {
                return InstagramUser(
                    userid = userid,
                    username = username,
                    profile_pic_url = profile_pic_url,
                    is_private = it
                )
            }

            return InstagramUser(
                userid = userid,
                username = username,
                profile_pic_url = profile_pic_url,
                is_private = false
            )
        }
    }
}
