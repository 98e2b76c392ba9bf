// Stand-in for Coil's internal weak memory cache (internal to the library): where a bitmap goes with its size.
package imagecache

import android.graphics.Bitmap
import coil.memory.MemoryCache

interface WeakBitmapCache {
    fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>, size: Int)
}
