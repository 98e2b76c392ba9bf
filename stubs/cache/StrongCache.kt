// Stand-ins for Coil's internal strong memory cache (internal to the library, so Kotlin code can't name it): the cache
// an image loader keeps its bitmaps in, and a cached bitmap with its extras.
package cache

import android.graphics.Bitmap
import coil.memory.MemoryCache

class CachedBitmap(val bitmap: Bitmap, val extras: Map<String, Any>)

interface StrongCache {
    fun get(key: MemoryCache.Key): CachedBitmap?

    fun set(key: MemoryCache.Key, bitmap: Bitmap, extras: Map<String, Any>)

    fun trimMemory(level: Int)
}
