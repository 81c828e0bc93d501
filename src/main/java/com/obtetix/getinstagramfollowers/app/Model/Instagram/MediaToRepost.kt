/*
 * Holds one post's owner, media type, media URLs, caption and shortcode as a Parcelable value.
 */
package com.obtetix.getinstagramfollowers.app.Model.Instagram

import android.os.Parcelable

import kotlinx.android.parcel.Parcelize

/**
 * Parcelize generates the parcel code for all seven constructor properties; only video_url can be
 * reassigned after construction.
 */
@Parcelize
data class MediaToRepost(val owner_username: String,
                         val owner_profile_url: String,
                         val media_type: Int,
                         val image_url: String?,
                         var video_url: String?,
                         val caption: String?,
                         val shortcode: String?): Parcelable
