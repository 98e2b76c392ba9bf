package app.live.ui2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RadialGradient
import android.graphics.Rect
import android.graphics.Shader
import app.effects.BitmapSizeCache
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import logging.AppLog
import kotlin.math.max
import kotlin.math.min
import kotlin.math.roundToInt

/**
 * Renders backdrop bitmaps for preview items.
 *
 * Bundled WebP backdrops are drawn first; if an asset cannot be loaded the renderer
 * falls back to a drawn gradient. Decoded assets are cached in [BitmapSizeCache]
 * keyed by backdrop key and orientation.
 */
object BackdropRenderer {

    /** Returns [items] where each item with a bitmap and a backdrop has its bitmap drawn over that backdrop. */
    fun withPreviewBitmaps(
        context: Context,
        items: List<OverlayItem>,
    ): ArrayList<OverlayItem> = ArrayList(items.map { item ->
        val source = item.bitmap ?: return@map item
        // Items without a bitmap or without a backdrop are passed through unchanged, so the result
        // always has the same size and order as the input.
        if (item.backdrop == null) { item }
        else {
            val style = item.backdrop
            // The backdrop matches the source bitmap's size, so the source is drawn at the origin
            // with no scaling.
            val previewBitmap = createBackdropBitmap(context, style, source.width, source.height)
            val canvas = Canvas(previewBitmap)
            canvas.drawBitmap(source, 0f, 0f, Paint(Paint.FILTER_BITMAP_FLAG))
            OverlayItem.withBitmap(item, previewBitmap)
        }
    })

    fun previewItemsFor(
        activity: CameraLiveActivity,
        items: List<OverlayItem>,
    ): ArrayList<OverlayItem> = withPreviewBitmaps(activity, items)

    /** Builds a backdrop bitmap of [targetWidth] x [targetHeight] (at least 1 x 1) for the given kind. */
    fun createBackdropBitmap(
        context: Context,
        backdrop: BackdropKind,
        targetWidth: Int,
        targetHeight: Int,
    ): Bitmap {
        // Zero or negative sizes are raised to 1 because Bitmap.createBitmap rejects non-positive
        // dimensions.
        val width = targetWidth.coerceAtLeast(1)
        val height = targetHeight.coerceAtLeast(1)
        val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        val canvas = Canvas(result)
        val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
        // Orientation is picked from the target size; a square target counts as landscape.
        val previewBitmap = loadPreviewBackdrop(context, backdrop, width >= height)
        if (previewBitmap == null) {
            // The gradient fallback is drawn into a separate bitmap, copied onto the result and
            // then recycled.
            val surfaceBitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
            val surfaceCanvas = Canvas(surfaceBitmap)
            val paint = Paint(Paint.ANTI_ALIAS_FLAG)
            paint.shader = LinearGradient(
                0f,
                0f,
                width * 0.6f,
                height.toFloat(), Color.parseColor("#6E7F96"), Color.parseColor("#2B3343"),
                Shader.TileMode.CLAMP
            )
            surfaceCanvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
            // The radial glow is centred on the bottom edge, so only its upper half shows.
            paint.shader = RadialGradient(
                width * 0.52f,
                height.toFloat(),
                width * 0.45f, Color.parseColor("#3B4A63"), Color.TRANSPARENT,
                Shader.TileMode.CLAMP
            )
            surfaceCanvas.drawRect(0f, 0f, width.toFloat(), height.toFloat(), paint)
            paint.shader = null
            val shortSide = min(width, height)
            // Every figure dimension scales from the shorter side, so the figure keeps its
            // proportions in both orientations. For example, a 1080 x 1920 target gives a radius
            // of 172.8.
            val neckRadius = shortSide * 0.16f
            paint.color = Color.parseColor("#C9A28A")
            surfaceCanvas.drawCircle(width * 0.52f, height * 0.44f, neckRadius, paint)
            paint.color = Color.parseColor("#3B4A63")
            // The oval starts 1.1 radii below the circle's centre, so it slightly overlaps the
            // circle's lower edge.
            surfaceCanvas.drawOval(
                width * 0.52f - neckRadius * 2.2f,
                height * 0.44f + neckRadius * 1.1f,
                width * 0.52f + neckRadius * 2.2f,
                height * 0.44f + neckRadius * 5f,
                paint
            )
            canvas.drawBitmap(surfaceBitmap, 0f, 0f, bitmapPaint)
            surfaceBitmap.recycle()
        } else {
            val previewW = previewBitmap.width
            val previewH = previewBitmap.height
            // Scaling by the larger ratio fills the target completely (centre-crop), so the
            // overflowing axis is cropped. For example, a 1000 x 500 asset into a 500 x 500 target
            // gives scale 1.0, a 500 x 500 crop, and left 250.
            val scale = max(width.toFloat() / previewW, height.toFloat() / previewH)
            // Rounding can push the crop one pixel past the asset, so it is capped at the asset
            // size.
            val cropW = (width / scale).roundToInt().coerceAtMost(previewW)
            val cropH = (height / scale).roundToInt().coerceAtMost(previewH)
            val left = (previewW - cropW) / 2
            val top = (previewH - cropH) / 2
            canvas.drawBitmap(
                previewBitmap, Rect(left, top, left + cropW, top + cropH), Rect(0, 0, width, height),
                bitmapPaint
            )
        }
        return result
    }

    /**
     * Loads bundled backdrops for a style:
     * - `preview_backdrops/<key>_land.webp` or `<key>_port.webp`
     * Returns null if assets are missing (caller falls back to gradient).
     * Decoded bitmaps are cached so repeated lookups skip asset I/O and decode.
     */
    private fun loadPreviewBackdrop(
        context: Context,
        spec: BackdropKind,
        isLandscape: Boolean,
    ): Bitmap? {
        val key = spec.key
        val suffix = if (isLandscape) "land" else "port"
        val cacheKey = "${key}_$suffix"
        // A cache hit returns the shared bitmap, so callers must not recycle it.
        (backdropCache.get(cacheKey) as Bitmap?)?.let { return it }
        // A missing asset or a decode failure is logged and turned into null instead of being
        // thrown.
        val decoded = runCatching {
            val assetPath = "preview_backdrops/$cacheKey.webp"
            context.applicationContext.assets.open(assetPath).use { stream ->
                BitmapFactory.decodeStream(stream)
            }
        }.onFailure { AppLog.tree.log() }
            .getOrNull()
        // Only successful decodes are cached, so a missing asset is retried on each call.
        decoded?.let { backdropCache.put(cacheKey, it) }
        return decoded
    }

    val gradientStops = listOf(
        Triple(0.14f, 0.12f, 0.20f),
        Triple(0.58f, 0.08f, 0.15f),
        Triple(0.80f, 0.30f, 0.24f),
        Triple(0.30f, 0.38f, 0.28f),
        Triple(0.08f, 0.66f, 0.17f),
        Triple(0.62f, 0.62f, 0.20f),
        Triple(0.40f, 0.80f, 0.14f)
    )

    // LRU cache for decoded backdrop bitmaps, keyed by backdrop key and orientation.
    val backdropCache = BitmapSizeCache(
        8 * 1024 * 1024,
        4,
    )
}
