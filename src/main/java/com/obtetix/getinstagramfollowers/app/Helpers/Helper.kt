/*
 * Static helpers that keep app state in the private "RepostSavePreferences" preferences file, plus
 * file, clipboard, size and Realm utilities. The timing helpers work in pairs: a has...ElapsedTime
 * check reads a millisecond timestamp that the matching setTimeFor... call writes, so callers must
 * record the time after showing something for the interval to hold. The Realm helpers open
 * schemaVersion 1 with migrateDB, which lets a version 0 file gain the story classes. getOldPosts
 * supplies the rows for convertOldPostsToInstagramPosts and deletePostAtIndex, and both rely on
 * its newest-first order.
 */
package com.obtetix.getinstagramfollowers.app.Helpers

import android.Manifest
import android.content.ClipData
import android.content.ClipDescription.MIMETYPE_TEXT_PLAIN
import android.content.ClipboardManager
import android.content.Context
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Environment
import android.util.Log

import androidx.core.app.ActivityCompat

import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramMediaURL
import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramPost
import com.obtetix.getinstagramfollowers.app.Model.Instagram.InstagramUser
import com.obtetix.getinstagramfollowers.app.database.InstagramItem

import io.realm.Realm
import io.realm.RealmConfiguration
import io.realm.RealmMigration
import io.realm.RealmResults
import io.realm.Sort

import java.io.File
import java.text.DecimalFormat
import java.util.ArrayList

/**
 * Holds no state of its own; every member lives in the companion and is called as
 * Helper.name(...).
 */
class Helper {

