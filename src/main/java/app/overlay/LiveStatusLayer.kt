/*
 * Shows up to three status pills in a row along the top right. onLayoutChanged sets pillHeight and
 * builds the fixed live pill and its dot. It also clears the cached viewer and timer pills, so the
 * next frame rebuilds them at the new scale. Each drawContent compares stats.viewers and
 * stats.elapsed with the last values and re-renders a pill through createPill and replacePiece. It
 * then gathers the visible pills into slots and lays them out right to left, shrinking them all by
 * one factor when needed. createPill reads pillHeight, so layout has to run before the first draw.
 */
package app.overlay

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import cj.TextBitmaps
import app.drawing.AnimationConfig
import app.drawing.AppFonts
import app.drawing.BannerBase
import app.drawing.BannerBitmap
import app.drawing.BannerCanvas
import app.drawing.BannerPaints
import app.drawing.FrameStats
import kotlin.math.ceil
import kotlin.math.max

/**
 * "Live now" badges: a red live pill, viewer count, and timer, right-aligned in one row.
 * Viewer/timer bitmaps are only re-rasterized when their values change.
 */
class LiveStatusLayer(config: AnimationConfig) : BannerBase(config) {
    val showLive = config.getBoolean("show_live", true)
    val showViewers = config.getBoolean("show_viewers", true)
    val showTimer = config.getBoolean("show_timer", true)
    /**
     * Reused every frame in live, viewers, timer order; they are drawn from the last slot back, so
     * the timer ends up rightmost.
     */
    val slots = arrayOfNulls<BannerBitmap>(3)

    var liveBadge: BannerBitmap? = null
    var viewersBadge: BannerBitmap? = null
    var timerBadge: BannerBitmap? = null
    lateinit var dot: BannerBitmap
    var pillHeight = 0f
    /**
     * These sentinels and the nulled badges both force a rebuild on the next draw; Int.MIN_VALUE
     * cannot match a real count.
     */
    var lastViewers = Int.MIN_VALUE
    var lastTime = -1L

    override fun onLayoutChanged() {
        val textHeight = scale * 2.1f
        // Every pill, including those made later in drawContent, uses this height.
        pillHeight = textHeight * 1.8f

        val word = config.getString("live_word").ifEmpty { "LIVE" }
        liveBadge = if (showLive) createPill(leading = scale * 1.3f, text = word, color = Color.parseColor("#E3242B")).also { addPiece(it) } else null

        dot = BannerPaints.createBadgeBitmap(scale * 0.75f, Color.WHITE, 0f).also { addPiece(it) }

        // Dropped so that drawContent rebuilds these pills with the current scale.
        viewersBadge = null
        timerBadge = null
        lastViewers = Int.MIN_VALUE
        lastTime = -1L
    }

