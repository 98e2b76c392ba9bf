/*
 * Builds a breaking-news overlay from configuration. onLayoutChanged measures the label, headline
 * and optional ticker text against the surface size. It renders the static parts into bitmaps once
 * and registers each of them with addPiece. drawContent then places those pieces every frame from
 * the animation progress. Layout results are kept in private fields that drawContent reads, so
 * onLayoutChanged must run before the first drawContent. On each frame the stack slides up, the
 * dot pulses and the slab shine runs. When ticker text exists, the clock piece is also swapped
 * through replacePiece whenever the minute changes.
 */
package app.overlay

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.text.TextPaint
import cj.TextBitmaps
import app.drawing.AnimationConfig
import app.drawing.AppFonts
import app.drawing.BannerBase
import app.drawing.BannerBitmap
import app.drawing.BannerCanvas
import app.drawing.BannerPaints
import app.drawing.FrameStats
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlin.math.ceil
import kotlin.math.max

/**
 * Breaking-news banner: a red label slab with a blinking dot and the label
 * text above (or beside) a headline block, plus an optional ticker strip with
 * a clock and scrolling text. A shine sweeps across the label slab.
 */
class BreakingBanner(config: AnimationConfig) : BannerBase(config) {

    /**
     * Geometry computed by onLayoutChanged and read by drawContent: the side margin, the usable
     * width, the heights of the slab-plus-headline block and of the ticker, the clock block width,
     * and the dot's centre x relative to the slab.
     */
    private var padding = 0f
    private var contentWidth = 0f
    private var bannerHeight = 0f
    private var topHeight = 0f
    private var tickerHeight = 0f
    private var tickerWidth = 0f
    private var dotX = 0f

    /**
     * Pieces built in onLayoutChanged; as lateinit fields, reading them in drawContent before a
     * layout pass throws.
     */
    private lateinit var top: BannerBitmap
    private lateinit var dot: BannerBitmap
    private lateinit var shine: BannerBitmap
    /**
     * Ticker pieces stay null when the ticker text is empty, which makes drawContent skip the
     * whole ticker branch; timeBitmap is rendered lazily on the first ticker frame.
     */
    private var tickerBitmap: BannerBitmap? = null
    private var tickerTextBitmap: BannerBitmap? = null
    private var timeBitmap: BannerBitmap? = null
    // The clock text and the minute it was made for.
    private var clockMinute = -1L
    /**
     * Last formatted HH:mm string; clockMinute starting at -1 makes the first ticker frame count
     * as a minute change and format it.
     */
    private var clockText = ""
    private val clockFormat = SimpleDateFormat("HH:mm", Locale.getDefault())
    /**
     * Only its right edge, the slab width, is read later, as the shine's right bound.
     */
    private val topRect = RectF()

