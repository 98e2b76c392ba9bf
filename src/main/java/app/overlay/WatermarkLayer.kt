/*
 * Draws a corner badge, and optionally a faint repeating pattern of the handle over the whole
 * frame. onLayoutChanged rasterizes the badge once: a supplied image, or a letter avatar when
 * there is none, followed by the ellipsized handle. If the pattern is enabled, it also renders a
 * separate handle label. drawContent fades both in over 0.8 s, tiles the label in staggered rows,
 * then places the badge with resolveAnchor. The position is either fixed or, in "move" mode,
 * rotates through the four corners. resolveAnchor reads the badge size, so the badge must be built
 * before any draw.
 */
package app.overlay

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import cj.TextBitmaps
import com.facebook.appevents.g_2
import e60.MathUtils
import app.drawing.AnimationConfig
import app.drawing.AppFonts
import app.drawing.BannerBase
import app.drawing.BannerBitmap
import app.drawing.BannerCanvas
import app.drawing.BannerPaints
import app.drawing.FrameStats
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.min
import kotlin.math.pow

class WatermarkLayer(config: AnimationConfig) : BannerBase(config) {
    val position = config.getString("position").ifEmpty { "tr" }
    /**
     * The percentage becomes a fraction clamped to 0.15..1, so 70 gives 0.7 and 5 gives 0.15.
     */
    val opacity = MathUtils.clamp(config.getInt(70, "opacity") / 100f, 0.15f, 1f)
    /**
     * "s" and "l" scale the badge by 0.78 and 1.3; any other value leaves it at 1.
     */
    val sizeScale = when (config.getString("size")) { "s" -> 0.78f; "l" -> 1.3f; else -> 1f }
    val pattern = config.getBoolean("pattern", false)

    lateinit var badge: BannerBitmap
    var handleLabel: BannerBitmap? = null

