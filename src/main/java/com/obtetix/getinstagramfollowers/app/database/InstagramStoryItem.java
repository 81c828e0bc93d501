/*
 * Realm model for one entry inside a story, holding a string pk, integer type, id and time fields,
 * a thumbnail string, a caption and a RealmList linking to InstagramMediaURL records. Accessors
 * store and return values unchanged.
 */
package com.obtetix.getinstagramfollowers.app.database;

import io.realm.RealmList;
import io.realm.RealmObject;

public class InstagramStoryItem extends RealmObject {

    private String pk;
    /**
     * The int fields are primitives, so an unset value reads as 0 rather than null and cannot be
     * told apart from a stored zero.
     */
    private int media_type;
    private int item_id;
    private String media_thumbnail;
    /**
     * Null on a new unmanaged instance until setMedia supplies a list.
     */
    private RealmList<InstagramMediaURL> media;
    private int takenAt;
    private String caption;

    public String getPk() {
        return pk;
    }

    public void setPk(String pk) {
        this.pk = pk;
    }

    public int getMedia_type() {
        return media_type;
    }

    public void setMedia_type(int media_type) {
        this.media_type = media_type;
    }

    public int getItem_id() {
        return item_id;
    }

    public void setItem_id(int item_id) {
        this.item_id = item_id;
    }

    public String getMedia_thumbnail() {
        return media_thumbnail;
    }

    public void setMedia_thumbnail(String media_thumbnail) {
        this.media_thumbnail = media_thumbnail;
    }

    public RealmList<InstagramMediaURL> getMedia() {
        return media;
    }

    public void setMedia(RealmList<InstagramMediaURL> media) {
        this.media = media;
    }

    public int getTakenAt() {
        return takenAt;
    }

    public void setTakenAt(int takenAt) {
        this.takenAt = takenAt;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }
}
