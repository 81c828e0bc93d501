/*
 * Empty class with no members, state or behaviour declared here.
 */
package com.obtetix.getinstagramfollowers.app.Model.Classes

class Watermark
