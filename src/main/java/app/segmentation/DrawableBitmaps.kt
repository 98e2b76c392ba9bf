/*
 * Draws a drawable resource into a new ARGB_8888 bitmap whose longest side is capped according to
 * the target width. The bitmap keeps the drawable's aspect ratio and is never enlarged.
 */
package app.segmentation

import android.content.Context
import android.content.res.Configuration
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import kotlin.math.max
import kotlin.math.min

/**
 * Helpers for converting drawable resources into scaled Bitmaps.
 */
object DrawableBitmaps {
    @JvmStatic
    fun createDrawableBitmap(context: Context, drawableResId: Int, targetWidth: Int): Bitmap {
        // The size of targetWidth picks the size cap: 1920 when it exceeds 256, else 256. For
        // example, 1080 and 1920 get 1920; 200 gets 256.
        val maxLongestSide = if (targetWidth > 256) 1920 else 256
        val drawable = runCatching { ContextCompat.getDrawable(context, drawableResId) }.getOrNull()
        val fallbackWidth = if (context.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) 1280 else 720
        val fallbackHeight = if (fallbackWidth == 1280) 720 else 1280
        // A missing drawable gives a blank 720 by 1280 bitmap whatever the orientation.
        if (drawable == null) return Bitmap.createBitmap(720, 1280, Bitmap.Config.ARGB_8888)
        val rawW = drawable.intrinsicWidth
        val rawH = drawable.intrinsicHeight
        // Drawables that report an intrinsic size of 0 or less use the orientation fallback: 1280
        // by 720 in landscape, 720 by 1280 otherwise.
        val (finalW, finalH) = if (rawW <= 0 || rawH <= 0) {
            fallbackWidth to fallbackHeight
        } else {
            val inputMax = max(rawW, rawH)
            // With cap 1920, a 3000 by 2000 drawable scales by 0.64 to 1920 by 1280, and a 100 by
            // 50 one keeps a scale of 1.
            val scale = min(1f, maxLongestSide.toFloat() / inputMax.toFloat())
            val w = (rawW * scale).toInt().takeIf { it > 0 } ?: 720
            val h = (rawH * scale).toInt().takeIf { it > 0 } ?: 1280
            w to h
        }
        val out = Bitmap.createBitmap(finalW, finalH, Bitmap.Config.ARGB_8888)
        // If drawing fails, the bitmap is still returned, possibly blank.
        return runCatching {
            Canvas(out).also {
                drawable.setBounds(0, 0, finalW, finalH)
                drawable.draw(it)
            }
            out
        }.getOrElse { out }
    }
}
