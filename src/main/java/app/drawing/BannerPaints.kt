/*
 * Shared drawing helpers for the banners: gradient, fill and text paints; small bitmaps (badge,
 * tint strip, text glyph) wrapped as BannerBitmap with their padding; easing curves; time and
 * number formatting; and per-frame stats built from the elapsed-realtime clock. Its two mutable
 * fields are volatile, so values written on one thread are seen by whichever thread builds the
 * frame stats.
 */
package app.drawing

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Matrix
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.RectF
import android.graphics.Shader
import android.graphics.Typeface
import android.os.SystemClock
import android.text.TextPaint
import android.text.TextUtils
import androidx.core.math.MathUtils
import java.util.Locale
import kotlin.math.max
import kotlin.math.pow

object BannerPaints {

    /**
     * Elapsed-realtime milliseconds; 0 or less means no start, and getFrameStats() then reports 0
     * seconds.
     */
    @Volatile
    var startTime = 0L

    /** The live viewer count the viewer-count pollers publish for the banners. */
    @JvmField
    @Volatile
    var viewerCount = -1

    /**
     * Progress is stretched over 0.6 when bit 2 of component is set, else over 0.45, clamped to
     * 0..1, then eased with a cubic ease-out. With progress 0.225 and component 0: normalized 0.5,
     * inverse 0.5, result 1 - 0.125 = 0.875. Without a component the stretch is 0.6.
     */
    fun easeOut(progress: Float, component: Int = 2): Float {
        val normalized = MathUtils.clamp(
            (progress - 0.0f) / if (component and 2 != 0) 0.6f else 0.45f,
            0.0f,
            1.0f
        )
        val inverse = 1.0f - normalized
        return 1.0f - inverse.toDouble().pow(3.0).toFloat()
    }

    fun easeOutBack(value: Float): Float {
        // Reaches 1 at value 0.5 and stays there. Value 0 gives p = -1 and -3.382212 + 1 +
        // 2.382212 = 0; value 0.5 gives p = 0 and 1. In between the curve peaks at about 1.175
        // near normalized 0.53, so callers can get values above 1.
        val progress = value / 0.5f
        val normalized = MathUtils.clamp(progress, 0.0f, 1.0f)
        val p = (normalized - 1.0f).toDouble()
        return 3.382212f * p.pow(3.0).toFloat() + 1.0f + 2.382212f * p.pow(2.0).toFloat()
    }

    /**
     * Returns null when no FrameKind has this key.
     */
    fun findTheme(value: String?): FrameKind? {
        val targetValue = value
        return FrameKind.entries.firstOrNull { frameKind -> frameKind.key == targetValue }
    }

    fun getFrameStats(): FrameStats {
        val currentTime = SystemClock.elapsedRealtime()
        val currentStartTime = startTime
        // Also 0 when the clock reads earlier than startTime. Whole seconds are truncated: 2500 ms
        // gives 2. viewerCount is copied as-is, so it can be -1.
        val elapsed = if (currentStartTime <= 0L || currentTime < currentStartTime) {
            0L
        } else {
            (currentTime - currentStartTime) / 1000L
        }
        return FrameStats(
            elapsed,
            viewerCount,
            currentTime
        )
    }

