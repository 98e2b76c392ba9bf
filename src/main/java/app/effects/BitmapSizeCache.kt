package app.effects

import android.graphics.Bitmap
import android.util.LruCache

/** LruCache whose entry size is measured from the cached bitmap; [kind] selects the measure. */
class BitmapSizeCache(
    maxSize: Int,
    val kind: Int,
) : LruCache<Any, Any>(maxSize) {

    /**
     * Sizes must share the unit of maxSize. Kind 3 counts kilobytes while the others count bytes,
     * so that cache's maxSize is in KB.
     */
    override fun sizeOf(key: Any, value: Any): Int = when (kind) {
        0 -> (value as Bitmap).allocationByteCount
        1 -> (value as Bitmap).allocationByteCount
        // The key must be a Number here, or the cast throws before sizing.
        2 -> {
            (key as Number).toLong()
            (value as Bitmap).byteCount
        }
        // Size in kilobytes.
        3 -> (value as Bitmap).byteCount / 1024
        else -> (value as Bitmap).allocationByteCount
    }
}
