/*
 * Callback contract with three no-argument methods, one per menu sheet button.
 */
package com.obtetix.getinstagramfollowers.app.Interfaces

public interface MenuSheetDelegate {
    fun repostToFeedButtonPressed()
    fun repostToStoryButtonPressed()
    fun saveToGalleryButtonPressed()
}
