/*
 * Defines a Realm model whose fields Realm stores as the columns of one persisted record per
 * Instagram item: identifiers, titles and URLs as strings, the added date as a Date, and several
 * status flags as Booleans. Every other member is a plain accessor pair that reads or writes one
 * field with no checks or conversion, so callers decide which values are valid.
 */
package com.obtetix.getinstagramfollowers.app.database;

import io.realm.RealmObject;

import java.util.Date;

public class InstagramItem extends RealmObject {


    private String instagram_id;

    private String instagram_owner_name;
    private String instagram_owner_thumbnailURL;
    /**
     * Stored as a mutable java.util.Date; on an unmanaged instance the getter returns the same
     * reference held here, so changing the returned Date also changes this item's value.
     */
    private Date   instagram_dateAdded;

    private String instagram_url;
    private String instagram_title;
    private String instagram_thumbnail_url;
    private String instagram_media_url;

    /**
     * These flags are boxed Boolean, so each can hold null, for example on a new unmanaged
     * instance whose setter was never called; unboxing such a null into a primitive boolean throws
     * NullPointerException, so compare against Boolean.TRUE or check for null first.
     */
    private Boolean isAudioDownloaded;
    private Boolean isVideoDownloaded;
    private Boolean isNew;
    private Boolean isVideo;

    private Boolean isDeleted;

    public String getInstagram_id() {
        return instagram_id;
    }

    public void setInstagram_id(String instagram_id) {
        this.instagram_id = instagram_id;
    }


    public String getInstagram_owner_name() {
        return instagram_owner_name;
    }

    public void setInstagram_owner_name(String instagram_owner_name) {
        this.instagram_owner_name = instagram_owner_name;
    }

    public String getInstagram_owner_thumbnailURL() {
        return instagram_owner_thumbnailURL;
    }

    public void setInstagram_owner_thumbnailURL(String instagram_owner_thumbnailURL) {
        this.instagram_owner_thumbnailURL = instagram_owner_thumbnailURL;
    }

    public Date getInstagram_dateAdded() {
        return instagram_dateAdded;
    }

    public void setInstagram_dateAdded(Date instagram_dateAdded) {
        this.instagram_dateAdded = instagram_dateAdded;
    }


    public String getInstagram_url() {
        return instagram_url;
    }

    public void setInstagram_url(String instagram_url) {
        this.instagram_url = instagram_url;
    }

    public String getInstagram_title() {
        return instagram_title;
    }

    public void setInstagram_title(String instagram_title) {
        this.instagram_title = instagram_title;
    }

    public String getInstagram_thumbnail_url() {
        return instagram_thumbnail_url;
    }

    public void setInstagram_thumbnail_url(String instagram_thumbnail_url) {
        this.instagram_thumbnail_url = instagram_thumbnail_url;
    }

    public String getInstagram_media_url() { return this.instagram_media_url; }

    public void setInstagram_media_url( String instagram_media_url) {
        this.instagram_media_url = instagram_media_url;
    }

    /**
     * The accessor names drop the "is" prefix of their fields, so getAudioDownloaded and
     * setAudioDownloaded read and write isAudioDownloaded, and the same pattern holds for the
     * other flags.
     */
    public Boolean getAudioDownloaded() {
        return isAudioDownloaded;
    }

    public void setAudioDownloaded(Boolean audioDownloaded) {
        isAudioDownloaded = audioDownloaded;
    }

    public Boolean getVideoDownloaded() {
        return isVideoDownloaded;
    }

    public void setVideoDownloaded(Boolean videoDownloaded) {
        isVideoDownloaded = videoDownloaded;
    }

    public Boolean getNew() {
        return isNew;
    }

    public Boolean getVideo() {
        return isVideo;
    }

    public void setVideo(Boolean video) {
        isVideo = video;
    }

    public void setNew(Boolean aNew) {
        isNew = aNew;
    }

    public Boolean getDeleted() {
        return isDeleted;
    }

    public void setDeleted(Boolean deleted) {
        isDeleted = deleted;
    }
}