    override fun drawContent(canvas: BannerCanvas, time: Float, stats: FrameStats) {
        // A single eased value drives both the slide offset and the alpha of every pill.
        val pulse = BannerPaints.easeOut(time, 4)

        if (showViewers) {
            val viewers = stats.viewers
            if (viewers != lastViewers || viewersBadge == null) {
                lastViewers = viewers
                val previous = viewersBadge
                // Examples: −1 gives a dash, 999 stays "999", 1500 becomes formatOneDecimal(1.5) +
                // "K", and 2,300,000 becomes formatOneDecimal(2.3) + "M".
                val text = when {
                    viewers < 0 -> "—"
                    viewers < 1000 -> viewers.toString()
                    viewers < 1_000_000 -> BannerPaints.formatOneDecimal(viewers / 1000f) + "K"
                    else -> BannerPaints.formatOneDecimal(viewers / 1_000_000f) + "M"
                }
                val badge = createPill(leading = 0f, text = "\uD83D\uDC41 $text", color = Color.argb(155, 0, 0, 0))
                // The old pill, null on the first build, is handed to replacePiece together with
                // the new one.
                replacePiece(previous, badge)
                viewersBadge = badge
            }
        }
        if (showTimer) {
            val elapsed = stats.elapsed
            if (elapsed != lastTime || timerBadge == null) {
                lastTime = elapsed
                val previous = timerBadge
                val badge = createPill(leading = 0f, text = "\u23F1 " + BannerPaints.formatElapsed(elapsed), color = Color.argb(155, 0, 0, 0))
                replacePiece(previous, badge)
                timerBadge = badge
            }
        }

        slots[0] = liveBadge
        slots[1] = if (showViewers) viewersBadge else null
        slots[2] = if (showTimer) timerBadge else null
        var totalWidth = 0f
        var count = 0
        slots.forEach { if (it != null) { totalWidth += it.width; count++ } }
        // If every pill is turned off, nothing is drawn.
        if (count == 0) return
        val gap = scale * 0.6f
        totalWidth += gap * (count - 1)

        val maxWidth = getContentWidth()
        // One shared shrink factor keeps the row inside the content width; for example, 500 px of
        // pills in 400 px gives a fit of 0.8.
        val fit = if (totalWidth > maxWidth) maxWidth / totalWidth else 1f
        val right = surfaceWidth - getMargin()
        // Slides in from the right while fading in.
        var x = (1f - pulse) * scale * 6f + right
        val rowTop = getRowHeight()
        // Walks from right to left, stepping x back by each pill's width before drawing it and by
        // the gap after it.
        for (i in slots.indices.reversed()) {
            val badge = slots[i] ?: continue
            x -= badge.width * fit
            canvas.draw(badge, x, rowTop, fit, pulse, anchorX = 0f, anchorY = 0f)
            if (badge === liveBadge) {
                // Puts the dot inside the extra leading space of the live pill, 0.45 scale past
                // the text padding.
                val dotX = x + (scale * 0.45f + 2.1f * scale * 0.65f) * fit
                val dotY = rowTop + pillHeight * fit / 2f
                // Blinks once per second: full pulse alpha in the first half, 30% in the second.
                canvas.drawCentered(dot, dotX, dotY, fit, if ((time % 1f) < 0.5f) pulse else pulse * 0.3f)
            }
            x -= gap * fit
        }
    }

    /**
     * Rasterizes white text on a rounded fill with a soft shadow; leading adds blank space before
     * the text, and the live pill uses it for the dot.
     */
    fun createPill(leading: Float, text: String, color: Int): BannerBitmap {
        val label = TextBitmaps.renderText(text, BannerPaints.createTextPaint(AppFonts.condensedBold, scale * 2.1f, Color.WHITE, 0f))
        val padX = scale * 2.1f * 0.65f
        val textX = padX + leading
        val pillW = label.width + textX + padX
        val padY = scale * 0.8f
        // The bitmap is enlarged by padY on every side so the shadow is not clipped.
        val bmp = Bitmap.createBitmap(
            max(1, ceil(pillW + padY * 2f).toInt()),
            max(1, ceil(pillHeight + padY * 2f).toInt()),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bmp)
        canvas.translate(padY, padY)
        val r = RectF(0f, 0f, pillW, pillHeight)
        val radius = scale * 0.6f
        val shadow = Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = Color.TRANSPARENT; setShadowLayer(scale * 0.6f, 0f, scale * 0.25f, Color.argb(70, 0, 0, 0)); this.color = Color.argb(70, 0, 0, 0) }
        canvas.drawRoundRect(r, radius, radius, shadow)
        canvas.drawRoundRect(r, radius, radius, Paint(Paint.ANTI_ALIAS_FLAG).apply { this.color = color })
        // The label is centred vertically within pillHeight.
        canvas.drawBitmap(label.bitmap, textX, (pillHeight - label.height) / 2f, null)
        val pill = BannerBitmap(bmp, padY)
        // The label bitmap is recycled once it has been drawn into the pill.
        label.recycle()
        return pill
    }
}