    fun createVerticalGradientPaint(startY: Float, endY: Float, vararg colors: Int): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            // A null position array spreads the colors evenly between startY and endY; CLAMP holds
            // the end colors beyond them.
            shader = LinearGradient(0.0f, startY, 0.0f, endY, colors, null, Shader.TileMode.CLAMP)
        }
    }

    fun createHorizontalGradientPaint(width: Float, vararg colors: Int): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = LinearGradient(0.0f, 0.0f, width, 0.0f, colors, null, Shader.TileMode.CLAMP)
        }
    }

    fun createRectGradientPaint(rect: RectF, vararg colors: Int): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            shader = LinearGradient(
                rect.left,
                rect.top,
                rect.right,
                rect.bottom,
                colors,
                null,
                Shader.TileMode.CLAMP
            )
        }
    }

    fun createFillPaint(color: Int): Paint {
        return Paint(Paint.ANTI_ALIAS_FLAG).apply {
            this.color = color
        }
    }

    fun measureTextWidth(text: String, paint: TextPaint): Float {
        return paint.measureText(text)
    }

    fun ellipsizeText(maxWidth: Float, paint: TextPaint, text: String): String {
        val measured = measureTextWidth(text, paint)
        // Text that already fits comes back as the same string; otherwise the end is cut and an
        // ellipsis added, with the width floored at 1.
        if (measured <= maxWidth) return text
        return TextUtils.ellipsize(
            text,
            paint,
            max(1.0f, maxWidth),
            TextUtils.TruncateAt.END
        ).toString()
    }

    fun createBadgeBitmap(size: Float, color: Int, glow: Float): BannerBitmap {
        // Size 20 with glow 4 gives a 28x28 bitmap.
        val totalSize = size + glow * 2.0f
        val bitmap = Bitmap.createBitmap(
            max(1, kotlin.math.ceil(totalSize.toDouble()).toFloat().toInt()),
            max(1, kotlin.math.ceil(totalSize.toDouble()).toFloat().toInt()),
            Bitmap.Config.ARGB_8888
        )
        // Shift the origin so the glow margin surrounds the badge
        val canvas = Canvas(bitmap).apply { translate(glow, glow) }
        if (glow > 0.0f) {
            val glowPaint = Paint(Paint.ANTI_ALIAS_FLAG)
            val cx = size / 2.0f
            val cy = size / 2.0f
            // The glow circle reaches the bitmap edge, fading from color at the center to fully
            // transparent there, then drawn at alpha 150 beneath the solid badge.
            val radius = cx + glow
            glowPaint.shader = RadialGradient(
                cx,
                cy,
                cx + glow,
                color,
                0,
                Shader.TileMode.CLAMP
            )
            glowPaint.alpha = 150
            canvas.drawCircle(cx + 0.0f, cy + 0.0f, radius, glowPaint)
        }
        val fillRadius = size / 2.0f
        canvas.drawCircle(fillRadius, fillRadius, fillRadius, createFillPaint(color))
        // The glow width is stored as padding, since the badge itself starts glow pixels in from
        // each edge.
        return BannerBitmap(bitmap, glow)
    }

    fun createTintBitmap(width: Float, color: Int, height: Float): BannerBitmap {
        val bitmap = Bitmap.createBitmap(
            max(1, kotlin.math.ceil(width.toDouble()).toFloat().toInt()),
            max(1, kotlin.math.ceil(height.toDouble()).toFloat().toInt()),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bitmap).apply { translate(0.0f, 0.0f) }
        // A horizontal gradient that is transparent at both ends and white in the middle; the
        // color argument is used as the alpha of that white midpoint.
        canvas.drawRect(
            0.0f, 0.0f, width, height,
            createHorizontalGradientPaint(
                width,
                0,
                Color.argb(color, 255, 255, 255),
                0
            )
        )
        return BannerBitmap(bitmap, 0.0f)
    }

    fun renderGlyph(char: Float, text: String): BannerBitmap {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)
        // The char argument is the text size; the default typeface is used.
        paint.textSize = char
        val fontMetrics = paint.fontMetrics
        val textWidth = paint.measureText(text)
        val textHeight = fontMetrics.bottom - fontMetrics.top
        val width = max(1, kotlin.math.ceil(textWidth.toDouble()).toFloat().toInt())
        val height = max(1, kotlin.math.ceil(textHeight.toDouble()).toFloat().toInt())
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap).apply { translate(0.0f, 0.0f) }
        // The baseline sits at -top, so the tallest ascent touches row 0 and the bitmap height
        // covers top to bottom.
        canvas.drawText(text, 0.0f, -fontMetrics.top, paint)
        return BannerBitmap(bitmap, 0.0f)
    }

    fun drawBitmapCircle(canvas: Canvas, bitmap: Bitmap, left: Float, top: Float, size: Float) {
        drawBitmapRoundRect(canvas, bitmap, RectF(left, top, left + size, top + size), size / 2.0f)
    }

    fun drawBitmapRoundRect(canvas: Canvas, bitmap: Bitmap, rect: RectF, radius: Float) {
        if (bitmap.isRecycled) return
        // Center-crop: the larger ratio makes the bitmap cover the whole rect. A 100x50 bitmap in
        // a 40x40 rect scales by 0.8 to 80x40 and shifts left by 20; the round rect clips the
        // overflow. A recycled bitmap draws nothing.
        val scale = max(rect.width() / bitmap.width, rect.height() / bitmap.height)
        val matrix = Matrix().apply {
            setScale(scale, scale)
            postTranslate(
                rect.left + (rect.width() - bitmap.width * scale) / 2.0f,
                rect.top + (rect.height() - bitmap.height * scale) / 2.0f
            )
        }
        val paint = Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG).apply {
            shader = BitmapShader(
                bitmap,
                Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP
            ).apply {
                setLocalMatrix(matrix)
            }
        }
        canvas.drawRoundRect(rect, radius, radius, paint)
    }

    fun drawLetterAvatar(
        canvas: Canvas,
        name: String,
        left: Float,
        top: Float,
        size: Float,
        c1: Int,
        c2: Int
    ) {
        val rect = RectF(left, top, left + size, top + size)
        canvas.drawOval(rect, createRectGradientPaint(rect, c1, c2))
        val firstChar =
            name.trim().substringBefore('@').firstOrNull()?.let { it.uppercaseChar().toString() }
        if (firstChar != null) {
            val letter = firstChar
            val paint = createTextPaint(
                AppFonts.condensedBoldAlt,
                size * 0.5f,
                Color.WHITE,
                0.0f
            )
            paint.textAlign = Paint.Align.CENTER
            val fontMetrics = paint.fontMetrics
            canvas.drawText(
                letter,
                rect.centerX(),
                rect.centerY() - (fontMetrics.ascent + fontMetrics.descent) / 2.0f,
                paint
            )
        }
    }

    fun drawTextVCentered(canvas: Canvas, text: String, x: Float, y: Float, paint: TextPaint) {
        val fontMetrics = paint.fontMetrics
        // y is the vertical center of the text, not the baseline; same shift as in
        // drawLetterAvatar().
        canvas.drawText(text, x, y - (fontMetrics.ascent + fontMetrics.descent) / 2.0f, paint)
    }

    fun formatElapsed(totalSeconds: Long): String {
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        // 3725 seconds gives "1:02:05"; 125 gives "02:05". Hours are not padded here.
        return if (hours > 0) {
            String.format("%d:%02d:%02d", hours, minutes, seconds)
        } else {
            String.format("%02d:%02d", minutes, seconds)
        }
    }

    fun formatHms(totalSeconds: Long): String {
        val hours = totalSeconds / 3600
        val minutes = (totalSeconds % 3600) / 60
        val seconds = totalSeconds % 60
        // Always shows hours: 3725 gives "01:02:05", 125 gives "00:02:05".
        return String.format("%02d:%02d:%02d", hours, minutes, seconds)
    }

    fun formatOneDecimal(value: Float): String {
        val formatted = String.format(Locale.US, "%.1f", value)
        // Locale.US keeps the '.' separator so the suffix check works: 2.04 gives "2", 3.14 gives
        // "3.1".
        return if (formatted.endsWith(".0", false)) formatted.dropLast(2) else formatted
    }

    fun createRoundRectPath(rect: RectF, topLeft: Float, topRight: Float, bottomRight: Float, bottomLeft: Float): Path {
        return Path().apply {
            // Each corner gets one radius for both x and y, in the top-left, top-right,
            // bottom-right, bottom-left order Path expects.
            addRoundRect(
                rect,
                floatArrayOf(
                    topLeft, topLeft,
                    topRight, topRight,
                    bottomRight, bottomRight,
                    bottomLeft, bottomLeft
                ),
                Path.Direction.CW
            )
        }
    }

    fun drawShadowRoundRect(canvas: Canvas, rect: RectF, shapeRadius: Float, shadowRadius: Float, shadowDy: Float, shadowColor: Int) {
        val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = Color.TRANSPARENT
            setShadowLayer(
                shadowRadius,
                0.0f,
                shadowDy,
                shadowColor
            )
        }
        // The transparent color set above is replaced here, so the rect itself is filled with
        // shadowColor, and its shadow is blurred by shadowRadius and offset down by shadowDy.
        paint.color = shadowColor
        canvas.drawRoundRect(rect, shapeRadius, shapeRadius, paint)
    }

    fun createTextPaint(typeface: Typeface, textSize: Float, color: Int, letterSpacing: Float): TextPaint {
        // Subpixel positioning keeps measured and drawn widths close at fractional text sizes.
        return TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG).apply {
            this.typeface = typeface
            this.textSize = textSize
            this.color = color
            this.letterSpacing = letterSpacing
        }
    }
}
