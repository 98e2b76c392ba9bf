// Stand-in for the compiled-name helper com.moloco.sdk.internal.publisher.h0_2 (one of the app's
// helpers that the build merged under an SDK name). A copies a picked
// content into a private file named after the tag, or gives null when it can't be read; N gives a
// file's content URI through the app's FileProvider (authority packageName + ".provider"), or null. H and I draw
// the shorts export's boxed hook text and its CTA/handle pills (ads.OverlayBitmapCache).
package com.moloco.sdk.internal.publisher

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Typeface
import android.net.Uri
import android.text.StaticLayout
import android.text.TextPaint
import androidx.core.content.FileProvider
import java.io.File

object h0_2 {
    @JvmStatic
    fun A(context: Context, uri: Uri, tag: String): File? = runCatching {
        val input = context.contentResolver.openInputStream(uri) ?: return null
        val dir = File(context.filesDir, "picked").apply { mkdirs() }
        val file = File(dir, "${tag}_${System.currentTimeMillis()}")
        input.use { source -> file.outputStream().use { source.copyTo(it) } }
        file
    }.getOrNull()

    @JvmStatic
    fun N(context: Context, file: File): Uri? =
        runCatching { FileProvider.getUriForFile(context, context.packageName + ".provider", file) }.getOrNull()

    /** Draws [layout] over a rounded box of [boxColor] around its lines (24 px padding), its text in [textColor]. */
    @JvmStatic
    fun H(canvas: Canvas, layout: StaticLayout, boxColor: Int, textColor: Int, paint: TextPaint) {
        val pad = 24f
        var left = layout.width.toFloat()
        var right = 0f
        for (line in 0 until layout.lineCount) {
            left = minOf(left, layout.getLineLeft(line))
            right = maxOf(right, layout.getLineRight(line))
        }
        val box = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = boxColor }
        canvas.drawRoundRect(left - pad, -pad, right + pad, layout.height + pad, pad, pad, box)
        paint.color = textColor
        layout.draw(canvas)
    }

    /** Draws [text] in white, [size] px (bold when [bold]), centred across the canvas on a pill of [pillColor] centred at [y]. */
    @JvmStatic
    fun I(canvas: Canvas, text: String, y: Float, size: Float, pillColor: Int, bold: Boolean) {
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
            textSize = size
            color = Color.WHITE
            typeface = Typeface.create(Typeface.DEFAULT, if (bold) Typeface.BOLD else Typeface.NORMAL)
        }
        val textWidth = paint.measureText(text)
        val padX = size * 0.8f
        val padY = size * 0.5f
        val centerX = canvas.width / 2f
        val pill = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = pillColor }
        val halfHeight = size / 2f + padY
        canvas.drawRoundRect(centerX - textWidth / 2f - padX, y - halfHeight, centerX + textWidth / 2f + padX, y + halfHeight,
            halfHeight, halfHeight, pill)
        canvas.drawText(text, centerX - textWidth / 2f, y - (paint.descent() + paint.ascent()) / 2f, paint)
    }

    /** The consent SDK's file request (its role under this name): no consent server here, so it fails. */
    @JvmStatic
    suspend fun e(request: Any?): Any? = Result.failure<Any?>(IllegalStateException("no consent server"))

    /** The consent SDK's failed request: a failure of [error] (for [url], [request]). */
    @JvmStatic
    suspend fun f(url: String?, request: Any?, error: Throwable?): Any? =
        Result.failure<Any?>(error ?: IllegalStateException("request failed: $url"))

    /** The RenlaRix adapter's impression data of an ad (its role under this name): the SDK reports no revenue here. */
    @JvmStatic
    fun b(ad: com.renlarix.sdk.RenlaRixRewardedAd): com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData =
        com.appodeal.ads.modules.common.internal.adunit.ImpressionLevelData(null, null, null)

    /** The RenlaRix adapter's error mapping (its role under this name): every SDK error is an internal load error. */
    @JvmStatic
    fun c(error: com.renlarix.sdk.AdError): com.appodeal.ads.networking.LoadingError =
        com.appodeal.ads.networking.LoadingError.InternalError

    /**
     * An effects-tab item's thumbnail (app.discover.LiveSuspendTask kind 12): a square of [scale] x 24 dp, [draw] drawing
     * on it; [rotation] turns the drawing about the centre.
     */
    @JvmStatic
    fun h0(context: Context, scale: Float, rotation: Float, draw: (Canvas) -> Unit): android.graphics.Bitmap {
        val side = (scale * 24 * context.resources.displayMetrics.density).toInt().coerceAtLeast(1)
        val bitmap = android.graphics.Bitmap.createBitmap(side, side, android.graphics.Bitmap.Config.ARGB_8888)
        val canvas = Canvas(bitmap)
        canvas.rotate(rotation, side / 2f, side / 2f)
        draw(canvas)
        return bitmap
    }
}
