// Stand-in for an image loader's bitmap target under a short name: keeps the bitmap that arrived.
package imaging

import android.graphics.Bitmap

class BitmapTarget {
    var bitmap: Bitmap? = null

    companion object {
        @JvmStatic
        fun onBitmapReady(target: BitmapTarget, bitmap: Bitmap) {
            target.bitmap = bitmap
        }
    }
}
