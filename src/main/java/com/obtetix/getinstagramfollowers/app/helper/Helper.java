package com.obtetix.getinstagramfollowers.app.helper;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Environment;
import android.text.format.DateUtils;
import android.view.View;

import com.obtetix.getinstagramfollowers.app.Helpers.Helper_IGWebHelper;
import com.obtetix.getinstagramfollowers.app.Helpers.Helper_Watermark;
import com.obtetix.getinstagramfollowers.app.Helpers.MediaWatermarkUtils.ImageUtils;
import com.obtetix.getinstagramfollowers.app.classes.TimelinePost;
import com.obtetix.getinstagramfollowers.app.database.InstagramMediaURL;
import com.obtetix.getinstagramfollowers.app.database.InstagramStory;
import com.obtetix.getinstagramfollowers.app.database.InstagramStoryItem;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import io.realm.Realm;
import io.realm.RealmConfiguration;
import io.realm.RealmList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The static helpers of the older version's screens and of its Instagram API (api/InstagramAPI.java).
 * What the current version already keeps is read through it: the login that InstagramLoginActivity stores
 * (Helper_IGWebHelper), Pro and the Realm configuration (Helpers.Helper), the frame merge (ImageUtils).
 */
public class Helper {

    private static final String PREFERENCES = "RepostSavePreferences";

    /** The stories tray last fetched, shared by StoriesFragment and StoriesDetailActivity. */
    private static List<InstagramStory> tray = new ArrayList<>();

