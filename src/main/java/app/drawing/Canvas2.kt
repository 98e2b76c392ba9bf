/*
 * Implements BannerCanvas on a plain android Canvas. One Paint and one RectF are reused for every
 * piece, so each call overwrites their state. Clipping is kept one level deep, tracked by
 * clipActive.
 */
package app.drawing

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import androidx.core.math.MathUtils

class Canvas2(
    val canvas: Canvas,
    override val width: Int,
    override val height: Int
) : BannerCanvas {

    val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG)
    val destRect = RectF()
    var clipActive = false

    override fun beginClip(left: Float, top: Float, right: Float, bottom: Float) {
        // Restores the previous clip first, so a new clip replaces it instead of nesting, and
        // save/restore stay paired.
        if (clipActive) canvas.restore()
        canvas.save()
        canvas.clipRect(left, top, right, bottom)
        clipActive = true
    }

    override fun endClip() {
        if (clipActive) canvas.restore()
        clipActive = false
    }

    override fun drawPiece(
        piece: BannerBitmap,
        x: Float, y: Float, drawWidth: Float, drawHeight: Float,
        alpha: Float, rotation: Float, anchorU: Float, anchorV: Float
    ) {
        if (piece.bitmap.isRecycled) return
        // Alpha 0..1 maps to 0..255: 0.5 gives 127, and out-of-range values are clamped.
        paint.alpha = MathUtils.clamp((alpha * 255f).toInt(), 0, 255)
        destRect.set(x, y, x + drawWidth, y + drawHeight)
        if (rotation == 0f) {
            canvas.drawBitmap(piece.bitmap, null, destRect, paint)
        } else {
            canvas.save()
            // Degrees around a pivot given as fractions of the piece: anchor 0.5, 0.5 on a
            // 100-wide piece puts the pivot at x + 50.
            canvas.rotate(rotation, x + drawWidth * anchorU, y + drawHeight * anchorV)
            canvas.drawBitmap(piece.bitmap, null, destRect, paint)
            canvas.restore()
        }
    }
}
