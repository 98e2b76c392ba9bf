package app.layout

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.RectF
import android.graphics.Shader

/**
 * Paints the layers of one component template.
 *
 * Lengths are given in layout units (times [scale]) or as fractions of the
 * bounds they are resolved against.
 */
class TemplateRenderer(
    private val template: ComponentTemplate,
    /** Pixels per layout unit. */
    val scale: Float,
    private val width: Float,
    private val height: Float,
    val values: LinkedHashMap<String, String>,
    val env: ComponentEnv,
    val fonts: FontCache,
    // Bitmaps of the image fields by key.
    private val images: (String) -> Bitmap?,
) {
    /** Decoded texture bitmaps by asset ref. */
    private val bitmapCache = HashMap<String, Bitmap?>()

    /** A remaining width runs from [base] to the right edge, less a margin of 0.6 units. */
    fun resolveWidth(d: Coordinate, base: Float): Float =
        if (d == FullCoordinate) maxOf(0f, width - scale * 0.6f - base) else resolveX(d)

    fun resolveX(d: Coordinate): Float =
        resolveLength(d, width)

    fun resolveY(d: Coordinate): Float =
        resolveLength(d, height)

    private fun resolveLength(d: Coordinate, base: Float): Float = when (d) {
        is EmUnit -> d.value * scale
        is PercentUnit -> d.fraction * base
        // Outside resolveWidth, a remaining length (FullCoordinate) takes the whole base.
        else -> base
    }

    /**
     * Resolves a color to an ARGB value. A key reference resolves from
     * `values`; an unknown key, or a value the parser cannot read, falls
     * back to the reference's own fallback rather than error.
     */
    fun resolveColor(c: Color2): Int = when (c) {
        is ArgbColor -> c.argb
        else -> {
            c as KeyRef
            val v = values[c.key]
            // Parse failures are swallowed here, so a bad value in values never throws from
            // drawing.
            if (v != null) runCatching { parseColor(v) }.getOrNull()
                ?: c.fallback
            else c.fallback
        }
    }

    /**
     * Draws only the shadow of [shape]: the shape itself is cleared from the
     * layer afterwards. The blur is converted to Android's shadow radius.
     */
    fun drawShadow(c: Canvas, shape: Path, s: ShadowStyle) {
        val color = resolveColor(s.color)
        // A fully transparent shadow color draws nothing and skips the layer allocation.
        if (Color.alpha(color) == 0) return
        // The layer isolates the CLEAR pass so it removes only the shape just drawn, not content
        // already on the canvas.
        c.saveLayer(null, null)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = Color.BLACK
            setShadowLayer(
                maxOf(0.01f, (s.blur * scale / 2f - 0.5f) / 0.57735f),
                s.x * scale,
                s.y * scale,
                color,
            )
        }
        c.drawPath(shape, paint)
        val clear = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            xfermode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)
        }
        c.drawPath(shape, clear)
        c.restore()
    }

    fun createPaint(fill: Fill, r: RectF): Paint? = when (fill) {
        is TransparentFill -> null
        is Solid -> Paint(Paint.ANTI_ALIAS_FLAG).apply { color = resolveColor(fill.color) }
        is Linear -> Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = angledGradient(
                r,
                fill.angleDeg,
                IntArray(2) {
                    resolveColor(
                        if (it == 0) fill.from else fill.to,
                    )
                },
                null,
            )
        }
        is FlagStore -> {
            val ref = fill.ref
            val bmp = bitmapCache.getOrPut(ref) {
                // The first rect height seen for a ref fixes the decode size; later rects of
                // another height reuse that bitmap.
                loadAssetBitmap((r.height()).toInt().coerceAtLeast(1), ref)
            }
            if (bmp == null) null
            else Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
                // The texture repeats horizontally and is clamped vertically, scaled so one bitmap
                // height fills the rect.
                shader = BitmapShader(bmp, Shader.TileMode.REPEAT, Shader.TileMode.CLAMP).apply {
                    val scale = r.height() / bmp.height
                    val m = Matrix()
                    m.setScale(scale, scale)
                    m.postTranslate(r.left, r.top)
                    setLocalMatrix(m)
                }
            }
        }
    }

    fun computeBounds(x: Coordinate, y: Coordinate, w: Coordinate, h: Coordinate): RectF {
        val left = resolveX(x)
        val top = resolveY(y)
        return RectF(left, top, resolveWidth(w, left) + left, resolveY(h) + top)
    }

    companion object {

        /** Per-corner radii (Skia order) for a layer rect, clamped so adjacent corners never overlap. */
        fun cornerRadii(radius: Radiused, r: RectF, scale: Float): FloatArray {
            val fs = when (radius) {
                PillRadius -> {
                    // A full radius uses the shorter side per corner; the scaling below then
                    // halves it, giving a pill shape.
                    val min = minOf(r.width(), r.height())
                    floatArrayOf(min, min, min, min)
                }
                else -> (radius as Corners).let { corners ->
                    floatArrayOf(
                        corners.topLeft * scale,
                        corners.topRight * scale,
                        corners.bottomRight * scale,
                        corners.bottomLeft * scale,
                    )
                }
            }
            val width = r.width()
            val height = r.height()
            val top = fs[0] + fs[1]
            val bottom = fs[3] + fs[2]
            val left = fs[0] + fs[3]
            val right = fs[1] + fs[2]
            // Example: a 100 by 40 rect with every radius 30 gives left sum 60, so k = 40/60 and
            // each radius becomes 20.
            val k = minOf(
                1f,
                if (top <= 0f) 1f else width / top,
                if (bottom <= 0f) 1f else width / bottom,
                if (left <= 0f) 1f else height / left,
                if (right <= 0f) 1f else height / right,
            )
            val topLeft = fs[0] * k
            val topRight = fs[1] * k
            val bottomRight = fs[2] * k
            val bottomLeft = fs[3] * k
            // Each corner repeats its radius for x and y, since Path.addRoundRect takes eight
            // values.
            return floatArrayOf(
                topLeft, topLeft,
                topRight, topRight,
                bottomRight, bottomRight,
                bottomLeft, bottomLeft,
            )
        }

        fun roundRectPath(r: RectF, radii: FloatArray): Path = Path().apply {
            addRoundRect(r, radii, Path.Direction.CW)
        }
    }
}
