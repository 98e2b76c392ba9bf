package ads

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import overlay.BaseBitmapOverlay
import java.util.Locale

class OverlayBitmapCache(
    val spec: ShortsTextSpec,
    val totalDuration: Long
) : BaseBitmapOverlay() {

    val bitmapCache = HashMap<Int, Bitmap>()

    override fun getBitmap(timeUs: Long): Bitmap {
        val hookWholeClip = spec.hookWholeClip
        val hookString = spec.hook
        // The hook shows during the first 3 seconds unless it spans the whole clip
        val isWithinFirstThreshold = hookWholeClip || timeUs < 3000000L
        // The CTA shows during the last 3 seconds
        val isWithinLastThreshold = timeUs >= totalDuration - 3000000L
        // The cache key packs the two phases as bits, 1 for the hook and 2 for the CTA, so at most
        // four bitmaps (keys 0 to 3) are built. Example: a 4 s clip at 2 s is below 3 000 000 µs
        // and at or past 1 000 000 µs, giving key 3.
        val cacheKey = (if (isWithinFirstThreshold) 1 else 0) or (if (isWithinLastThreshold) 2 else 0)
        
        val cachedBitmap = bitmapCache[cacheKey]
        // Each bitmap is drawn once per key and returned shared, so callers must not recycle it;
        // release() does that.
        return cachedBitmap ?: run {
            val width = 1080
            val height = 1920
            // Fixed 1080x1920 canvas that starts fully transparent.
            val newBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val canvas = Canvas(newBitmap)
            
            if (isWithinFirstThreshold && !hookString.isBlank()) {
                val style = spec.hookStyle
                val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
                    textSize = 84.0f
                    typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
                }
                
                // Only the BOLD style is uppercased, using the default locale.
                val uppercaseHook = if (style == TextStyle2.BOLD) hookString.uppercase(Locale.getDefault()) else hookString
                // Text wraps at 1080 - 220 = 860 px and is cut after three lines.
                val layout = StaticLayout.Builder.obtain(uppercaseHook, 0, uppercaseHook.length, textPaint, width - 220)
                    .setAlignment(Layout.Alignment.ALIGN_CENTER)
                    .setLineSpacing(0.0f, 1.05f)
                    .setMaxLines(3)
                    .build()
                
                canvas.save()
                canvas.translate(70.0f, 250.0f)
                
                when (style) {
                    TextStyle2.BOLD -> {
                        // The black stroke pass comes first and the white fill is drawn over it,
                        // giving an outlined caption; swapping them would hide the fill.
                        textPaint.style = Paint.Style.STROKE
                        textPaint.strokeWidth = 14.0f
                        textPaint.strokeJoin = Paint.Join.ROUND
                        textPaint.color = Color.BLACK
                        layout.draw(canvas)
                        textPaint.style = Paint.Style.FILL
                        textPaint.color = Color.WHITE
                        layout.draw(canvas)
                    }
                    TextStyle2.BOXED -> {
                        val textColor = Color.rgb(17, 17, 17)
                        val boxColor = Color.rgb(255, 210, 63)
                        com.moloco.sdk.internal.publisher.h0_2.H(canvas, layout, boxColor, textColor, textPaint)
                    }
                    TextStyle2.NEON -> {
                        textPaint.color = Color.rgb(108, 247, 255)
                        // The first draw carries the cyan shadow as a glow, then the shadow is
                        // cleared and the text drawn again so the letters stay sharp on top.
                        textPaint.setShadowLayer(22.0f, 0.0f, 0.0f, Color.rgb(0, 229, 255))
                        layout.draw(canvas)
                        textPaint.clearShadowLayer()
                        layout.draw(canvas)
                    }
                    TextStyle2.BOXED_DARK -> {
                        val textColor = Color.rgb(17, 17, 17)
                        val boxColor = Color.rgb(255, 255, 255)
                        com.moloco.sdk.internal.publisher.h0_2.H(canvas, layout, boxColor, textColor, textPaint)
                    }
                }
                canvas.restore()
            }
            
            if (isWithinLastThreshold && spec.cta.isNotBlank()) {
                com.moloco.sdk.internal.publisher.h0_2.I(canvas, spec.cta, 1330.0f, 52.0f, Color.argb(235, 255, 102, 0), true)
            }
            
            if (spec.handle.isNotBlank()) {
                com.moloco.sdk.internal.publisher.h0_2.I(canvas, spec.handle, 1480.0f, 38.0f, Color.argb(150, 0, 0, 0), false)
            }
            
            bitmapCache[cacheKey] = newBitmap
            newBitmap
        }
    }

    override fun release() {
        // Recycles every cached bitmap and empties the map, so a later getBitmap draws fresh ones.
        super.release()
        val values = bitmapCache.values
        for (bitmap in values) {
            bitmap.recycle()
        }
        bitmapCache.clear()
    }
}
