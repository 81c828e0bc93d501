/*
 * Non-parcelable record whose title and image are required; type and video nullable.
 */
package com.obtetix.getinstagramfollowers.app.Model.Instagram

data class InstagramMeta(
    val og_title: String,
    val og_image: String,
    val og_type: String?,
    val og_video: String?,
)
