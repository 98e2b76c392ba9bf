/*
 * Shows up to four social accounts in a dark pill at the bottom left, one at a time.
 * onLayoutChanged fills the parallel lists icons and labels at matching indexes and sizes a
 * backdrop to the widest label; with no entries the backdrop is null and drawContent draws
 * nothing. drawContent slides the pill in from the left, then cycles the entries, moving the next
 * one up into place as the current one leaves.
 */
package app.overlay

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import app.drawing.AnimationConfig
import app.drawing.AppFonts
import app.drawing.BannerBase
import app.drawing.BannerBitmap
import app.drawing.BannerCanvas
import app.drawing.BannerPaints
import app.drawing.FrameStats
import paint.PaintFactory
import cj.TextBitmaps
import e60.MathUtils
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.pow

internal class SocialPanel(config: AnimationConfig) : BannerBase(config) {
    private var backdrop: BannerBitmap? = null
    private val icons = ArrayList<BannerBitmap>()
    private val labels = ArrayList<BannerBitmap>()
    private var iconSize = 0f
    private var panelHeight = 0f

    override fun onLayoutChanged() {
        // Both lists are rebuilt on each layout so their indexes stay in step with the entries
        // taken below.
        icons.clear(); labels.clear()
        val entries = config.socials().take(4)
        if (entries.isEmpty()) { backdrop = null; return }
        val textPaint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG).apply {
            typeface = AppFonts.mediumTypeface; textSize = scale * 2.3f; color = Color.WHITE; letterSpacing = 0f
        }
        iconSize = scale * 3.4f
        val gap = scale * 0.6f; val pad = scale * 0.8f
        entries.forEachIndexed { index, entry ->
            val (name, handle) = entry
            labels += TextBitmaps.renderText(BannerPaints.ellipsizeText(getContentWidth() - (iconSize + gap + pad + scale * 1.2f), textPaint, handle), textPaint).also(::addPiece)
            Bitmap.createBitmap(ceil(iconSize).toInt().coerceAtLeast(1), ceil(iconSize).toInt().coerceAtLeast(1), Bitmap.Config.ARGB_8888).also { bitmap ->
                val canvas = Canvas(bitmap)
                // The key uses the entry's position in the trimmed list, so icon n comes from
                // social_icon_n.
                val logo = config.getBitmap("social_icon_$index")
                val half = iconSize / 2f
                // The lowercased platform name picks the circle colour; any other name gets
                // orange.
                val brand = when (name.lowercase(Locale.ROOT)) {
                    "tiktok" -> "#111111"; "instagram" -> "#D62976"; "twitch" -> "#9146FF"
                    "kick" -> "#53FC18"; "youtube" -> "#FF0033"; "facebook" -> "#1877F2"
                    "x", "twitter" -> "#000000"; else -> "#FF6A00"
                }
                canvas.drawCircle(half, half, half, BannerPaints.createFillPaint(Color.parseColor(brand)))
                if (logo != null) {
                    val source = iconSize * 0.56f; val offset = (iconSize - source) / 2f
                    canvas.drawBitmap(logo, null, RectF(offset, offset, offset + source, offset + source),
                        Paint(Paint.ANTI_ALIAS_FLAG or Paint.FILTER_BITMAP_FLAG))
                } else {
                    // No logo available: show the platform's initial instead
                    val hole = BannerPaints.createTextPaint(AppFonts.condensedBold, iconSize * 0.5f, Color.WHITE, 0f).apply {
                        textAlign = Paint.Align.CENTER
                    }
                    BannerPaints.drawTextVCentered(canvas, name.take(1).uppercase(Locale.ROOT), iconSize / 2f, iconSize / 2f, hole)
                }
            }.let { BannerBitmap(it, 0f) }.also(::addPiece).let(icons::add)
        }
        // At least one label exists here because the empty case returned early.
        val maxText = labels.maxOf { it.width }.coerceAtMost(getContentWidth() - (iconSize + gap + pad + scale * 1.2f))
        panelHeight = iconSize + gap * 2f
        val width = gap + iconSize + pad + maxText + scale * 1.2f
        val margin = scale * 1.6f
        // A margin of 1.6 scale units leaves room for the shadow's 1.2-unit blur and 0.5-unit
        // drop.
        backdrop = Bitmap.createBitmap(
            ceil(width + margin * 2f).toInt().coerceAtLeast(1),
            ceil(panelHeight + margin * 2f).toInt().coerceAtLeast(1),
            Bitmap.Config.ARGB_8888,
        ).also { bitmap ->
            val canvas = Canvas(bitmap)
            canvas.translate(margin, margin)
            val rect = RectF(0f, 0f, width, panelHeight)
            val radius = panelHeight / 2f
            val shadowColor = Color.argb(100, 0, 0, 0)
            val shadow = Paint(Paint.ANTI_ALIAS_FLAG).apply {
                color = Color.TRANSPARENT
                setShadowLayer(scale * 1.2f, 0f, scale * 0.5f, shadowColor)
                color = shadowColor
            }
            canvas.drawRoundRect(rect, radius, radius, shadow)
            canvas.drawRoundRect(rect, radius, radius, PaintFactory.create(
                Paint.ANTI_ALIAS_FLAG, Color.argb(210, 10, 10, 14)))
        }.let { BannerBitmap(it, margin) }.also(::addPiece)
    }

    override fun drawContent(canvas: BannerCanvas, time: Float, fps: FrameStats) {
        val panel = backdrop ?: return
        // Cubic ease-out over 0.6 time units: at time 0.3 the raw progress is 0.5 and enter is 1 -
        // 0.5^3 = 0.875.
        val enter = 1f - (1f - MathUtils.clamp((time - 0f) / 0.6f, 0f, 1f)).pow(3)
        val left = getMargin()
        // At enter 0, x equals minus the panel width, so the panel starts just off the left edge.
        val x = left - (getMargin() + panel.width) * (1f - enter)
        val y = surfaceHeight - getPieceSpacing() - panelHeight
        canvas.draw(panel, x, y, alpha = enter)
        // rotation is at least 1 here, since the backdrop exists only when labels were made. Each
        // entry holds for 2.6 time units.
        val rotation = labels.size; val cycle = 2.6f; val slot = time / cycle
        // At time 5.0 the slot is about 1.92: index 1, local 0.92, and with several entries
        // transition is about 0.49.
        val index = slot.toInt() % rotation; val local = slot - slot.toInt()
        // During the last 15% of each slot the next entry slides in from below
        val transition = if (rotation > 1 && local > 0.85f) (local - 0.85f) / 0.15f else 0f
        val padding = scale * 0.6f
        val iconX = x + padding
        val textX = iconX + iconSize + scale * 0.8f
        val midY = y + panelHeight / 2f
        canvas.beginClip(x, y + padding * 0.5f, x + panel.width, y + panelHeight - padding * 0.5f)
        // The current entry rises by up to 0.6 panel heights while fading; the next starts 0.6
        // panel heights lower and rises into place, and the clip hides both outside the pill.
        drawEntry(canvas, index, iconX, textX, midY - panelHeight * transition * 0.6f, enter * (1f - transition))
        if (transition > 0f) drawEntry(canvas, (index + 1) % rotation, iconX, textX, midY + (1f - transition) * panelHeight * 0.6f, enter * transition)
        canvas.endClip()
    }

    /**
     * Centres icon and label on center; entry must be below labels.size, and both lists share
     * indexes.
     */
    fun drawEntry(canvas: BannerCanvas, entry: Int, iconX: Float, textX: Float, center: Float, alpha: Float) {
        val icon = icons[entry]
        canvas.draw(icon, iconX, center - iconSize / 2f, alpha = alpha)
        val label = labels[entry]
        canvas.draw(label, textX, center - label.height / 2f, alpha = alpha)
    }
}