    override fun onLayoutChanged() {
        // Margin is 3.2% of the surface width on each side; width 1000 gives padding 32 and
        // contentWidth 936.
        padding = surfaceWidth * 0.032f
        contentWidth = surfaceWidth - padding * 2f

        // ── Label slab: red header carrying the dot and the label ──
        val labelFont = scale * 3.6f
        var labelPaint = BannerPaints.createTextPaint(
            AppFonts.condensedBold, labelFont, Color.WHITE, 0.04f
        )
        val text = config.getString("label").ifEmpty { "BREAKING" }.uppercase()
        // With scale 10: labelFont 36, dot 15.12, side padding 19.8 and gap 12.6, so the label
        // text starts at 47.52 and the slab is that plus the text width plus 19.8 wide.
        val dotDiameter = labelFont * 0.42f
        val labelPadX = labelFont * 0.55f
        val labelGap = labelFont * 0.35f
        val labelLeft = labelPadX + dotDiameter + labelGap
        val barWidth = labelLeft + BannerPaints.measureTextWidth(text, labelPaint) + labelPadX

        // Slab height is 1.5 × the label font, 54 at scale 10; it is also the whole banner height
        // when collapsed.
        topHeight = labelFont * 1.5f

        // ── Headline block: below the slab, or beside it when collapsed ──
        val titlePaint = BannerPaints.createTextPaint(
            AppFonts.mediumTypeface, scale * 3.1f, Color.parseColor("#111827"), 0f
        )
        val gap = scale * 3.1f * 0.6f

        val collapsed = isLandscape()
        // Collapsed (landscape) puts the headline on the slab's row, to its right, so the body
        // shares the slab's height; otherwise the body is a separate row under the slab, 1.55 ×
        // the headline font tall.
        val bodyHeight = if (collapsed) topHeight else scale * 3.1f * 1.55f
        val headlineLeft = if (collapsed) barWidth else 0f

        val title = config.getString("title")
        // The headline is cut to fit inside whatever width remains right of headlineLeft, minus a
        // gap on both sides.
        val headlineWidth = contentWidth - headlineLeft - gap * 2f
        val headline = BannerPaints.ellipsizeText(headlineWidth, titlePaint, title)

        bannerHeight = if (collapsed) topHeight else topHeight + bodyHeight

        val corner = labelFont * 0.18f
        // Padding around the bitmap so the shadow isn't clipped.
        val bleed = scale * 1.4f
        topRect.set(0f, 0f, barWidth, topHeight)
        dotX = labelPadX + dotDiameter / 2f

        // ── Header bitmap: drop shadow, the slab, the white body, the type ──
        val blurPad = bleed
        // The bitmap is enlarged by the bleed on every side and the canvas is shifted by it, so
        // drawing starts at 0 while the shadow can spill into the margin; max(1, …) keeps
        // createBitmap from getting a zero size.
        val topBmp = Bitmap.createBitmap(
            max(1, ceil(contentWidth + blurPad * 2f).toInt()),
            max(1, ceil(bannerHeight + blurPad * 2f).toInt()),
            Bitmap.Config.ARGB_8888
        )
        val hc = Canvas(topBmp).apply { translate(blurPad, blurPad) }
        // bodyTop is topHeight when stacked and 0 when collapsed, since bodyHeight equals
        // bannerHeight in that case.
        val bodyTop = bannerHeight - bodyHeight
        val headlineTop = bannerHeight - bodyHeight
        // Only the headline body rectangle casts the shadow; it is drawn first so the slab and the
        // body paint over it.
        BannerPaints.drawShadowRoundRect(
            hc,
            RectF(0f, headlineTop, contentWidth, bannerHeight),
            corner,
            scale * 1.1f,
            scale * 0.5f,
            Color.argb(110, 0, 0, 0)
        )

        // When collapsed, the second radius of the slab path is 0; in the stacked layout both
        // radii use corner.
        val slabRadius = if (collapsed) 0f else corner
        val slabPath = BannerPaints.createRoundRectPath(
            RectF(0f, 0f, barWidth, topHeight),
            corner,
            slabRadius,
            0f,
            0f
        )
        hc.drawPath(
            slabPath,
            BannerPaints.createVerticalGradientPaint(
                0f,
                topHeight,
                Color.parseColor("#FF3B3F"),
                Color.parseColor("#C3121A")
            )
        )

        // The body starts at headlineLeft, so in the collapsed layout it begins where the slab
        // ends rather than under it.
        val titlePathLeft = headlineLeft
        val titlePath = BannerPaints.createRoundRectPath(
            RectF(titlePathLeft, bodyTop, contentWidth, bannerHeight),
            0f,
            corner,
            0f,
            0f
        )
        hc.drawPath(
            titlePath,
            BannerPaints.createVerticalGradientPaint(bodyTop, bannerHeight, Color.WHITE, Color.parseColor("#E9EBF0"))
        )

        // The label is centred vertically in the slab; the headline is centred in the body and
        // inset by gap from its left edge.
        BannerPaints.drawTextVCentered(hc, text, labelLeft, topHeight / 2f, labelPaint)
        BannerPaints.drawTextVCentered(
            hc,
            headline,
            headlineLeft + gap,
            bodyTop + bodyHeight / 2f,
            titlePaint
        )

        // The bleed offset is passed along with the bitmap; drawContent places pieces at padding
        // and restY without adding it.
        val topBitmap = BannerBitmap(topBmp, blurPad)
        addPiece(topBitmap)
        top = topBitmap

        // The dot is a separate piece so its alpha can pulse without redrawing the header bitmap.
        val dotBitmap = BannerPaints.createBadgeBitmap(dotDiameter, Color.WHITE, 0f)
        addPiece(dotBitmap)
        dot = dotBitmap

        // ── Shine sweep over the slab ──
        val shineBitmap = BannerPaints.createTintBitmap(barWidth * 0.30f, 115, topHeight * 1.6f)
        addPiece(shineBitmap)
        shine = shineBitmap

        // ── Ticker strip: dark channel with a gold clock block and scrolling text ──
        val tickerHeadline = config.getString("ticker")
        if (tickerHeadline.isNotEmpty()) {
            // The clock block is the width of "00:00" in the clock paint plus 1.2 × its font size,
            // so it is sized before any real time is rendered.
            tickerHeight = scale * 4.6f
            val clockWidth = BannerPaints.measureTextWidth("00:00", createTimePaint())
            tickerWidth = clockWidth + scale * 2.2f * 1.2f
            val tickerCorner = scale * 0.5f
            val tickerBmp = Bitmap.createBitmap(
                max(1, ceil(contentWidth + blurPad * 2f).toInt()),
                max(1, ceil(tickerHeight + blurPad * 2f).toInt()),
                Bitmap.Config.ARGB_8888
            )
            val tc = Canvas(tickerBmp).apply { translate(blurPad, blurPad) }
            BannerPaints.drawShadowRoundRect(
                tc,
                RectF(0f, 0f, contentWidth, tickerHeight),
                tickerCorner,
                scale * 1.1f,
                scale * 0.5f,
                Color.argb(110, 0, 0, 0)
            )
            tc.drawPath(
                BannerPaints.createRoundRectPath(
                    RectF(0f, 0f, contentWidth, tickerHeight),
                    0f,
                    0f,
                    tickerCorner,
                    tickerCorner
                ),
                BannerPaints.createHorizontalGradientPaint(
                    contentWidth,
                    Color.parseColor("#0E1630"),
                    Color.parseColor("#16224A")
                )
            )
            // The clock block is painted over the left end of the channel, with a single rounded
            // radius of its own.
            tc.drawPath(
                BannerPaints.createRoundRectPath(
                    RectF(0f, 0f, tickerWidth, tickerHeight),
                    0f,
                    0f,
                    0f,
                    tickerCorner
                ),
                BannerPaints.createFillPaint(Color.parseColor("#FFC23D"))
            )
            val tickerStrip = BannerBitmap(tickerBmp, blurPad)
            addPiece(tickerStrip)
            tickerBitmap = tickerStrip
            val tickerPaint = BannerPaints.createTextPaint(
                AppFonts.mediumTypeface,
                scale * 2.5f,
                Color.parseColor("#E9EEFF"),
                0.02f
            )
            // Text is rendered once with a spaced bullet appended; only the clock is refreshed
            // while drawing.
            val tickerText = TextBitmaps.renderText("$tickerHeadline   •   ", tickerPaint)
            addPiece(tickerText)
            tickerTextBitmap = tickerText
            // Clearing timeBitmap makes the next ticker frame render a fresh clock piece.
            timeBitmap = null
        } else {
            // A zero ticker height lets drawContent compute the stack from the banner alone.
            tickerHeight = 0f
            tickerBitmap = null
            tickerTextBitmap = null
        }
    }

