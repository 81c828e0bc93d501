/*
 * Callback contract with one no-argument method signalling finished cache clearing.
 */
package com.obtetix.getinstagramfollowers.app.Interfaces

public interface ClearCacheDelegate {
    fun clearCacheFinished()
}
