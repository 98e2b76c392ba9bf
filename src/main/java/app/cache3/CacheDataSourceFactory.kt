/*
 * Turns a media-file value into a flat byte record and also acts as a g_2 factory. The constructor
 * chosen decides what the two untyped fields hold. encode works only on an instance built with the
 * no-argument constructor, which reuses one buffer and stream for every record. createDataSource
 * needs primary to hold a Context and secondary to hold a b30.k_2; otherwise the casts throw
 * ClassCastException.
 */
package app.cache3

import android.content.Context
import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.IOException
import w6.a
import yx.g_2
import yx.h_2
import yx.k_2

class CacheDataSourceFactory : g_2 {
    // Contents depend on the constructor: encoder buffer and stream, download and eviction policies,
    // or a context and an upstream factory
    var primary: Any? = null
    var secondary: Any? = null

    constructor() {
        val stream = ByteArrayOutputStream(512)
        primary = stream
        secondary = DataOutputStream(stream)
    }

    constructor(downloadPolicy: DownloadPolicy, evictionPolicyList: List<*>) {
        primary = downloadPolicy
        secondary = evictionPolicyList
    }

    constructor(marker: Int)

    fun encode(remoteMediaFile: a): ByteArray {
        val remoteMediaFileOut = secondary as DataOutputStream
        val remoteMediaFileBuffer = primary as ByteArrayOutputStream
        // The buffer is shared across calls, so it is cleared first; without this each record
        // would also carry every earlier one.
        remoteMediaFileBuffer.reset()
        try {
            // writeBytes keeps only the low byte of each char, and the zero bytes end each string.
            // Before e, the record takes len(a) + len(b) + 18 bytes: with 3 and 5 chars that is
            // 3+1+5+1+8+8 = 26, since each long is 8 big-endian bytes.
            remoteMediaFileOut.writeBytes(remoteMediaFile.a)
            remoteMediaFileOut.writeByte(0)
            remoteMediaFileOut.writeBytes(remoteMediaFile.b ?: "")
            remoteMediaFileOut.writeByte(0)
            remoteMediaFileOut.writeLong(remoteMediaFile.c)
            remoteMediaFileOut.writeLong(remoteMediaFile.d)
            remoteMediaFileOut.write(remoteMediaFile.e)
            remoteMediaFileOut.flush()
            return remoteMediaFileBuffer.toByteArray()
        } catch (e: IOException) {
            // The in-memory stream is not expected to fail, so the checked exception is rethrown
            // unchecked and callers need no handler.
            throw RuntimeException(e)
        }
    }

    // Wraps the upstream factory's data source together with the context
    override fun createDataSource(): h_2 {
        return k_2(primary as Context, (secondary as b30.k_2).createDataSource())
    }
}
