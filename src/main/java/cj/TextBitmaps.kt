package cj

import android.graphics.Bitmap
import android.graphics.Canvas
import android.text.TextPaint
import app.drawing.BannerBitmap
import app.drawing.BannerCanvas
import kotlin.math.ceil
import kotlin.math.max

/**
 * Text pieces of the banners: a line of text rasterized once, a shine swept over a card and a
 * ticker scrolling through a clip.
 */
object TextBitmaps {

    /**
     * [message] drawn with [font] on a bitmap as tall as the font's ascent to descent. A line wider
     * than 4000 px is drawn smaller so that it fits: 8000 px of text at size 40 is drawn at size 20.
     */
    @JvmStatic
    fun renderText(message: String, font: TextPaint): BannerBitmap {
        var paint = font
        val naturalWidth = paint.measureText(message)
        if (!(naturalWidth <= 4000f)) {
            // A copy, so the caller's paint keeps its size.
            paint = TextPaint(font).apply { textSize = font.textSize * 4000f / naturalWidth }
        }
        val metrics = paint.fontMetrics
        val bitmap = Bitmap.createBitmap(
            max(1, ceil(paint.measureText(message).toDouble()).toInt()),
            max(1, ceil((metrics.descent - metrics.ascent).toDouble()).toInt()),
            Bitmap.Config.ARGB_8888,
        )
        // The baseline sits at -ascent, so the tallest glyphs touch the top edge.
        Canvas(bitmap).drawText(message, 0f, -metrics.ascent, paint)
        return BannerBitmap(bitmap, 0f)
    }

    /** Sweeps [shine] across the rect during the first 55% of each 3.2 s cycle. */
    @JvmStatic
    fun drawShine(canvas: BannerCanvas, shine: BannerBitmap, left: Float, top: Float, right: Float, bottom: Float, time: Float) {
        // Time 4.0 s gives phase 0.25 and progress about 0.45; time 2.0 s gives phase 0.625, past
        // 0.55, so nothing is drawn.
        val phase = time % 3.2f / 3.2f
        if (phase > 0.55f) return
        val progress = phase / 0.55f
        val shineWidth = shine.width
        canvas.beginClip(left, top, right, bottom)
        // From fully left of the rect at progress 0 to fully right of it at 1, centred vertically.
        canvas.draw(
            shine,
            (shineWidth * 2f + (right - left)) * progress + (left - shineWidth),
            top - (shine.height - (bottom - top)) / 2f,
            rotation = 18f,
        )
        canvas.endClip()
    }

    /** Scrolls copies of [text] leftwards through the rect, one every text width plus [gap]. */
    @JvmStatic
    fun drawScrolling(
        canvas: BannerCanvas, text: BannerBitmap, left: Float, top: Float, right: Float, bottom: Float,
        time: Float, speed: Float, gap: Float, alpha: Float,
    ) {
        val step = text.width + gap
        // A step of 0 or less would never advance.
        if (step <= 0f) return
        val y = (bottom - top - text.height) / 2f + top
        canvas.beginClip(left, top, right, bottom)
        // The first copy starts up to one step left of the clip: step 120 and speed * time 150
        // give x = left - 30.
        var x = left - speed * time % step
        while (x < right) {
            canvas.draw(text, x, y, alpha = alpha)
            x += step
        }
        canvas.endClip()
    }
}
