/*
 * Callback contract with one no-argument method signalling successful user login.
 */
package com.obtetix.getinstagramfollowers.app.Interfaces

public interface InstagramLoginDelegate {
    fun userLoggedInSuccessfully()
}
