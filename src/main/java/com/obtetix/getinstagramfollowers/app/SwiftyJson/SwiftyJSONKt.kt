@file:JvmName("SwiftyJSONKt")

package com.obtetix.getinstagramfollowers.app.SwiftyJson

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream

/**
 * Reads the whole InputStream into a byte array; returns null on an IOException.
 */
internal fun InputStream.inputStreamToByteArray(closeWhenDone: Boolean = false): ByteArray? {
    try {
        val buf = ByteArray(4096)
        val os = ByteArrayOutputStream()
        var read: Int
        while (true) {
            read = this.read(buf)
            // A negative count marks end of stream; only the bytes actually read get copied.
            if (read < 0) break
            os.write(buf, 0, read)
        }
        return os.toByteArray()
    } catch (e: IOException) {
        return null
    } finally {
        // Runs after success or IOException; a failed close never changes the returned result.
        if (closeWhenDone) {
            try {
                this.close()
            } catch (e : IOException) {
                // Ignore failure to close
            }

        }
    }
}
