package app.drawing

import android.graphics.Bitmap

/**
 * One rasterized piece of a banner. [pad] is the margin around the piece inside [bitmap] that
 * holds its shadow or glow; [size] is the width of the piece itself.
 */
class BannerBitmap(val bitmap: Bitmap, val pad: Float) {
    val width: Int get() = bitmap.width
    val height: Int get() = bitmap.height

    fun size(): Float = bitmap.width - pad * 2.0f

    fun recycle() {
        if (!bitmap.isRecycled) bitmap.recycle()
    }
}