    override fun drawContent(canvas: BannerCanvas, progress: Float, stats: FrameStats) {
        val reveal = BannerPaints.easeOutBack(progress)

        // The banner and ticker slide up from below the bottom edge.
        val stackHeight = bannerHeight + tickerHeight
        // base is the resting top of the whole stack; when reveal is 0 the stack sits getRowHeight()
        // plus its own height lower, fully below it.
        val base = surfaceHeight - getRowHeight() - stackHeight
        // Example: surfaceHeight 1000, row height 50 and stack 150 give base 800. reveal 0 gives
        // 1000, with the top at the bottom edge. reveal 0.5 gives 900 and reveal 1 gives 800.
        val restY = base + (getRowHeight() + stackHeight) * (1 - reveal)

        tickerBitmap?.let { bitmap ->
            val tickerY = restY + bannerHeight
            canvas.draw(bitmap, padding, tickerY, alpha = reveal)

            // The clock text is re-rendered once per minute.
            val now = System.currentTimeMillis()
            // Epoch minute index, e.g. 125000 ms gives 2; the formatted text changes only when
            // this index changes.
            val minute = now / 60000L
            val minuteChanged = minute != clockMinute
            if (minuteChanged) {
                clockMinute = minute
                clockText = clockFormat.format(Date(now))
            }
            // Also renders when timeBitmap is null, as after a layout pass, even within the same
            // minute; replacePiece gets the previous piece, which is null on the first render.
            if (minuteChanged || timeBitmap == null) {
                val old = timeBitmap
                val fresh = TextBitmaps.renderText(clockText, createTimePaint())
                replacePiece(old, fresh)
                timeBitmap = fresh
            }
            timeBitmap?.let {
                canvas.drawCentered(it, padding + tickerWidth / 2f, tickerY + tickerHeight / 2f, alpha = reveal)
            }
            tickerTextBitmap?.let {
                // The scroll area runs from one scale unit right of the clock block to half a
                // scale unit short of the strip's right end, over the full strip height.
                TextBitmaps.drawScrolling(
                    canvas,
                    it,
                    padding + tickerWidth + scale,
                    tickerY,
                    padding + contentWidth - scale * 0.5f,
                    tickerY + tickerHeight,
                    progress,
                    6f * scale,
                    scale * 2.0f,
                    reveal
                )
            }
        }

        // The header is drawn after the ticker, so wherever the two overlap the header is on top.
        canvas.draw(top, padding, restY, alpha = reveal)

        // The dot dims to a quarter during the second half of every second.
        val raw = progress % 1f
        // E.g. progress 3.7 gives raw 0.7, so the dot's alpha is reveal × 0.25.
        val beat = if (raw < 0.5f) reveal else reveal * 0.25f
        canvas.drawCentered(dot, padding + dotX, restY + topHeight / 2f, alpha = beat)

        // The shine bounds are the slab rectangle in surface coordinates: padding to padding +
        // slab width, and restY to restY + topHeight.
        TextBitmaps.drawShine(
            canvas,
            shine,
            padding,
            restY,
            padding + topRect.right,
            restY + topHeight,
            progress
        )
    }

    /**
     * Builds a fresh paint per call. Layout uses it to measure the clock block and drawContent
     * uses it to render the clock, so both use one typeface and size (2.2 × scale).
     */
    fun createTimePaint(): TextPaint {
        val paint = TextPaint(Paint.ANTI_ALIAS_FLAG or Paint.SUBPIXEL_TEXT_FLAG)
        paint.typeface = AppFonts.monospaceBold
        paint.textSize = scale * 2.2f
        paint.color = Color.parseColor("#111111")
        paint.letterSpacing = 0f
        return paint
    }
}
