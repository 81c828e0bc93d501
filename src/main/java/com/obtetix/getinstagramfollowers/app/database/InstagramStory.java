/*
 * Realm model for one story: the owner's name, thumbnail URL and user id, a story id, and a
 * RealmList linking to the InstagramStoryItem records that make up the story. Accessors pass
 * values straight through.
 */
package com.obtetix.getinstagramfollowers.app.database;

import io.realm.RealmList;
import io.realm.RealmObject;

public class InstagramStory extends RealmObject {

    private String instagram_owner_name;
    private String instagram_owner_thumbnailURL;
    private String instagram_owner_userid;

    private String story_id;
    /**
     * On an instance made with new, this list stays null until setStoryItems is called, so set a
     * list before adding items.
     */
    private RealmList<InstagramStoryItem> storyItems;

    /**
     * Realm needs a public no-argument constructor to create instances of a RealmObject subclass,
     * so keep this one.
     */
    public InstagramStory(){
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

    public String getStory_id() {
        return story_id;
    }

    public void setStory_id(String story_id) {
        this.story_id = story_id;
    }

    public RealmList<InstagramStoryItem> getStoryItems() {
        return storyItems;
    }

    public void setStoryItems(RealmList<InstagramStoryItem> storyItems) {
        this.storyItems = storyItems;
    }

    public String getInstagram_owner_userid() {
        return instagram_owner_userid;
    }

    public void setInstagram_owner_userid(String instagram_owner_userid) {
        this.instagram_owner_userid = instagram_owner_userid;
    }
}
