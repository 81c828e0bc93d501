/*
 * Parcelable media entry whose fields, apart from isVideo (default false), are all nullable.
 */
package com.obtetix.getinstagramfollowers.app.Model.Instagram

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

@Parcelize
data class InstagramMediaURL(
    val url: String?,
    val width: Int?,
    val height: Int?,
    val isVideo: Boolean = false,
    val videoURL: String?,
) : Parcelable
