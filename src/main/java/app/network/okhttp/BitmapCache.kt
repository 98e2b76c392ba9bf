package app.network.okhttp

import android.graphics.Bitmap
import android.util.LruCache

/**
 * The networking library's image loader's memory cache: bitmaps by URL, up to [maxSize] KiB (an eighth of
 * the heap). The start-up (app.di.StartupTask) makes the one [instance].
 */
class BitmapCache : LruCache<String, Bitmap>(maxSize) {

    override fun sizeOf(key: String, value: Bitmap): Int = value.byteCount / 1024

    companion object {
        @JvmField
        val maxSize: Int = (Runtime.getRuntime().maxMemory() / 1024 / 8).toInt()

        @Volatile
        @JvmField
        var instance: BitmapCache? = null
    }
}