    private static SharedPreferences preferences(Context c) {
        return c.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE);
    }

    // ---- Instagram login and requests

    /** The session cookies stored at login ("name=value; ..."), or "" when there are none. */
    public static String getCookie(Context c) {
        String cookies = Helper_IGWebHelper.Companion.restoreCookies(c);
        return cookies == null ? "" : cookies;
    }

    /** Logged in while both the user id and the cookies of the login are stored; the old screens' logout blanks the cookies. */
    public static boolean isInstagramLogged(Context c) {
        return Helper_IGWebHelper.Companion.getLoggedUserId(c) != null && getCookie(c).length() > 0;
    }

    public static String getcsrftoken(Context c) {
        for (String cookie : Helper_IGWebHelper.Companion.cookiesStringToArray(getCookie(c))) {
            String[] pair = cookie.trim().split("=", 2);
            if (pair.length == 2 && pair[0].equals("csrftoken")) {
                return pair[1];
            }
        }
        return "";
    }

    /** A UUID made on first use and kept, which the signed requests send as the device's id. */
    public static String getDeviceId(Context c) {
        String id = preferences(c).getString("device_uuid", null);
        if (id == null) {
            id = UUID.randomUUID().toString();
            preferences(c).edit().putString("device_uuid", id).commit();
        }
        return id;
    }

    /** The signature of a signed request body: the HMAC-SHA256 of json under key, in lower-case hex. */
    public static String generateSignature(String key, String json) {
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(key.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            StringBuilder hex = new StringBuilder();
            for (byte b : mac.doFinal(json.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02x", b));
            }
            return hex.toString();
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    /** takenAt in seconds since 1970, e.g. "5 minutes ago". */
    public static CharSequence getTimeAgo(int takenAt, Context c) {
        return DateUtils.getRelativeTimeSpanString(takenAt * 1000L, System.currentTimeMillis(), DateUtils.MINUTE_IN_MILLIS);
    }

    // ---- Stories and timeline, as Instagram's API answers them

    public static List<InstagramStory> getTray() {
        return tray;
    }

    public static void setTray(List<InstagramStory> newTray) {
        tray = newTray;
    }

    /** One story per reel of the tray. The tray holds the items of its first reels only; the others get an empty list. */
    public static List<InstagramStory> parseInstagramStoryTray(JSONObject response) {
        List<InstagramStory> stories = new ArrayList<>();
        JSONArray reels = response.optJSONArray("tray");
        for (int i = 0; reels != null && i < reels.length(); i++) {
            JSONObject reel = reels.optJSONObject(i);
            JSONObject user = reel == null ? null : reel.optJSONObject("user");
            if (user == null) {
                continue;
            }
            InstagramStory story = new InstagramStory();
            story.setStory_id(reel.optString("id"));
            story.setInstagram_owner_userid(user.optString("pk"));
            story.setInstagram_owner_name(user.optString("username"));
            story.setInstagram_owner_thumbnailURL(user.optString("profile_pic_url"));
            JSONArray items = reel.optJSONArray("items");
            story.setStoryItems(items == null ? new RealmList<InstagramStoryItem>() : parseTrayItems(items));
            stories.add(story);
        }
        return stories;
    }

    /** The items of a reel. A video's media are its video versions (what StoryViewer plays), a photo's its picture sizes. */
    public static RealmList<InstagramStoryItem> parseTrayItems(JSONArray items) {
        RealmList<InstagramStoryItem> storyItems = new RealmList<>();
        for (int i = 0; i < items.length(); i++) {
            JSONObject json = items.optJSONObject(i);
            JSONArray pictures = json == null ? null : pictures(json);
            if (pictures == null) {
                continue;
            }
            InstagramStoryItem item = new InstagramStoryItem();
            item.setPk(json.optString("pk"));
            // the low 32 bits of the media's pk, which name its saved file
            item.setItem_id((int) json.optLong("pk"));
            item.setMedia_type(json.optInt("media_type"));
            item.setTakenAt(json.optInt("taken_at"));
            item.setCaption(caption(json));
            item.setMedia_thumbnail(pictures.optJSONObject(0).optString("url"));
            JSONArray videos = json.optJSONArray("video_versions");
            JSONArray versions = json.optInt("media_type") == 2 && videos != null ? videos : pictures;
            RealmList<InstagramMediaURL> media = new RealmList<>();
            for (int v = 0; v < versions.length(); v++) {
                JSONObject version = versions.optJSONObject(v);
                InstagramMediaURL url = new InstagramMediaURL();
                url.setUrl(version.optString("url"));
                url.setWidth(version.optInt("width"));
                url.setHeight(version.optInt("height"));
                media.add(url);
            }
            item.setMedia(media);
            storyItems.add(item);
        }
        return storyItems;
    }

    /**
     * The posts of a timeline page, each carrying the page's next_max_id, which loads the page after it. A carousel
     * shows its first child; entries without pictures (suggestions) are left out.
     */
    public static List<TimelinePost> parseFeed(JSONObject response) {
        List<TimelinePost> posts = new ArrayList<>();
        JSONArray items = response.optJSONArray("items");
        for (int i = 0; items != null && i < items.length(); i++) {
            JSONObject item = items.optJSONObject(i);
            JSONObject media = item;
            JSONArray children = item == null ? null : item.optJSONArray("carousel_media");
            if (children != null && children.length() > 0) {
                media = children.optJSONObject(0);
            }
            JSONArray pictures = media == null ? null : pictures(media);
            if (pictures == null) {
                continue;
            }
            TimelinePost post = new TimelinePost();
            post.setPost_id(item.optString("id"));
            post.setMax_id(response.optString("next_max_id"));
            post.setMedia_type(media.optInt("media_type"));
            post.setThumbnail_url(pictures.optJSONObject(0).optString("url"));
            JSONArray videos = media.optJSONArray("video_versions");
            post.setMedia_url(media.optInt("media_type") == 2 && videos != null
                    ? videos.optJSONObject(0).optString("url") : post.getThumbnail_url());
            post.setCaption(caption(item));
            JSONObject user = item.optJSONObject("user");
            post.setOwner_username(user == null ? "" : user.optString("username"));
            post.setOwner_thumbnail(user == null ? "" : user.optString("profile_pic_url"));
            posts.add(post);
        }
        return posts;
    }

    /** The picture sizes of a media (largest first), or null when it has none. */
    private static JSONArray pictures(JSONObject media) {
        JSONObject versions = media.optJSONObject("image_versions2");
        JSONArray candidates = versions == null ? null : versions.optJSONArray("candidates");
        return candidates == null || candidates.length() == 0 ? null : candidates;
    }

    /** The caption's text, "" without one (the adapters read its length). */
    private static String caption(JSONObject media) {
        JSONObject caption = media.optJSONObject("caption");
        return caption == null ? "" : caption.optString("text");
    }

    // ---- Pro, ads, review

    public static boolean isProVersion(Context c) {
        return com.obtetix.getinstagramfollowers.app.Helpers.Helper.Companion.isProVersion(c);
    }

    /** Not for Pro, and not again until the current version's ad interval has passed since one was opened. */
    public static boolean showAds(Context c) {
        return !isProVersion(c) && com.obtetix.getinstagramfollowers.app.Helpers.Helper.Companion.hasAdElapsedTime(c);
    }

    public static void setAdOpened(Context c) {
        com.obtetix.getinstagramfollowers.app.Helpers.Helper.Companion.setTimeForShownAd(c);
    }

    public static void incrementMediaReposted(Context c) {
        preferences(c).edit().putInt("mediaReposted", preferences(c).getInt("mediaReposted", 0) + 1).commit();
    }

    /** Every third repost asks for a review, so a repost is never held back twice in a row. */
    public static boolean showReview(Context c) {
        int reposted = preferences(c).getInt("mediaReposted", 0);
        return reposted > 0 && reposted % 3 == 0;
    }

    public static boolean hasReviewedApp(Context c) {
        return com.obtetix.getinstagramfollowers.app.Helpers.Helper.Companion.hasRateApp(c);
    }

    public static void setReviewedApp(Context c) {
        com.obtetix.getinstagramfollowers.app.Helpers.Helper.Companion.setUserHasRateApp(c);
    }

    /** Starts the app's launcher activity; false when the app isn't installed. */
    public static boolean openApp(Context c, String packageName) {
        Intent launch = c.getPackageManager().getLaunchIntentForPackage(packageName);
        if (launch == null) {
            return false;
        }
        c.startActivity(launch);
        return true;
    }

    // ---- Files and the saved reposts

    /** The folder the old screens save media in, made when missing. */
    public static File getVideoStorageDir() {
        File dir = new File(Environment.getExternalStorageDirectory(), "RepostSave");
        dir.mkdirs();
        return dir;
    }

    public static String getLocalVinePath(String name) {
        return getVideoStorageDir().getPath() + File.separator + name + ".mp4";
    }

    public static boolean tutorialVideoExists() {
        return new File(getLocalVinePath("tutorialvideo")).exists();
    }

    public static void copy(File src, File dst) throws IOException {
        try (InputStream in = new FileInputStream(src)) {
            write(in, dst);
        }
    }

    public static void CopyRAWtoSDCard(int id, String path, Context c) throws IOException {
        try (InputStream in = c.getResources().openRawResource(id)) {
            write(in, new File(path));
        }
    }

    private static void write(InputStream in, File dst) throws IOException {
        dst.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(dst)) {
            byte[] buffer = new byte[8192];
            for (int n; (n = in.read(buffer)) > 0; ) {
                out.write(buffer, 0, n);
            }
        }
    }

    /** The realm of the saved reposts, configured as the current version's Helpers.Helper.getOldPosts opens it. */
    public static Realm getRealm(Context c) {
        Realm.init(c);
        return Realm.getInstance(new RealmConfiguration.Builder()
                .schemaVersion(1)
                .migration(com.obtetix.getinstagramfollowers.app.Helpers.Helper.Companion.migrateDB())
                .build());
    }

    // ---- The frame (the name stamp) on reposted pictures. Statuses: 1 bottom left, 2 bottom right, 3 top right,
    // 4 top left, 5 none.

    public static int getCurrentFrameStatus(Context c) {
        return preferences(c).getInt("FrameStatus", 1);
    }

    public static void setCurrentFrameStatus(int status, Context c) {
        preferences(c).edit().putInt("FrameStatus", status).commit();
    }

    /** Each picture starts with the frame at the bottom left. */
    public static void resetFrame(Context c) {
        setCurrentFrameStatus(1, c);
    }

    public static int getCurrentFrameColor(Context c) {
        return preferences(c).getInt("FrameColor", Color.BLACK);
    }

    public static void setCurrentFrameColor(Context c, int color) {
        preferences(c).edit().putInt("FrameColor", color).commit();
    }

    public static int getCurrentFrameTextColor(Context c) {
        return preferences(c).getInt("FrameTextColor", Color.WHITE);
    }

    public static void setCurrentFrameTextColor(Context c, int color) {
        preferences(c).edit().putInt("FrameTextColor", color).commit();
    }

    public static Bitmap loadBitmapFromView(View v) {
        return Helper_Watermark.Companion.getBitmapFromWatermarkView(v);
    }

    /** The frame stamped at the status's corner (1 to 4). ImageUtils numbers the corners the other way round. */
    public static Bitmap mergeImageWithFrame(Bitmap photo, Bitmap frame, int status) {
        return ImageUtils.mergeImageWithFrame(photo, frame, 5 - status);
    }
}
