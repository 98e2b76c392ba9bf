/*
 * Holds a banner's bitmap pieces and the surface size, and runs each frame through layout(). When
 * the size changes, layout() recycles all pieces, recomputes size and scale, then calls
 * onLayoutChanged() so the subclass can rebuild before drawContent() paints. The row, spacing and
 * margin helpers read the stored size, so they mean nothing before the first layout().
 */
package app.drawing

import android.graphics.Bitmap
import android.graphics.Canvas
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min

abstract class BannerBase(
    val config: AnimationConfig
) {

    val pieces = ArrayList<BannerBitmap>()

    var viewWidth = 0
    var viewHeight = 0
    var surfaceWidth = 0.0f
    var surfaceHeight = 0.0f
    var scale = 1.0f

    fun isLandscape(): Boolean = surfaceWidth >= surfaceHeight

    /**
     * A 1080x1920 portrait surface gives 1920 * 0.13 = 249.6; a 1920x1080 landscape one gives 1080
     * * 0.06 = 64.8.
     */
    fun getRowHeight(): Float {
        val multiplier =
            if (isLandscape()) 0.06f else 0.13f
        return surfaceHeight * multiplier
    }

    fun getPieceSpacing(): Float {
        val multiplier =
            if (isLandscape()) 0.06f else 0.075f
        return surfaceHeight * multiplier
    }

    open fun livePieces(): ArrayList<BannerBitmap> = pieces

    fun getContentWidth(): Float {
        // With 1080x1920 the margin is 1080 * 0.045 = 48.6, so the content width is 1080 - 97.2 =
        // 982.8.
        return surfaceWidth - getMargin() * 2.0f
    }

    fun getMargin(): Float {
        return min(surfaceWidth, surfaceHeight) * 0.045f
    }

    abstract fun onLayoutChanged()

    open fun clearPieces() {
        for (piece in pieces) {
            piece.recycle()
        }
        pieces.clear()
        // Zeroing the stored size makes the next layout() see a change and rebuild.
        viewWidth = 0
        viewHeight = 0
    }

    fun addPiece(piece: BannerBitmap) {
        pieces.add(piece)
    }

    fun replacePiece(old: BannerBitmap?, next: BannerBitmap) {
        if (old == null) {
            addPiece(next)
            return
        }

        // Matched by identity; if old is absent, next is appended and old is still recycled.
        val index = pieces.indexOfFirst { it === old }
        if (index >= 0) {
            pieces[index] = next
        } else {
            pieces.add(next)
        }
        old.recycle()
    }

    fun layout(surface: BannerCanvas, time: Float, stats: FrameStats) {
        val w = surface.width
        val h = surface.height
        if (w <= 0 || h <= 0) return

        // clearPieces() runs before the new size is stored because it zeroes viewWidth and
        // viewHeight. For 1080x1920 the scale is 1080 * 0.022 * 0.86 ≈ 20.43.
        if (w != this.viewWidth || h != this.viewHeight) {
            clearPieces()
            this.viewWidth = w
            this.viewHeight = h
            this.surfaceWidth = w.toFloat()
            this.surfaceHeight = h.toFloat()
            this.scale = min(surfaceWidth, surfaceHeight) * 0.022f *
                if (surfaceWidth >= surfaceHeight) 1.0f else 0.86f
            onLayoutChanged()
        }
        drawContent(surface, time, stats)
    }

    abstract fun drawContent(surface: BannerCanvas, time: Float, stats: FrameStats)

    /**
     * A piece [width] x [height] drawn by [draw] on a bitmap with [paddingPx] of room on every
     * side (for shadows and glows); the canvas starts at the piece's top-left corner.
     */
    fun createBitmapLayer(width: Float, height: Float, paddingPx: Float = 0f, draw: (Canvas) -> Unit): BannerBitmap {
        val bitmap = Bitmap.createBitmap(
            max(1, ceil(width + paddingPx * 2f).toInt()),
            max(1, ceil(height + paddingPx * 2f).toInt()),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap)
        canvas.translate(paddingPx, paddingPx)
        draw(canvas)
        return BannerBitmap(bitmap, paddingPx)
    }

    companion object {
        fun computeScale(base: BannerBase, piece: BannerBitmap): Float {
            val availableWidth = base.getContentWidth()
            // Content width 900 and piece size 1200 give 0.75; a non-positive size returns 1.0
            // instead of dividing.
            return if (piece.size() <= availableWidth || piece.size() <= 0.0f) {
                1.0f
            } else {
                availableWidth / piece.size()
            }
        }
    }
}
