/*
 * Declares getter and setter pairs for one stored Instagram media record: its id, URLs, title,
 * date added, owner name and thumbnail, and several yes/no flags. Each field appears as a
 * realmGet$/realmSet$ pair sharing one name suffix and one type, the shape Realm uses to route
 * model field access through its managed objects.
 */
package io.realm;

public interface InstagramItemRealmProxyInterface {
    public String realmGet$instagram_id();
    public void realmSet$instagram_id(String value);
    public String realmGet$instagram_url();
    public void realmSet$instagram_url(String value);
    public String realmGet$instagram_thumbnail_url();
    public void realmSet$instagram_thumbnail_url(String value);
    /**
     * The added date is a java.util.Date object, so it can also be null.
     */
    public java.util.Date realmGet$instagram_dateAdded();
    public void realmSet$instagram_dateAdded(java.util.Date value);
    /**
     * The flags are boxed Boolean values, so a getter may return null; unboxing that null into a
     * plain boolean would throw.
     */
    public Boolean realmGet$isDeleted();
    public void realmSet$isDeleted(Boolean value);
    public String realmGet$instagram_title();
    public void realmSet$instagram_title(String value);
    public String realmGet$instagram_owner_name();
    public void realmSet$instagram_owner_name(String value);
    public String realmGet$instagram_owner_thumbnailURL();
    public void realmSet$instagram_owner_thumbnailURL(String value);
    public String realmGet$instagram_media_url();
    public void realmSet$instagram_media_url(String value);
    public Boolean realmGet$isNew();
    public void realmSet$isNew(Boolean value);
    public Boolean realmGet$isVideo();
    public void realmSet$isVideo(Boolean value);
    public Boolean realmGet$isVideoDownloaded();
    public void realmSet$isVideoDownloaded(Boolean value);
    public Boolean realmGet$isAudioDownloaded();
    public void realmSet$isAudioDownloaded(Boolean value);
}
