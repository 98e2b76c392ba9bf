/*
 * Draws a bitmap through a BitmapShader whose local matrix maps the bitmap into the drawable's
 * bounds, with an optional stroke border and rounding per corner. onBoundsChange copies the new
 * bounds and calls updateDrawMatrix. That method picks the bitmap's target rectangle for the scale
 * type, insets it by half the border width, stores it as both borderRect and contentRect, and
 * marks the shader dirty. draw then rebuilds the shader once if needed and paints the fill, the
 * border and any square corners. Alpha, color filter, dither and bitmap filtering act only on the
 * fill paint, while the border color follows borderColors as the state changes.
 */
package app.icons

import android.content.res.ColorStateList
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.ColorFilter
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.PixelFormat
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.drawable.Drawable
import android.widget.ImageView
import kotlin.collections.unsigned.a

/**
 * A Drawable that draws a bitmap with optionally rounded corners and a border,
 * placed inside its bounds according to its [ImageView.ScaleType].
 */
internal class RoundedBitmapDrawable(
    private val mBitmap: Bitmap,
) : Drawable() {

    companion object {
        /**
         * This is the starting scale type, and the else branch of updateDrawMatrix treats unlisted
         * types the same way as FIT_CENTER.
         */
        private val DEFAULT_SCALE_TYPE = ImageView.ScaleType.FIT_CENTER
    }

    /**
     * Holds the last bounds given to onBoundsChange, as floats.
     */
    private val bounds = RectF()
    private val contentRect = RectF()
    /**
     * Covers the whole bitmap, (0, 0, width, height), set in init; every scale type maps from this
     * region.
     */
    private val sourceRect = RectF()
    /**
     * Holds the target rectangle after the half-border inset. updateDrawMatrix writes it and
     * copies it into contentRect, so the fill and the stroke use the same rectangle.
     */
    private val borderRect = RectF()
    /**
     * This is the fill shader's local matrix. It only takes effect when draw rebuilds the shader,
     * which shaderDirty triggers.
     */
    private val shaderMatrix = Matrix()
    private val fillPaint: Paint
    private val borderPaint: Paint
    /**
     * One radius is shared by all rounded corners. At 0, the corner patches and the straight
     * corner segments are skipped.
     */
    private var cornerRadius = 0f
    /**
     * Holds one flag per corner, where true means rounded: index 0 is top-left, 1 top-right, 2
     * bottom-right and 3 bottom-left, matching where drawCornerBorders places its patches.
     */
    private val cornerFlags = booleanArrayOf(true, true, true, true)
    /**
     * At 0, draw leaves out the border stroke entirely, because a Paint with zero stroke width
     * would still draw a hairline.
     */
    private var borderWidth = 0f
    private lateinit var borderColors: ColorStateList
    private val bitmapHeight: Int = mBitmap.height
    private val bitmapWidth: Int = mBitmap.width
    private var scaleType = DEFAULT_SCALE_TYPE
    /**
     * Both axes clamp, so areas outside the bitmap repeat its edge pixels, and draw always applies
     * shaderMatrix.
     */
    private val tileModeX = Shader.TileMode.CLAMP
    private val tileModeY = tileModeX
    /**
     * Starts true so that the first draw builds a shader; after that it is set again only by
     * updateDrawMatrix.
     */
    private var shaderDirty = true

    /**
     * Reused for every corner patch, so drawing allocates no RectF.
     */
    private val tempRect = RectF()

    /**
     * Updates the matrix used to map the bitmap onto the layout bounds.
     */
    private fun updateDrawMatrix() {
        // These locals alias the fields, and drawRect is borderRect itself, so every write below
        // changes the border rectangle.
        val bounds = bounds
        val region = sourceRect
        val drawMatrix = shaderMatrix
        val drawRect = borderRect
        when (scaleType) {
            ImageView.ScaleType.CENTER -> {
                drawRect.set(bounds)
                // Insetting by half the border keeps the stroke inside the bounds, because a
                // stroke is centered on the rectangle's edge. Every branch applies this inset.
                drawRect.inset(
                    /* dx = */ borderWidth / 2, /* dy = */
                    borderWidth / 2,
                )
                drawMatrix.reset()
                // The bitmap is not scaled here; it keeps its pixel size and is only translated.
                drawMatrix.setTranslate(
                    a.w(drawRect.width(), bitmapWidth, 0.5f, 0.5f),
                    a.w(drawRect.height(), bitmapHeight, 0.5f, 0.5f)
                )
            }
            ImageView.ScaleType.CENTER_CROP -> {
                drawRect.set(bounds)
                drawRect.inset(
                    /* dx = */ borderWidth / 2, /* dy = */
                    borderWidth / 2,
                )
                drawMatrix.reset()

                val scale: Float
                val dx: Float
                val dy: Float

                // Compares the aspect ratios by cross-multiplying. Example: a 200×100 bitmap in a
                // 100×100 rect gives 20000 > 10000, so scale = 100 / 100 = 1; the height fits and
                // the width overflows the rect, which bounds what is drawn.
                if (bitmapWidth * drawRect.height() > drawRect.width() * bitmapHeight) {
                    scale = drawRect.height() / bitmapHeight.toFloat()
                    dx = a.y(bitmapWidth, scale, drawRect.width(), 0.5f)
                    dy = 0f
                } else {
                    scale = drawRect.width() / bitmapWidth.toFloat()
                    dx = 0f
                    dy = a.y(bitmapHeight, scale, drawRect.height(), 0.5f)
                }

                drawMatrix.setScale(scale, scale)
                // Adding 0.5 and then truncating rounds each offset to a whole pixel, and the half
                // border moves the image into the inset rect.
                drawMatrix.postTranslate(
                    (dx + 0.5f).toInt() + borderWidth / 2, (dy + 0.5f).toInt() + borderWidth / 2
                )
            }
            ImageView.ScaleType.CENTER_INSIDE -> {
                drawMatrix.reset()

                // The scale is 1 when the bitmap already fits the bounds, so it is never enlarged;
                // otherwise the smaller ratio makes it fit. Example: 400×200 in 200×200 gives
                // min(0.5, 1) = 0.5, which yields a 200×100 image with dx = 0.5 and dy = 0.5 + 100
                // × 0.5 = 50.5.
                val scale: Float = if (bitmapWidth <= bounds.width()
                    && bitmapHeight <= bounds.height()
                ) {
                    1.0f
                } else {
                    kotlin.math.min(bounds.width() / bitmapWidth, bounds.height() / bitmapHeight)
                }
                val dx = (+0.5f + (bounds.width() - bitmapWidth * scale) * 0.5f)
                val dy = (+0.5f + (bounds.height() - bitmapHeight * scale) * 0.5f)

                drawMatrix.setScale(scale, scale)
                drawMatrix.postTranslate(dx, dy)

                // Mapping the whole bitmap gives the place where it lands. After the inset, the
                // matrix is rebuilt to fill that smaller rect exactly, so the image stays inside
                // the border.
                drawRect.set(region)
                drawMatrix.mapRect(drawRect)
                drawRect.inset(
                    /* dx = */ borderWidth / 2, /* dy = */
                    borderWidth / 2,
                )

                drawMatrix.setRectToRect(
                    region,
                    drawRect,
                    Matrix.ScaleToFit.FILL
                )
            }
            ImageView.ScaleType.FIT_CENTER -> {
                // Works in two passes. The first fits the bitmap into the bounds centered, keeping
                // its aspect ratio, to find its rect; the second insets that rect and refits the
                // matrix to fill it.
                drawRect.set(region)
                drawMatrix.setRectToRect(
                    region,
                    bounds,
                    Matrix.ScaleToFit.CENTER
                )
                drawMatrix.mapRect(drawRect)
                drawRect.inset(
                    /* dx = */ borderWidth / 2, /* dy = */
                    borderWidth / 2,
                )

                drawMatrix.setRectToRect(
                    region,
                    drawRect,
                    Matrix.ScaleToFit.FILL
                )
            }
            ImageView.ScaleType.FIT_END -> {
                // Same as FIT_CENTER, except the first fit aligns the image to the right or bottom
                // of the bounds.
                drawRect.set(region)
                drawMatrix.setRectToRect(
                    region,
                    bounds,
                    Matrix.ScaleToFit.END
                )
                drawMatrix.mapRect(drawRect)
                drawRect.inset(
                    /* dx = */ borderWidth / 2, /* dy = */
                    borderWidth / 2,
                )

                drawMatrix.setRectToRect(
                    region,
                    drawRect,
                    Matrix.ScaleToFit.FILL
                )
            }
            ImageView.ScaleType.FIT_START -> {
                // Same as FIT_CENTER, except the first fit aligns the image to the left or top of
                // the bounds.
                drawRect.set(region)
                drawMatrix.setRectToRect(
                    region,
                    bounds,
                    Matrix.ScaleToFit.START
                )
                drawMatrix.mapRect(drawRect)
                drawRect.inset(
                    /* dx = */ borderWidth / 2, /* dy = */
                    borderWidth / 2,
                )

                drawMatrix.setRectToRect(
                    region,
                    drawRect,
                    Matrix.ScaleToFit.FILL
                )
            }
            ImageView.ScaleType.FIT_XY -> {
                // Stretches the bitmap across the inset bounds on both axes, so the aspect ratio
                // is not kept.
                drawRect.set(bounds)
                drawRect.inset(
                    /* dx = */ borderWidth / 2, /* dy = */
                    borderWidth / 2,
                )

                drawMatrix.reset()
                drawMatrix.setRectToRect(
                    region,
                    drawRect,
                    Matrix.ScaleToFit.FILL
                )
            }
            else -> {
                drawRect.set(region)
                drawMatrix.setRectToRect(
                    region,
                    bounds,
                    Matrix.ScaleToFit.CENTER
                )
                drawMatrix.mapRect(drawRect)
                drawRect.inset(
                    /* dx = */ borderWidth / 2, /* dy = */
                    borderWidth / 2,
                )

                drawMatrix.setRectToRect(
                    region,
                    drawRect,
                    Matrix.ScaleToFit.FILL
                )
            }
        }

        // contentRect ends up equal to borderRect. Marking the shader dirty makes the next draw
        // use the new matrix.
        contentRect.set(drawRect)
        shaderDirty = true
    }

    /**
     * Fills the corners that are not rounded with square patches.
     */
    private fun drawCornerBorders(canvas: Canvas) {
        val flags = cornerFlags
        val cornerFlagsLength = flags.size
        // The loop acts as an any-check. Its body runs once, for the first rounded corner, and
        // nothing happens when no corner is rounded or the radius is 0.
        for (i in 0 until cornerFlagsLength) {
            if (flags[i]) {
                if (cornerRadius == 0f) {
                    break
                }

                val rect = contentRect
                val left = rect.left
                val top = rect.top
                val right = left + rect.width()
                val bottom = top + rect.height()
                val radius = cornerRadius
                val fill = fillPaint
                val patch = this.tempRect
                if (!flags[0]) {
                    // Indexed assignment on a RectF calls set(left, top, right, bottom), so each
                    // patch is a radius-sized square in its corner of the content.
                    patch[left, top, left + radius] = top + radius
                    canvas.drawRect(patch, fill)
                }
                if (!flags[1]) {
                    // Example: a radius of 10 on content (0, 0, 100, 100) with flags[1] false
                    // fills (90, 0, 100, 10).
                    patch[right - radius, top, right] = top + radius
                    canvas.drawRect(patch, fill)
                }
                if (!flags[2]) {
                    patch[right - radius, bottom - radius, right] = bottom
                    canvas.drawRect(patch, fill)
                }
                if (!flags[3]) {
                    patch[left, bottom - radius, left + radius] = bottom
                    canvas.drawRect(patch, fill)
                }
                break
            }
        }
    }

    override fun draw(canvas: Canvas) {
        val shaderDirty = shaderDirty
        val fill = fillPaint
        // The shader is rebuilt only after updateDrawMatrix. The tile-mode check always passes,
        // because both modes are CLAMP.
        if (shaderDirty) {
            val tileModeX = tileModeX
            val tileModeY = tileModeY
            val shader = BitmapShader(mBitmap, tileModeX, tileModeY)
            if (tileModeX == Shader.TileMode.CLAMP && tileModeY == Shader.TileMode.CLAMP) {
                shader.setLocalMatrix(shaderMatrix)
            }
            fill.setShader(shader)
            this.shaderDirty = false
        }

        val cornerFlagsLength = cornerFlags.size
        val border = borderRect
        val stroke = this.borderPaint
        val content = contentRect
        // The same any-check as in drawCornerBorders: the first rounded corner sends drawing down
        // the rounded path, and otherwise the square path at the end runs.
        for (i in 0 until cornerFlagsLength) {
            if (cornerFlags[i]) {
                val cornerRadius = cornerRadius
                // The patches at unrounded corners are painted after the border, so the loop below
                // redraws the border there as two straight segments per corner.
                if (borderWidth > 0f) {
                    // First, draw the content.
                    canvas.drawRoundRect(
                        content,
                        cornerRadius,
                        cornerRadius,
                        fill
                    )
                    // Then draw the border.
                    canvas.drawRoundRect(
                        border,
                        cornerRadius,
                        cornerRadius,
                        stroke
                    )
                    // Lastly fill in the remaining corners.
                    drawCornerBorders(canvas)

                    val cornerFlagsLength2 = cornerFlags.size
                    // Again only the first rounded corner matters here; a radius of 0 ends drawing
                    // without adding segments.
                    for (j in 0 until cornerFlagsLength2) {
                        if (cornerFlags[j]) {
                            if (this.cornerRadius == 0f) {
                                return
                            }
                            val left = content.left
                            val top = content.top
                            val right = left + content.width()
                            val bottom = top + content.height()
                            val radius = this.cornerRadius
                            val lineWidth = borderWidth / 2

                            if (!cornerFlags[0]) {
                                // Each segment reaches half the stroke width past the corner, so
                                // the horizontal and vertical strokes overlap into a solid square
                                // join.
                                canvas.drawLine(
                                    left - lineWidth,
                                    top,
                                    left + radius,
                                    top,
                                    stroke
                                )
                                canvas.drawLine(
                                    left,
                                    top - lineWidth,
                                    left,
                                    top + radius,
                                    stroke
                                )
                            }
                            if (!cornerFlags[1]) {
                                canvas.drawLine(
                                    right - radius - lineWidth,
                                    top,
                                    right,
                                    top,
                                    stroke
                                )
                                canvas.drawLine(
                                    right,
                                    top - lineWidth,
                                    right,
                                    top + radius,
                                    stroke
                                )
                            }
                            if (!cornerFlags[2]) {
                                canvas.drawLine(
                                    right - radius - lineWidth,
                                    bottom,
                                    right + lineWidth,
                                    bottom,
                                    stroke
                                )
                                canvas.drawLine(
                                    right,
                                    bottom - radius,
                                    right,
                                    bottom,
                                    stroke
                                )
                            }
                            if (!cornerFlags[3]) {
                                canvas.drawLine(
                                    left - lineWidth,
                                    bottom,
                                    left + radius,
                                    bottom,
                                    stroke
                                )
                                canvas.drawLine(
                                    left,
                                    bottom - radius,
                                    left,
                                    bottom,
                                    stroke
                                )
                            }
                            return
                        }
                    }
                    return
                }
                // If we don't have a border width, we don't have a border.
                canvas.drawRoundRect(content, cornerRadius, cornerRadius, fill)
                // Squares off the unrounded corners, while the rounded ones keep the rounded fill.
                drawCornerBorders(canvas)
                return
            }
        }
        // There are no rounded corners.
        canvas.drawRect(content, fill)
        if (borderWidth > 0f) {
            canvas.drawRect(border, stroke)
        }
    }

    override fun getAlpha(): Int {
        return fillPaint.alpha
    }

    override fun getColorFilter(): ColorFilter? {
        return fillPaint.colorFilter
    }

    override fun getIntrinsicHeight(): Int {
        return bitmapHeight
    }

    override fun getIntrinsicWidth(): Int {
        return bitmapWidth
    }

    /**
     * Reported as translucent for every bitmap and every alpha value.
     */
    override fun getOpacity(): Int {
        return PixelFormat.TRANSLUCENT
    }

    /**
     * Stateful only when borderColors holds colors that depend on state, which is the case
     * onStateChange reacts to.
     */
    override fun isStateful(): Boolean {
        return borderColors.isStateful
    }

    override fun onBoundsChange(bounds: Rect) {
        super.onBoundsChange(bounds)

        // Apply the bounds to our drawing rect.
        this.bounds.set(bounds)

        // Apply the scale transform to our shading matrix.
        updateDrawMatrix()
    }

    override fun onStateChange(state: IntArray): Boolean {
        val newColor = borderColors.getColorForState(state, 0 /* Color.TRANSPARENT */)

        val paint = borderPaint
        val oldColor = paint.color
        // Returns true only when the border color actually changes, telling the framework to
        // redraw; otherwise it defers to the default Drawable behavior.
        val colorChanged = oldColor != newColor
        if (colorChanged) {
            paint.color = newColor
            return true
        }

        return super.onStateChange(state)
    }

    override fun setAlpha(alpha: Int) {
        // Only the fill paint takes the alpha value; the border keeps its own color's alpha.
        fillPaint.alpha = alpha
        invalidateSelf()
    }

    override fun setColorFilter(cf: ColorFilter?) {
        fillPaint.colorFilter = cf
        invalidateSelf()
    }

    override fun setDither(dither: Boolean) {
        fillPaint.isDither = dither
        invalidateSelf()
    }

    override fun setFilterBitmap(filter: Boolean) {
        fillPaint.isFilterBitmap = filter
        invalidateSelf()
    }

    init {
        // This runs after all the property initializers above it, so bitmapWidth and bitmapHeight
        // are already set here.
        sourceRect[0f, 0f, bitmapWidth.toFloat()] = bitmapHeight.toFloat()

        val fillPaint = Paint().apply {
            setStyle(Paint.Style.FILL)
            isAntiAlias = true
        }
        this.fillPaint = fillPaint

        val borderPaint = Paint().apply {
            setStyle(Paint.Style.STROKE)
            isAntiAlias = true
        }
        this.borderPaint = borderPaint

        // borderColors starts as a single transparent color, so the border is invisible, and the
        // paint color is taken for the drawable's current state.
        borderColors = ColorStateList.valueOf(Color.TRANSPARENT)
        this.borderPaint.setColor(borderColors.getColorForState(state, Color.TRANSPARENT))
        this.borderPaint.strokeWidth = borderWidth
    }

}
