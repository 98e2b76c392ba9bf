/*
 * Produces a preview bitmap of the requested size. It is cropped from a bundled sample image, or
 * painted as a simple game scene when the sample cannot be loaded. Width at least equal to height
 * picks the landscape sample. Decoded samples stay in a process-wide cache keyed by asset path and
 * are reused on later calls. Each call still returns a new bitmap.
 */
package app.garvavex

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.Shader
import logging.UniversalLog
import java.util.concurrent.ConcurrentHashMap
import kotlin.math.min

/**
 * 内置横竖屏样图（assets/game_preview）+ 样图加载失败时程序绘制占位。
 */
object GamePreviewBitmaps {

    private const val ASSET_PREVIEW_LANDSCAPE = "game_preview/sample_landscape.webp"
    private const val ASSET_PREVIEW_PORTRAIT = "game_preview/sample_portrait.webp"

    val bitmapCache = ConcurrentHashMap<String, Bitmap>()


    fun createPreviewBitmap(context: Context, width: Int, height: Int): Bitmap {
        // Zero or negative sizes are raised to 1, so createBitmap never gets an empty dimension.
        val w = width.coerceAtLeast(1)
        val h = height.coerceAtLeast(1)
        val isLandscape = w >= h
        val assetName = if (isLandscape) ASSET_PREVIEW_LANDSCAPE else ASSET_PREVIEW_PORTRAIT
        var sample = bitmapCache[assetName]
        // A failed or null decode is not cached, so the next call reads the asset again, and this
        // call falls through to the drawn scene.
        if (sample == null) {
            sample = runCatching {
                context.assets.open(assetName).use { input ->
                    BitmapFactory.decodeStream(input)
                }
            }.onFailure { e ->
                UniversalLog.logWarning("Sample game $assetName", e)
            }.getOrNull()
            if (sample != null) {
                bitmapCache[assetName] = sample
            }
        }
        if (sample != null) {
            val out = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
            // Center-crop: the larger ratio makes the sample cover the target on both axes.
            // Example: a 2000x1000 sample drawn into 500x500 gives scale max(0.25, 0.5)=0.5, a
            // 1000x1000 source and offsets x 500, y 0. coerceIn keeps rounding from reaching past
            // the sample edge.
            val scale = maxOf(w.toFloat() / sample.width, h.toFloat() / sample.height)
            val sw = (w / scale).toInt().coerceIn(1, sample.width)
            val sh = (h / scale).toInt().coerceIn(1, sample.height)
            val sx = (sample.width - sw) / 2
            val sy = (sample.height - sh) / 2
            val src = Rect(sx, sy, sx + sw, sy + sh)
            val dst = Rect(0, 0, w, h)
            Canvas(out).drawBitmap(sample, src, dst, Paint(Paint.FILTER_BITMAP_FLAG))
            return out
        }

        val output = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(output)
        val paint = Paint(Paint.ANTI_ALIAS_FLAG)

        // 游戏场景：天空 + 地面
        val horizon = h * 0.55f
        // The sky gradient fills the area above the horizon, which sits at 55% of the height.
        paint.shader = LinearGradient(
            0f,
            0f,
            0f,
            horizon,
            Color.parseColor("#2A1B4D"),
            Color.parseColor("#E0785A"),
            Shader.TileMode.CLAMP,
        )
        canvas.drawRect(0f, 0f, w.toFloat(), horizon, paint)

        // 太阳
        paint.shader = RadialGradient(
            w * 0.7f,
            horizon,
            min(w, h) * 0.28f,
            Color.parseColor("#FFD27A"),
            Color.TRANSPARENT,
            Shader.TileMode.CLAMP,
        )
        // The same sky rectangle is drawn again with a radial glow centred on the horizon at 70%
        // of the width and fading to transparent, so only the upper half of the sun shows.
        canvas.drawRect(0f, 0f, w.toFloat(), horizon, paint)
        // The shader is cleared so the next fill uses the plain color, because a set shader
        // overrides paint.color.
        paint.shader = null

        // 远山
        paint.color = Color.parseColor("#3A2E5C")
        val mountainH = h * 0.12f
        val mountain = Path().apply {
            moveTo(0f, horizon)
            quadTo(w * 0.15f, horizon - mountainH, w * 0.3f, horizon - mountainH * 0.3f)
            quadTo(w * 0.5f, horizon - mountainH * 1.2f, w * 0.7f, horizon - mountainH * 0.2f)
            quadTo(w * 0.85f, horizon - mountainH * 0.8f, w.toFloat(), horizon - mountainH * 0.1f)
            lineTo(w.toFloat(), horizon)
            close()
        }
        canvas.drawPath(mountain, paint)

        // 地面
        paint.shader = LinearGradient(
            0f,
            horizon,
            0f,
            h.toFloat(),
            Color.parseColor("#22403A"),
            Color.parseColor("#0E1E1B"),
            Shader.TileMode.CLAMP,
        )
        canvas.drawRect(0f, horizon, w.toFloat(), h.toFloat(), paint)
        paint.shader = null

        // 道路透视
        paint.color = Color.parseColor("#2C2C34")
        val road = Path().apply {
            moveTo(w * 0.47f, horizon)
            lineTo(w * 0.53f, horizon)
            lineTo(w * 0.80f, h.toFloat())
            lineTo(w * 0.20f, h.toFloat())
            close()
        }
        canvas.drawPath(road, paint)

        // 占位角标（模拟 HUD）
        paint.color = Color.parseColor("#80FFFFFF")
        val hud = min(w, h) / 20f
        // HUD shapes scale with the shorter side. hud is 1/20 of it, for example 50 px on a
        // 1000x1000 bitmap.
        canvas.drawRoundRect(hud, hud, hud * 6f, hud * 2.2f, hud / 2f, hud / 2f, paint)
        canvas.drawCircle(w - hud * 3f, h - hud * 3f, hud * 2f, paint)
        canvas.drawCircle(hud * 4f, h - hud * 4f, hud * 2.6f, paint)

        return output
    }
}
