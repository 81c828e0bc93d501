/*
 * Holds one photo's id, like count, three image URLs (thumbnail, low and standard resolution) and
 * a flag for whether more photos are available. Each field has a plain getter and setter with no
 * checks, so whatever is passed, including null, is stored and returned unchanged.
 */
package com.obtetix.classes;

//Model class which represents the visible fields of an InstagramPhoto
public class InstagramPhoto {
	private String photoId;
	/**
	 * Typed as Number, so any numeric subtype can be stored; it stays null until the setter is
	 * called.
	 */
	private Number photoLikes;
	private String thumbnailPhotoUrl;
	private String lowResPhotoUrl;
	private String standardResPhotoUrl;
	/**
	 * A primitive boolean, so it reads false until it is set.
	 */
	private boolean isMoreAvailable;


    public String getPhotoId() {
		return photoId;
	}
	public void setPhotoId(String photoId) {
		this.photoId = photoId;
	}
	
	public String getThumbnailPhotoUrl() {
		return thumbnailPhotoUrl;
	}
	public void setThumbnailPhotoUrl(String thumbnailPhotoUrl) {
		this.thumbnailPhotoUrl = thumbnailPhotoUrl;
	}
	
	public boolean getIsMoreAvailable() {
		return isMoreAvailable;
	}
	public void setIsMoreAvailable(boolean isMoreAvailable) {
		this.isMoreAvailable = isMoreAvailable;
	}
	public String getLowResPhotoUrl() {
		return lowResPhotoUrl;
	}
	public void setLowResPhotoUrl(String lowResPhotoUrl) {
		this.lowResPhotoUrl = lowResPhotoUrl;
	}

    public String getStandardResPhotoUrl() {
        return standardResPhotoUrl;
    }
    public void setStandardResPhotoUrl(String standardResPhotoUrl) {
        this.standardResPhotoUrl = standardResPhotoUrl;
    }

    public Number getPhotoLikes() {
        return photoLikes;
    }
    public void setPhotoLikes(Number photoLikes) {
        this.photoLikes = photoLikes;
    }
}
