/*
 * Immutable value holding four integer edges, compared by value as data class.
 */
package com.obtetix.getinstagramfollowers.app.Model.Classes

data class Coordinate(val top: Int, val left: Int, val right: Int, val bottom: Int) {

}
