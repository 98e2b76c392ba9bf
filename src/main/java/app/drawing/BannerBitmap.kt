package app.drawing

import android.graphics.Bitmap

/**
 * One rasterized piece of a banner. [pad] is the margin around the piece inside [bitmap] that
 * holds its shadow or glow; [width] and [height] (and [size], the width) are the piece's own.
 */
class BannerBitmap(val bitmap: Bitmap, val pad: Float = 0f) {
    val width: Float get() = bitmap.width - pad * 2.0f
    val height: Float get() = bitmap.height - pad * 2.0f

    fun size(): Float = width

    fun recycle() {
        if (!bitmap.isRecycled) bitmap.recycle()
    }
}
