/*
 * Getter and setter pairs for one media URL with an integer width and height, which cannot be
 * null.
 */
package io.realm;

public interface InstagramMediaURLRealmProxyInterface {
    public String realmGet$url();
    public void realmSet$url(String value);
    public int realmGet$width();
    public void realmSet$width(int value);
    public int realmGet$height();
    public void realmSet$height(int value);
}