    override fun onLayoutChanged() {
        val handle = config.getString("handle")
        val img = config.getBitmap("image")
        val size = scale * 3.6f * sizeScale

        val textPaint = BannerPaints.createTextPaint(AppFonts.condensedBold, scale * 2.3f * sizeScale, Color.WHITE, 0.02f)
        textPaint.setShadowLayer(scale * 0.35f, 0f, scale * 0.08f, Color.argb(170, 0, 0, 0))
        // The handle is cut to 42% of the surface width; with no handle, both the gap and the text
        // width are zero and the bitmap is just the icon square plus padding.
        val text = BannerPaints.ellipsizeText(surfaceWidth * 0.42f, textPaint, handle)
        val textGap = if (text.isEmpty()) 0f else scale * 0.6f
        val textW = if (text.isEmpty()) 0f else BannerPaints.measureTextWidth(text, textPaint)
        val textX = size + textGap
        val totalW = textW + textX
        val pad = scale * 0.6f
        val bmp = Bitmap.createBitmap(
            max(1, ceil(totalW + pad * 2f).toInt()),
            max(1, ceil(pad * 2f + size).toInt()),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bmp)
        canvas.translate(pad, pad)
        if (img != null) {
            // An image with alpha whose top-left pixel is nearly clear (alpha below 16) is fitted
            // whole into the square, keeping its aspect ratio; any other image is cropped to a
            // circle.
            val transparent = img.hasAlpha() && Color.alpha(img.getPixel(0, 0)) < 16
            if (transparent) {
                val s = min(size / img.width, size / img.height)
                val w = img.width * s; val h = img.height * s
                canvas.drawBitmap(img, null, RectF((size - w) / 2f, (size - h) / 2f, (size + w) / 2f, (size + h) / 2f), Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
            } else {
                canvas.drawCircle(size / 2f, size / 2f, size / 2f, BannerPaints.createFillPaint(Color.argb(200, 255, 255, 255)))
                // The 6% inset on each side plus the 88% diameter fills the size exactly, leaving
                // a ring of the translucent white disc.
                BannerPaints.drawBitmapCircle(canvas, img, size * 0.06f, size * 0.06f, size * 0.88f)
            }
        } else {
            // With no image, the avatar is drawn from the handle, or from "L" when the handle is
            // empty.
            BannerPaints.drawLetterAvatar(canvas, handle.ifEmpty { "L" }, 0f, 0f, size, Color.parseColor("#FF8A00"), Color.parseColor("#FF2D78"))
        }
        if (text.isNotEmpty()) BannerPaints.drawTextVCentered(canvas, text, textX, size / 2f, textPaint)
        badge = BannerBitmap(bmp, pad).also { addPiece(it) }

        // The pattern label exists only when the pattern is on and the handle is non-empty;
        // drawContent checks it for null.
        handleLabel = if (pattern && handle.isNotEmpty()) { TextBitmaps.renderText(handle, BannerPaints.createTextPaint(AppFonts.condensedBold, scale * 2.6f, Color.WHITE, 0.08f)).also { addPiece(it) } } else null
    }

    override fun drawContent(canvas: BannerCanvas, time: Float, stats: FrameStats) {
        // Cubic ease-out over 0.8 s; it also scales the pattern alpha and the badge opacity.
        val alpha = 1f - (1f - MathUtils.clamp(time / 0.8f, 0f, 1f)).pow(3)

        // Faint grid of the handle over the whole frame, every other row shifted by half a tile.
        handleLabel?.let { tile ->
            val tileW = max(tile.width * 1.9f, surfaceWidth * 0.34f)
            // Tiles are at least 1.9 times the label width and 4.2 times its height, with floors
            // of 34% and 20% of the surface, which caps how many tiles are drawn.
            val tileH = max(tile.height * 4.2f, surfaceHeight * 0.2f)
            // Starts above and to the left of the frame, and stops a tile past the far edges, so
            // the rotated tiles still cover the corners.
            var y = -tileH * 0.3f
            var row = 0
            while (y < surfaceHeight + tileH) {
                var x = (row % 2) * tileW * 0.5f - tileW
                while (x < surfaceWidth + tileW) {
                    // Each tile is drawn at 9% of the fade value and rotated −24°.
                    canvas.draw(tile, x, y, alpha = 0.09f * alpha, rotation = -24f)
                    x += tileW
                }
                y += tileH
                row++
            }
        }

        val (x, y) = if (position == "move") {
            val corners = arrayOf("tr", "br", "bl", "tl")
            // Each corner holds for 20 s in tr, br, bl, tl order; during the last 6% (1.2 s), the
            // badge eases toward the next corner.
            val slot = (time / 20f).toInt()
            val fraction = (time % 20f) / 20f
            val a = resolveAnchor(corners[slot % 4])
            // At time 59.4, slot is 2 (bl) and fraction is 0.97, so t = 1 − 0.5³ = 0.875 of the
            // way to tl.
            if (fraction < 0.94f) a else {
                val t = 1f - (1f - MathUtils.clamp((fraction - 0.94f) / 0.06f, 0f, 1f)).pow(3)
                val b = resolveAnchor(corners[(slot + 1) % 4])
                (a.first + (b.first - a.first) * t) to (a.second + (b.second - a.second) * t)
            }
        } else {
            resolveAnchor(position)
        }
        // The configured opacity multiplies the fade-in alpha.
        canvas.draw(badge, x, y, alpha = alpha * opacity)
    }

    /**
     * Returns the badge's top-left corner for a corner code; any code other than tl, br or bl
     * resolves to top right.
     */
    fun resolveAnchor(corner: String): Pair<Float, Float> {
        val margin = getMargin()
        val right = surfaceWidth - margin - badge.width
        val pad = scale * 0.8f
        // The top is kept below both getRowHeight and g_2.b plus the padding.
        val top = max(getRowHeight(), g_2.b + pad)
        // The bottom is surfaceHeight minus getPieceSpacing, raised to g_2.c minus the padding
        // when g_2.c lies above the surface bottom.
        val bottom = if (g_2.c < surfaceHeight) min((surfaceHeight - getPieceSpacing()), g_2.c - pad) else surfaceHeight - getPieceSpacing()
        return when (corner) {
            "tl" -> margin to top
            "br" -> right to (bottom - badge.height)
            "bl" -> margin to (bottom - badge.height)
            else -> right to top
        }
    }
}
