package com.obtetix.getinstagramfollowers.app.classes;

public class TimelinePost {
    private String media_url;
    private String thumbnail_url;
    private String post_id;
    private String max_id;
    private String caption;
    private int media_type;
    private String owner_username;
    private String owner_thumbnail;

    public String getMedia_url() {
        return media_url;
    }

    public void setMedia_url(String media_url) {
        this.media_url = media_url;
    }

    public String getPost_id() {
        return post_id;
    }

    public void setPost_id(String post_id) {
        this.post_id = post_id;
    }

    public String getThumbnail_url() {
        return thumbnail_url;
    }

    public void setThumbnail_url(String thumbnail_url) {
        this.thumbnail_url = thumbnail_url;
    }
    public String getMax_id() {
        return max_id;
    }

    public void setMax_id(String max_id) {
        this.max_id = max_id;
    }

    public String getCaption() {
        return caption;
    }

    public void setCaption(String caption) {
        this.caption = caption;
    }

    public int getMedia_type() {
        return media_type;
    }

    public void setMedia_type(int media_type) {
        this.media_type = media_type;
    }

    public String getOwner_username() {
        return owner_username;
    }

    public void setOwner_username(String owner_username) {
        this.owner_username = owner_username;
    }

    public String getOwner_thumbnail() {
        return owner_thumbnail;
    }

    public void setOwner_thumbnail(String owner_thumbnail) {
        this.owner_thumbnail = owner_thumbnail;
    }
}
