package com.obtetix.getinstagramfollowers.app.database;

import io.realm.RealmObject;

/**
 * One size of a story item's media (InstagramStoryItem.media): its address and size in pixels.
 */
public class InstagramMediaURL extends RealmObject {

    private String url;
    private int width;
    private int height;

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public void setHeight(int height) {
        this.height = height;
    }
}
