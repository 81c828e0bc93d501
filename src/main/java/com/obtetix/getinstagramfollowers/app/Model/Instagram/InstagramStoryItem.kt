/*
 * Builds one parcelable story item from JSON. Each "src" under display_resources becomes an image
 * entry, and each under video_resources becomes a video entry, all tagged with the item's is_video
 * flag. Returns null when the id, the is_video flag or the timestamp is missing, or when no image
 * entry was collected. The first image entry supplies the thumbnail.
 */
package com.obtetix.getinstagramfollowers.app.Model.Instagram

import android.os.Parcelable
import com.obtetix.getinstagramfollowers.app.SwiftyJson.SwiftyJSON
import kotlinx.android.parcel.Parcelize

@Parcelize
data class InstagramStoryItem(
    val story_item_pk: String,
    val story_item_caption: String?,
    val story_is_video: Boolean = false,
    val story_media_thumbnail: String,
    val story_all_media_images: ArrayList<InstagramMediaURL>?,
    val story_all_media_videos: ArrayList<InstagramMediaURL>?,
    val story_taken_at: Int
) : Parcelable {

    companion object {
        fun build(json: SwiftyJSON): InstagramStoryItem? {
            val item_pk = json["id"].getString() ?: return null
            val isVideo = json["is_video"].getBoolean() ?: return null
            val taken_at_timestamp = json["taken_at_timestamp"].getInt() ?: return null

            val all_media_images = ArrayList<InstagramMediaURL>()
            val all_media_videos = ArrayList<InstagramMediaURL>()

            // A missing list leaves the collection empty. An entry without src still adds an
            // InstagramMediaURL whose url is null.
            json["display_resources"].getList()?.let {
                it.forEach {
                    val url = it["src"].getString()
                    all_media_images.add(
                        InstagramMediaURL(
                            url,
                            null,
                            null,
                            isVideo,
                            null
                        )
                    )
                }
            }

            json["video_resources"].getList()?.let {
                it.forEach {
                    val url = it["src"].getString()
                    all_media_videos.add(
                        InstagramMediaURL(
                            url,
                            null,
                            null,
                            isVideo,
                            null
                        )
                    )
                }
            }

            // An item without any image resources is not usable
            if (all_media_images.count() == 0) {
                // This early return keeps first() below from being called on an empty list.
                return null
            }
            // The caption is optional: a missing caption.text leaves it null instead of rejecting
            // the item.
            val caption = json["caption"]["text"].getString()
            // Example: with display_resources [a, b], the thumbnail is the src of a, whatever b
            // holds.
            val thumb = all_media_images.first().url

            return InstagramStoryItem(
                item_pk,
                caption,
                isVideo,
                thumb!!,
                all_media_images,
                all_media_videos,
                taken_at_timestamp
            )
        }
    }
}
