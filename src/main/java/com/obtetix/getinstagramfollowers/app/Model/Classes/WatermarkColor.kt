/*
 * Immutable pair of integer colours, the main one and its items colour.
 */
package com.obtetix.getinstagramfollowers.app.Model.Classes

data class WatermarkColor(val color: Int, val itemsColor: Int)
