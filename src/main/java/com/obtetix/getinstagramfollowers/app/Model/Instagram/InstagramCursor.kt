/*
 * Parcelable pagination cursor built from one of two JSON shapes: a nested page_info object with
 * has_next_page and end_cursor, or flat more_available and next_max_id keys. Both builders return
 * a cursor with no next page and a null position when the flag is absent.
 */
package com.obtetix.getinstagramfollowers.app.Model.Instagram

import android.os.Parcelable
import com.obtetix.getinstagramfollowers.app.SwiftyJson.SwiftyJSON
import kotlinx.android.parcel.Parcelize

@Parcelize
data class InstagramCursor (
    val has_next_page: Boolean = false,
    val end_cursor: String?
) : Parcelable {
    companion object {
        /**
         * A true flag with a missing end_cursor still yields a null position.
         */
        fun build(json : SwiftyJSON) : InstagramCursor{
            // Without a page flag the cursor is dropped as well
            val hasNextPage = json["page_info"]["has_next_page"].getBoolean() ?: return InstagramCursor(false, null)
            return InstagramCursor(
                hasNextPage,
                json["page_info"]["end_cursor"].getString()
            )
        }

        /**
         * Reads top-level keys and takes the id through rawString instead of getString.
         */
        fun buildFromLikes(json : SwiftyJSON) : InstagramCursor{
            val moreAvailable = json["more_available"].getBoolean() ?: return InstagramCursor(false, null)
            return InstagramCursor(
                moreAvailable,
                json["next_max_id"].rawString()
            )
        }
    }
}
