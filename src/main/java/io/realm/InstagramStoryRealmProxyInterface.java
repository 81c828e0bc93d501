/*
 * Getter and setter pairs for one story: a string story id, the owner's name, thumbnail URL and
 * user id, and the list of items in the story.
 */
package io.realm;

import com.obtetix.getinstagramfollowers.app.database.InstagramStoryItem;

public interface InstagramStoryRealmProxyInterface {
    public String realmGet$story_id();
    public void realmSet$story_id(String value);
    /**
     * Through this list a story reaches its InstagramStoryItem records, and each of those reaches
     * its own InstagramMediaURL list.
     */
    public RealmList<InstagramStoryItem> realmGet$storyItems();
    public void realmSet$storyItems(RealmList<InstagramStoryItem> value);
    public String realmGet$instagram_owner_name();
    public void realmSet$instagram_owner_name(String value);
    public String realmGet$instagram_owner_thumbnailURL();
    public void realmSet$instagram_owner_thumbnailURL(String value);
    public String realmGet$instagram_owner_userid();
    public void realmSet$instagram_owner_userid(String value);
}
