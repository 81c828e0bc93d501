/*
 * Turns SwiftyJSON post nodes from three differently shaped responses into a Parcelable post model
 * through three companion factories. Each factory returns null when required fields are absent and
 * otherwise reads the caption, picks thumbnail, display and video URLs, and turns carousel
 * children into InstagramMediaURL entries. The caller supplies the pagination cursor, which is
 * copied as-is onto the post. The factories keep no state between calls, so they can be called in
 * any order.
 */
package com.obtetix.getinstagramfollowers.app.Model.Instagram

import android.os.Parcelable
import android.util.Log

import com.obtetix.getinstagramfollowers.app.SwiftyJson.SwiftyJSON

import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the Parcelable code from the constructor properties. Every property except
 * post_children and the two flags may be null, and the flags default to false.
 */
@Parcelize
data class InstagramPost constructor(
    val post_id: String?,
    val post_owner: InstagramUser?,
    val isVideo: Boolean = false,
    val isCarousel: Boolean = false,
    val post_caption: String?,
    val post_thumbnail_url: String?,
    val post_display_url: String?,
    val post_video_url: String?,
    val post_children: ArrayList<InstagramMediaURL>,
    val next_cursor: InstagramCursor?,
    val shortcode: String?
) : Parcelable {

    companion object {
        /**
         * Parses the node shape that carries display_url, display_resources and an owner object.
         * The node must have id, display_url, is_video and owner.id, and InstagramUser.build must
         * accept the owner. shortcode is always null here.
         */
        fun buildFromTimeline(
            json: SwiftyJSON,
            next_cursor: InstagramCursor?
        ): InstagramPost? {
            // These null checks let the later !! reads of id, display_url and is_video run without
            // throwing.
            if (json.get("id").string == null) return null
            if (json.get("display_url").string == null) return null
            if (json.get("is_video").boolean == null) return null
            // A node can still be rejected after this check, because InstagramUser.build on the
            // same owner node may return null.
            if (json.get("owner").get("id").string == null) return null
            val owner = InstagramUser.build(json.get("owner")) ?: return null
            val is_video = json.get("is_video").boolean!!
            val post_children: ArrayList<InstagramMediaURL> = arrayListOf()
            // The caption is the text of the first caption edge's node. It is null when the edges
            // list is missing or empty.
            var postCaption: String? =
                json.get("edge_media_to_caption").get("edges").list?.firstOrNull()?.get("node")
                    ?.get("text")?.string
            // With three display_resources, the third entry's src becomes the thumbnail, and if
            // that entry has no src, display_url is used. A missing or empty list also falls back
            // to display_url.
            var display_url: String? =
                if ((json.get("display_resources").list?.size ?: 0) == 0) json.get("display_url").string!! else json.get(
                    "display_resources"
                ).list?.last()?.get("src")?.string ?: json.get("display_url").string!!
            var video_url: String? = null
            var isCarousel = false
            // A child counts only if its node has a non-empty display_resources list. It
            // contributes the last resource's src, config_width and config_height, and children
            // without resources are skipped silently.
            json.get("edge_sidecar_to_children").get("edges").list?.forEach { child ->
                if ((child.get("node").get("display_resources").list?.size
                        ?: 0) > 0 && child.get("node").get("display_resources").list?.last() != null
                ) {
                    val media = child.get("node").get("display_resources").list?.last()
                    // A child lacking is_video is treated as an image, and video_url is read only
                    // for video children.
                    val is_video = child.get("node").get("is_video").boolean ?: false
                    val child_video_url =
                        if (is_video) child.get("node").get("video_url").string else null
                    post_children.add(
                        InstagramMediaURL(
                            media!!.get("src").string,
                            media.get("config_width").int,
                            media.get("config_height").int,
                            is_video,
                            child_video_url
                        )
                    )
                    // The post is marked as a carousel only when at least one child was added. A
                    // sidecar whose children all lack display_resources therefore stays false.
                    isCarousel = true
                }
            }
            // video_url is read only for video posts and can still be null if the field is absent.
            if (is_video) video_url = json.get("video_url").string
            // post_display_url keeps the raw display_url, while the thumbnail may be the last,
            // often different, display resource.
            return InstagramPost(
                post_id = json.get("id").string!!,
                isVideo = is_video,
                isCarousel = isCarousel,
                post_owner = owner,
                post_caption = postCaption,
                post_thumbnail_url = display_url,
                post_video_url = video_url,
                post_display_url = json.get("display_url").string!!,
                post_children = post_children,
                next_cursor = next_cursor,
                shortcode = null
            )
        }

        /**
         * Parses a node whose owner the caller already knows, so no owner is read from JSON. The
         * node must also have thumbnail_src, which becomes the thumbnail. Unlike the timeline
         * factory, it copies shortcode.
         */
        fun buildFromUserPosts(
            json: SwiftyJSON,
            owner: InstagramUser, next_cursor: InstagramCursor?
        ): InstagramPost? {
            // Logs the id node before validation, so rejected nodes are logged too.
            Log.v("InstagramPost", json.get("id").toString())
            if (json.get("id").string == null) return null
            if (json.get("thumbnail_src").string == null) return null
            if (json.get("display_url").string == null) return null
            if (json.get("is_video").boolean == null) return null
            val is_video = json.get("is_video").boolean!!
            var video_url: String? = null
            val post_children: ArrayList<InstagramMediaURL> = arrayListOf()
            var postCaption: String? =
                json.get("edge_media_to_caption").get("edges").list?.firstOrNull()?.get("node")
                    ?.get("text")?.string

            var isCarousel = false
            // Children are extracted exactly as in buildFromTimeline: the last display resource of
            // each child that has any.
            json.get("edge_sidecar_to_children").get("edges").list?.forEach { child ->
                if ((child.get("node").get("display_resources").list?.size
                        ?: 0) > 0 && child.get("node").get("display_resources").list?.last() != null
                ) {
                    val media = child.get("node").get("display_resources").list?.last()
                    val is_video = child.get("node").get("is_video").boolean ?: false
                    val child_video_url =
                        if (is_video) child.get("node").get("video_url").string else null
                    post_children.add(
                        InstagramMediaURL(
                            media!!.get("src").string,
                            media.get("config_width").int,
                            media.get("config_height").int,
                            is_video,
                            child_video_url
                        )
                    )
                    isCarousel = true
                }
            }

            if (is_video) video_url = json.get("video_url").string
            return InstagramPost(
                post_id = json.get("id").string!!,
                isVideo = is_video,
                isCarousel = json.get("__typename").string == "GraphSidecar" || isCarousel,
                post_thumbnail_url = json.get("thumbnail_src").string!!,
                post_owner = owner,
                post_caption = postCaption,
                post_video_url = video_url,
                post_display_url = json.get("display_url").string!!,
                post_children = post_children,
                next_cursor = next_cursor,
                shortcode = json.get("shortcode").string
            )
        }

        /**
         * Parses a node shape keyed by media_type, user, image_versions2 and carousel_media, where
         * media_type 2 is handled as video. The node needs an id, a media_type and a user accepted
         * by InstagramUser.build, and shortcode is always null.
         */
        fun buildFromUserLikedPosts(
            json: SwiftyJSON, next_cursor: InstagramCursor?
        ): InstagramPost? {
            if (json.get("id").string == null) return null
            if (json.get("media_type").int == null) return null
            val media_type = json.get("media_type").int!!
            val post_children: ArrayList<InstagramMediaURL> = arrayListOf()
            var video_url: String? = null
            val owner: InstagramUser =
                InstagramUser.build(json.get("user")) ?: return null
            // The initial cover is the first image candidate's url. It may be replaced later by
            // the first carousel child.
            var cover_url =
                json.get("image_versions2").get("candidates").list?.firstOrNull()?.get("url")?.string
            var postCaption: String? = json.get("caption").get("text").string
            val video_versions: List<SwiftyJSON>? =
                if (media_type == 2) json.get("video_versions").list else null
            // For media_type 2 this takes the first video version's url, and an empty list gives
            // null. For other types video_versions is null, so video_url ends up null as well.
            if (video_versions != null && video_versions.isNullOrEmpty()) video_url = null else video_url = video_versions?.firstOrNull()?.get("url")?.string
            var isCarousel = false
            // Children are read only when carousel_media_count is above zero. A missing count
            // counts as zero.
            if ((json.get("carousel_media_count").int ?: 0) > 0) {
                json.get("carousel_media").list?.forEach { child ->
                    if (child.get("media_type").int == null) return@forEach
                    val media_type = child.get("media_type").int!!
                    var is_video = false
                    var media_url: String?
                    var media_width: Int?
                    var media_height: Int?
                    var child_video_url: String? = null
                    // A video child takes its url from the first image candidate, and its size
                    // comes from the first video version when one exists. Without video versions,
                    // both size and url fall back to the image candidate.
                    if (media_type == 2) {
                        is_video = true
                        media_url =
                            child.get("image_versions2").get("candidates").list?.firstOrNull()?.get(
                                "url"
                            )?.string
                        val video_vs = child.get("video_versions").list
                        if (video_vs != null && !video_vs.isNullOrEmpty()) {
                            // Videos take their size from the first video version
                            media_height = video_vs.first()?.get("height")?.int
                            media_width = video_vs.first()?.get("width")?.int
                            child_video_url = video_vs.first()?.get("url")?.string
                        } else {
                            media_width =
                                child.get("image_versions2").get("candidates").list?.firstOrNull()?.get(
                                    "width"
                                )?.int
                            media_height =
                                child.get("image_versions2").get("candidates").list?.firstOrNull()?.get(
                                    "height"
                                )?.int
                        }
                    } else {
                        // For non-video children, url, width and height all come from the first
                        // image candidate.
                        media_width =
                            child.get("image_versions2").get("candidates").list?.firstOrNull()?.get(
                                "width"
                            )?.int
                        media_height =
                            child.get("image_versions2").get("candidates").list?.firstOrNull()?.get(
                                "height"
                            )?.int
                        media_url =
                            child.get("image_versions2").get("candidates").list?.firstOrNull()?.get(
                                "url"
                            )?.string
                    }
                    post_children.add(
                        InstagramMediaURL(
                            media_url,
                            media_width,
                            media_height,
                            is_video,
                            child_video_url
                        )
                    )
                }
                // The cover becomes the first child's url, which for a video child is its image
                // candidate, not the video.
                if (post_children.size > 0) {
                    cover_url = post_children.first().url
                }
                // Set whenever the count is positive, even if every child was skipped and
                // post_children is empty.
                isCarousel = true
            }


            // Thumbnail and display URL are the same cover_url, and isVideo reflects only the
            // top-level media_type, not the children.
            return InstagramPost(
                post_id = json.get("id").string!!,
                isVideo = media_type == 2,
                isCarousel = isCarousel,
                post_owner = owner,
                post_caption = postCaption,
                post_thumbnail_url = cover_url,
                post_display_url = cover_url,
                post_video_url = video_url,
                post_children = post_children,
                next_cursor = next_cursor,
                shortcode = null
            )
        }
    }
}