    companion object {

        /**
         * Reads the flag that setProVersion writes; it is false until a purchase is stored.
         */
        fun isProVersion(context: Context): Boolean {
            val prefs = context.getSharedPreferences("RepostSavePreferences", Context.MODE_PRIVATE)
            val proVersion = prefs.getBoolean("ProVersion", false)
            return proVersion
        }

        /**
         * commit writes synchronously, so the flag is on disk before this returns.
         */
        fun setProVersion(purchased: Boolean, context: Context): Unit {
            val prefs = context.getSharedPreferences("RepostSavePreferences", Context.MODE_PRIVATE)
            prefs.edit().putBoolean("ProVersion", purchased).commit()
        }

        fun hasAdElapsedTime(context: Context): Boolean {
            // 8 minutes in milliseconds: 8 * 60 * 1000 = 480000.
            val minInterval: Long = 8 * 60 * 1000
            val lastShown = context.getSharedPreferences("RepostSavePreferences", Context.MODE_PRIVATE).getLong("lastShownAd", 0)
            // With no stored time lastShown is 0, so the gap is the whole current epoch time and
            // an ad is allowed; abs also counts a clock set backwards as elapsed. Example: shown 5
            // minutes ago gives 300000, which is not above 480000, so the result is false.
            if (Math.abs(lastShown - System.currentTimeMillis()) > minInterval) {
                Log.v("------>>>>>>> Helper", "Voy a mostrar anuncio porque ya paso el tiempo. ")
                return true
            } else {
                Log.v("------->>>>>>> Helper", "No Voy a mostrar anuncio porque tire uno hace poco")
                return false
            }
        }

        /**
         * Callers must call this after showing an ad, or hasAdElapsedTime keeps returning true.
         */
        fun setTimeForShownAd(context: Context) {
            val time: Long = System.currentTimeMillis()
            val prefs = context.getSharedPreferences("RepostSavePreferences", Context.MODE_PRIVATE)
            prefs.edit().putLong("lastShownAd", time).commit()
        }

        /**
         * Nothing in this file resets hasRateApp to false once it is set.
         */
        fun setUserHasRateApp(context: Context): Unit {
            val prefs = context.getSharedPreferences("RepostSavePreferences", Context.MODE_PRIVATE)
            prefs.edit().putBoolean("hasRateApp", true).commit()
        }

        fun hasRateApp(context: Context): Boolean {
            val prefs = context.getSharedPreferences("RepostSavePreferences", Context.MODE_PRIVATE)
            return prefs.getBoolean("hasRateApp", false)
        }

        fun setTimeForShownRateApp(context: Context) {
            val time: Long = System.currentTimeMillis()
            val prefs = context.getSharedPreferences("RepostSavePreferences", Context.MODE_PRIVATE)
            prefs.edit().putLong("lastShownRateApp", time).commit()
        }

        /**
         * Unlike the ad check, a missing timestamp does not count as elapsed. The first call
         * stores the current time and returns false, so the first prompt comes at least 10 minutes
         * later.
         */
        fun hasAdElapsedTimeToRateApp(context: Context): Boolean {

            val minInterval: Long = 10 * 60 * 1000 // 10 mins
            var lastShown = context.getSharedPreferences("RepostSavePreferences", Context.MODE_PRIVATE).getLong("lastShownRateApp", 0)

            if (lastShown == 0L) {
                setTimeForShownRateApp(context)
                // Uses the current time in place of re-reading the value just stored; both are
                // effectively the same instant.
                lastShown = System.currentTimeMillis()

            }

            // Example: stored 11 minutes ago gives 660000, which is above 600000, so the result is
            // true.
            if (Math.abs(lastShown - System.currentTimeMillis()) > minInterval) {
                Log.v("------>>>>>>> Helper", "Voy a mostrar rate app")
                return true
            } else {
                Log.v("------->>>>>>> Helper", "No Voy a mostrar rate app porque tire uno hace poco")
                return false
            }
        }

        /**
         * Read-modify-write: an absent counter reads as 0, so the first call stores 1.
         */
        fun incrementHasShownRateAppCount(context: Context) {
            val prefs = context.getSharedPreferences("RepostSavePreferences", Context.MODE_PRIVATE)
            val counter = prefs.getInt("rateAppCounter", 0) + 1
            prefs.edit().putInt("rateAppCounter", counter).commit()
        }

        fun counterRateApp(context: Context): Int {
            val prefs = context.getSharedPreferences("RepostSavePreferences", Context.MODE_PRIVATE)
            return prefs.getInt("rateAppCounter", 0)
        }

        /**
         * The directory sits inside the app-private files directory and is created on demand; the
         * returned File itself is not created.
         */
        fun getInternalMediaStoragePath(context: Context, filename: String): File {

            val path = File(context.filesDir, "external_files")
            if (!path.exists()) {
                // When mkdirs returns false nothing is reported, and the path is returned either
                // way.
                if (path.mkdirs()) Log.v("Helper", "-------->>>>>>> External files Directory Created")
            }
            return File(path, filename)
        }

        /**
         * Uses the shared external storage root; writing there depends on the permission that
         * isUserAllowedToReadWrite checks.
         */
        fun getExternalMediaStoragePath(context: Context, filename: String): File {
            val path = File(Environment.getExternalStorageDirectory(), "Repost Media")
            if (!path.exists()) {
                if (path.mkdirs()) Log.v("Helper", "-------->>>>>>> External files Directory Created")
            }
            return File(path, filename)
        }

        /**
         * Only checks WRITE_EXTERNAL_STORAGE and never requests it.
         */
        fun isUserAllowedToReadWrite(context: Context): Boolean {
            if (ActivityCompat.checkSelfPermission(context, Manifest.permission.WRITE_EXTERNAL_STORAGE) == PackageManager.PERMISSION_GRANTED) {
                return true
            } else {
                return false
            }
        }

        /**
         * Builds the User-Agent that Helper_IGAPI.fetchAppConfig sends. For example, versionName v
         * in package p gives "Repost & Save v (p) " followed by the system http.agent value.
         */
        fun getAppUserAgent(context: Context): String {

            var packageInfo: PackageInfo? = null
            try {
                packageInfo = context.packageManager.getPackageInfo(context.packageName, 0)
            } catch (e: PackageManager.NameNotFoundException) {
                e.printStackTrace()
            }

            // Uses 0.0 in place of the version when the package lookup threw.
            val version = if (packageInfo != null) "${packageInfo.versionName} (${packageInfo.packageName})" else "0.0"

            return "Repost & Save $version ${System.getProperty("http.agent")}"
        }

        fun getClipboardContent(context: Context): String? {
            val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            // Only plain text clips are read
            if (clipboard.hasPrimaryClip() && clipboard.primaryClipDescription!!.hasMimeType(MIMETYPE_TEXT_PLAIN)) {
                // Only item 0 is read; any further items in the clip are ignored.
                val item = clipboard.primaryClip!!.getItemAt(0)

                // Gets the clipboard as text.
                return item.text.toString()
            }
            return null
        }

        /**
         * Replaces the clip with an empty plain-text clip, so getClipboardContent then returns an
         * empty string, not null.
         */
        fun clearClipboardContent(context: Context): Unit {
            val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
            val clip = ClipData.newPlainText("", "")
            clipboard.setPrimaryClip(clip)
        }

        /**
         * Sums file lengths depth first. listFiles returns null for a non-directory or an
         * unreadable directory, which counts as 0. Example: a 10-byte file plus a subdirectory
         * holding a 5-byte file gives 15.
         */
        fun getDirSize(dir: File): Long {
            var size: Long = 0
            dir.listFiles()?.forEach { file ->
                size += if ((file != null && file.isDirectory)) getDirSize(file) else if (file != null && file.isFile) file.length() else 0
            }
            return size

        }

        /**
         * Picks the unit from the base-1024 exponent, floor(log10(size) / log10(1024)). Example:
         * 1536 gives about 1.06, so 1 group and 1536 / 1024 = 1.5, shown as "1.5 kB"; 1023 gives
         * group 0 and "1,023 Bytes".
         */
        fun readableFileSize(size: Long): String {
            if (size <= 0) return "0 Bytes"
            val units = arrayOf("Bytes", "kB", "MB", "GB", "TB")
            val digitGroups = (Math.log10(size.toDouble()) / Math.log10(1024.0)).toInt()
            return DecimalFormat("#,##0.#").format(size / Math.pow(1024.0, digitGroups.toDouble())) + " " + units[digitGroups]
        }

        /**
         * Migration for the schemaVersion 1 configuration used below. Order matters:
         * InstagramMediaURL must exist before InstagramStoryItem links a list of it, and
         * InstagramStoryItem must exist before InstagramStory links its list.
         */
        fun migrateDB(): RealmMigration {

            return RealmMigration { realm, oldVersion, newVersion ->
                // DynamicRealm exposes an editable schema
                val schema = realm.getSchema()

                // Only the step from version 0 exists; a file already at version 1 gets no change
                // here, and newVersion is not read.
                if (oldVersion == 0L) {
                    schema.create("InstagramMediaURL")
                            .addField("url", String::class.java)
                            .addField("height", Int::class.javaPrimitiveType)
                            .addField("width", Int::class.javaPrimitiveType)

                    val storyItemSchema = schema.create("InstagramStoryItem")
                            .addField("pk", String::class.java)
                            .addField("media_type", Int::class.javaPrimitiveType)
                            .addField("item_id", Int::class.javaPrimitiveType)
                            .addField("media_thumbnail", String::class.java)
                            .addField("takenAt", Int::class.javaPrimitiveType)
                            .addField("caption", String::class.java)


                    // get returns the class created just above, so the !! holds.
                    storyItemSchema.addRealmListField("media", schema.get("InstagramMediaURL")!!)

                    val storySchema = schema.create("InstagramStory")
                            .addField("instagram_owner_name", String::class.java)
                            .addField("instagram_owner_thumbnailURL", String::class.java)
                            .addField("instagram_owner_userid", String::class.java)
                            .addField("story_id", String::class.java)

                    storySchema.addRealmListField("storyItems", schema.get("InstagramStoryItem")!!)

                }
            }
        }

        /**
         * Opens its own instance, and also closes it only after the size has been read from the
         * results.
         */
        fun hasOldPosts(context: Context): Boolean {
            var oldPosts: RealmResults<InstagramItem>? = null

            // Realm.init must run before any getInstance; it is repeated on every call.
            Realm.init(context)

            // Same version and migration as getOldPosts and deletePostAtIndex, so all three open
            // the file with matching configurations.
            val config = RealmConfiguration.Builder()
                    .schemaVersion(1)
                    .migration(migrateDB())
                    .build()

            val mRealm = Realm.getInstance(config)
            val query = mRealm?.where<InstagramItem>(InstagramItem::class.java)
            oldPosts = query?.findAll()?.sort("instagram_dateAdded", Sort.DESCENDING)
            return (oldPosts != null && oldPosts.size > 0).also { mRealm?.close() }
        }

        /**
         * Returns live results sorted by instagram_dateAdded, newest first. The instance stays
         * open because the results are read through it.
         */
        fun getOldPosts(context: Context): RealmResults<InstagramItem>? {
            var oldPosts: RealmResults<InstagramItem>? = null

            Realm.init(context)

            val config = RealmConfiguration.Builder()
                    .schemaVersion(1)
                    .migration(migrateDB())
                    .build()

            val mRealm = Realm.getInstance(config)
            val query = mRealm?.where<InstagramItem>(InstagramItem::class.java)
            oldPosts = query?.findAll()?.sort("instagram_dateAdded", Sort.DESCENDING)
            return oldPosts
        }

        /**
         * Maps each stored row to an InstagramPost, and a null input gives an empty list. The
         * media list and the last two arguments stay empty or null, since a stored row holds a
         * single media URL.
         */
        fun convertOldPostsToInstagramPosts(oldPosts: RealmResults<InstagramItem>?): ArrayList<InstagramPost> {
            val instagramPosts = ArrayList<InstagramPost>()
            oldPosts?.forEach { oldPost ->

                val author = InstagramUser(oldPost.instagram_id, oldPost.instagram_owner_name, oldPost.instagram_owner_thumbnailURL, false)

                val thumbnail_url: String? = oldPost.instagram_thumbnail_url
                var media_url: String? = oldPost.instagram_media_url
                var video_url: String? = null
                // For videos the stored media URL is the video itself
                if (oldPost.video!!) {
                    // For a video the thumbnail becomes the image URL and the stored media URL
                    // moves to video_url; for a photo video_url stays null.
                    media_url = oldPost.instagram_thumbnail_url
                    video_url = oldPost.instagram_media_url
                }

                instagramPosts.add(
                        InstagramPost(
                                oldPost.instagram_id,
                                author,
                                oldPost.video,
                                false,
                                oldPost.instagram_title,
                                thumbnail_url,
                                media_url,
                                video_url,
                                ArrayList<InstagramMediaURL>(),
                                null,
                                null)
                )
            }
            return instagramPosts
        }

        /**
         * index is a position in getOldPosts' order (newest first), as the old posts list shows it.
         */
        fun deletePostAtIndex(context: Context, index: Int) {
            val oldPosts = getOldPosts(context)
            // getOldPosts has run Realm.init, and the same configuration gives the same instance
            val config = RealmConfiguration.Builder().schemaVersion(1).migration(migrateDB()).build()
            // deleteFromRealm needs a write transaction; executeTransaction begins and commits it,
            // or cancels it if the block throws. Null results skip the delete.
            Realm.getInstance(config).executeTransaction { oldPosts?.deleteFromRealm(index) }
        }
    }
}
