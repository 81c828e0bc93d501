/*
 * Getter and setter pairs for one story item: a numeric id, a string pk, a caption, a thumbnail, a
 * media type code, an integer taken-at value and a list of media URLs.
 */
package io.realm;

import com.obtetix.getinstagramfollowers.app.database.InstagramMediaURL;

public interface InstagramStoryItemRealmProxyInterface {
    public int realmGet$item_id();
    public void realmSet$item_id(int value);
    /**
     * Because this is a RealmList, one item links to any number of InstagramMediaURL records
     * rather than to a single URL string.
     */
    public RealmList<InstagramMediaURL> realmGet$media();
    public void realmSet$media(RealmList<InstagramMediaURL> value);
    public String realmGet$caption();
    public void realmSet$caption(String value);
    public int realmGet$takenAt();
    public void realmSet$takenAt(int value);
    public String realmGet$media_thumbnail();
    public void realmSet$media_thumbnail(String value);
    public int realmGet$media_type();
    public void realmSet$media_type(int value);
    public String realmGet$pk();
    public void realmSet$pk(String value);
}
