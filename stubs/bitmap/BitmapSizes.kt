// Stand-in for Coil's internal bitmap helper (internal to the library): the bytes a bitmap takes.
package bitmap

import android.graphics.Bitmap

object BitmapSizes {
    @JvmStatic
    fun allocationByteCount(bitmap: Bitmap): Int = bitmap.allocationByteCount
}
