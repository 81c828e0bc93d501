/*
 * Clears Glide's disk cache on a background thread, then calls the optional delegate on the main
 * thread once it is done.
 */
package com.obtetix.getinstagramfollowers.app.Helpers

import android.content.Context
import android.os.AsyncTask

import com.bumptech.glide.Glide
import com.obtetix.getinstagramfollowers.app.Interfaces.ClearCacheDelegate

class ClearCacheTask(val context: Context) : AsyncTask<Void, Void, String?>() {

    /**
     * Set it before execute; if it is null, completion is silent.
     */
    var delegate: ClearCacheDelegate? = null

    override fun doInBackground(vararg params: Void?): String? {
        Glide.get(context).clearDiskCache()
        return null
    }

    override fun onPostExecute(result: String?) {
        super.onPostExecute(result)
        delegate?.clearCacheFinished()
    }

    override fun onPreExecute() {
        super.onPreExecute()
    }
}
