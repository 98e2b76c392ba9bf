package utils

import java.io.Closeable

object Closeables {
    /** Closes [closeable], ignoring a failure (a runtime exception still propagates). */
    @JvmStatic
    fun closeQuietly(closeable: Closeable?) {
        try {
            closeable?.close()
        } catch (e: java.io.IOException) {
        }
    }
}
