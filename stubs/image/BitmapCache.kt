// Stand-in for an ad SDK's memory cache of downloaded images by address (the SDK can't be had).
package image

import android.graphics.Bitmap
import android.util.LruCache

object BitmapCache {
    private val cache = LruCache<String, Bitmap>(32)

    @JvmStatic
    fun put(url: String, bitmap: Bitmap?) {
        if (bitmap != null) cache.put(url, bitmap)
    }
}
