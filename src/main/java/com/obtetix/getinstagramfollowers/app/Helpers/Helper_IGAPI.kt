/*
 * Downloads a JSON app configuration, caches the raw text under appConfig in the shared
 * preferences file, and reads single values from it with built-in fallbacks. Until a fetch has
 * succeeded, or when a key is missing, each hash getter returns its fixed default and isAllPro
 * returns false. The caption-instructions opt-out is stored in the same file.
 */
package com.obtetix.getinstagramfollowers.app.Helpers

import android.content.Context

import com.obtetix.getinstagramfollowers.app.SwiftyJson.SwiftyJSON
import com.github.kittinunf.fuel.httpGet
import com.github.kittinunf.result.Result

class Helper_IGAPI {

    companion object {

        /**
         * Asynchronous: it returns at once and stores the body from the callback. A failed request
         * leaves any previously stored config in place.
         */
        fun fetchAppConfig(context: Context) {
            val urlAppConfig = "https://app-config.example/instagramstoriesindex.php/config"
            urlAppConfig.httpGet()
                    .header("User-Agent" to Helper.getAppUserAgent(context))
                    .responseString { request, response, result ->
                        when (result) {
                            is Result.Failure -> {
                            }
                            is Result.Success -> {
                                val data = result.get()
                                val prefs = context.getSharedPreferences("RepostSavePreferences", Context.MODE_PRIVATE)
                                val editor = prefs.edit()
                                // apply updates the in-memory preferences at once and writes to
                                // disk in the background.
                                editor.putString("appConfig", data)
                                editor.apply()
                            }
                        }
                    }
        }

        /**
         * Always builds a SwiftyJSON, so it never returns null as written; absent values are
         * handled by each getter's check on .string or .boolean.
         */
        fun getJsonAppConfig(context: Context): SwiftyJSON? {
            val prefs = context.getSharedPreferences("RepostSavePreferences", Context.MODE_PRIVATE)
            val appConfigData = prefs.getString("appConfig", "")
            val json = SwiftyJSON(appConfigData)
            return json
        }

        /**
         * Returns config.timelineHash, or the fixed default when .string yields null.
         */
        fun timelineHash(context: Context): String {
            val jsonConfig = getJsonAppConfig(context)
            if (jsonConfig != null) {
                val data = jsonConfig["config"]["timelineHash"]
                val timelineHash = data.string
                if (timelineHash != null) {
                    return timelineHash
                }
            }

            return "0a5d11877357197dfcd94d328b392cde"

        }

        /**
         * Same lookup as timelineHash, with key reelsTrayHash.
         */
        fun reelsTrayHash(context: Context): String {
            val jsonConfig = getJsonAppConfig(context)
            if (jsonConfig != null) {
                val data = jsonConfig["config"]["reelsTrayHash"]
                val reelsTrayHash = data.string
                if (reelsTrayHash != null) {
                    return reelsTrayHash
                }
            }

            return "60b755363b5c230111347a7a4e242001"

        }

        /**
         * Same lookup, with key reelsFeedHash.
         */
        fun reelsFeedHash(context: Context): String {

            val jsonConfig = getJsonAppConfig(context)
            if (jsonConfig != null) {
                val data = jsonConfig["config"]["reelsFeedHash"]
                val reelsFeedHash = data.string
                if (reelsFeedHash != null) {
                    return reelsFeedHash
                }
            }

            return "45246d3fe16ccc6577e0bd297a5db1ab"
        }

        /**
         * Same lookup, with key userPostsHash.
         */
        fun userPostsHash(context: Context): String {
            val jsonConfig = getJsonAppConfig(context)
            if (jsonConfig != null) {
                val data = jsonConfig["config"]["userPostsHash"]
                val userPostsHash = data.string
                if (userPostsHash != null) {
                    return userPostsHash
                }
            }

            return "5b0222df65d7f6659c9b82246780caa7"
        }


        /**
         * Returns the remote flag only when .boolean yields a value; otherwise false.
         */
        fun isAllPro(context: Context): Boolean {

            val jsonConfig = getJsonAppConfig(context)
            if (jsonConfig != null) {
                val data = jsonConfig["config"]["all_pro_android"]
                val isAllPro = data.boolean
                if (isAllPro != null) {
                    return isAllPro
                }
            }

            return false
        }

        /**
         * Sentinel stored under PasteboardNotice; any other value, including the default 0, keeps
         * the instructions showing.
         */
        val PasteboardNoticeDONTSHOW: Int = 2
        fun shouldShowCaptionInstructions(context: Context): Boolean {
            val prefs = context.getSharedPreferences("RepostSavePreferences", Context.MODE_PRIVATE)
            val userDefaultsCountIgnoredCopyPaste = prefs.getInt("PasteboardNotice", 0)
            if (userDefaultsCountIgnoredCopyPaste != PasteboardNoticeDONTSHOW) {
                return true
            } else {
                return false
            }
        }

        /**
         * Once this is written, shouldShowCaptionInstructions returns false, and nothing here
         * clears it.
         */
        fun setDontShowCaptionInstructions(context: Context) {
            val prefs = context.getSharedPreferences("RepostSavePreferences", Context.MODE_PRIVATE)
            val editor = prefs.edit()
            editor.putInt("PasteboardNotice", PasteboardNoticeDONTSHOW)
            editor.apply()
        }

    }

}
