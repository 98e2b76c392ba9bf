/*
 * Draws a full-width LIVE bar at the bottom of the surface with a blinking dot and scrolling
 * ticker text. The layout pass pre-renders three pieces: a static bar bitmap, a white dot bitmap
 * and, when ticker text is set, a text bitmap. The bar bitmap holds a dark gradient, a blue top
 * strip, a red label badge and an ellipsized uppercase title followed by a separator. The fields
 * `barHeight`, `dotX` and `contentWidth` carry layout results into drawContent. Each frame, the
 * bar slides up and fades in, the dot blinks, and the ticker scrolls in the area right of the
 * title block, between the strip and the bar bottom.
 */
package app.overlay

import android.graphics.Color
import android.graphics.RectF
import app.drawing.AnimationConfig
import app.drawing.AppFonts
import app.drawing.BannerBase
import app.drawing.BannerBitmap
import app.drawing.BannerCanvas
import app.drawing.BannerPaints
import app.drawing.FrameStats
import cj.TextBitmaps

/**
 * LIVE bar with a label badge, an optional title and scrolling ticker text.
 */
class LiveTickerWidget(config: AnimationConfig) : BannerBase(config) {

    /**
     * Written by onLayoutChanged and used by drawContent for the slide-in offset and vertical
     * centring.
     */
    private var barHeight = 0f
    private var dotX = 0f
    /**
     * Left edge of the scrolling area, one `scale` past the end of the title block.
     */
    private var contentWidth = 0f

    private lateinit var bar: BannerBitmap
    private lateinit var dot: BannerBitmap
    /**
     * Stays null when the ticker string is empty, and drawContent then skips scrolling.
     */
    private var tickerLayer: BannerBitmap? = null

    override fun onLayoutChanged() {
        barHeight = 5.4f * scale
        val strip = 0.35f * scale
        val fontSize = 2.6f * scale
        val labelPaint = BannerPaints.createTextPaint(AppFonts.condensedBoldAlt, fontSize, Color.WHITE, 0.06f)
        val tickerPaint = BannerPaints.createTextPaint(AppFonts.condensedBoldAlt, fontSize, Color.WHITE, 0.04f)
        val label = (config.getString("live_word").ifEmpty { "LIVE" })
        val title = config.getString("title").uppercase()
        val maxTitleWidth = surfaceWidth * 0.35f
        val middleText = BannerPaints.ellipsizeText(maxTitleWidth, tickerPaint, title)
        val dotSize = fontSize * 0.4f
        val badgePad = fontSize * 0.5f
        // Badge width is label + dotSize + 2.7 * badgePad, which equals label + 1.75 * fontSize;
        // e.g. fontSize 26 gives label width + 45.5.
        val leftBadgeWidth = BannerPaints.measureTextWidth(label, labelPaint) + (0.7f * badgePad + (badgePad + dotSize)) + badgePad
        // Used as the height of the badge and of the separator line, not as a width.
        val dotBadgeWidth = fontSize * 1.5f
        // Vertical center of the bar area below the top strip
        val centerY = (barHeight - strip) / 2.0f + strip

        val dotStartX = getMargin() + badgePad
        // The dot is drawn centred, so dotX is its centre, half a dot past dotStartX.
        dotX = dotSize / 2 + dotStartX
        val badgeRight = leftBadgeWidth + getMargin()
        val titleX = scale + badgeRight
        // Right edge of the title block, including the separator after it
        val titleEnd = if (middleText.isEmpty()) titleX - scale else BannerPaints.measureTextWidth(middleText, tickerPaint) + titleX + scale * 2f
        // With no title, titleEnd equals badgeRight, so the ticker starts one scale unit after the
        // badge.
        contentWidth = scale + titleEnd

        // 1. Bar background and decorations
        createBitmapLayer(surfaceWidth, barHeight) { canvas ->
            canvas.drawRect(0f, 0f, surfaceWidth, barHeight, BannerPaints.createHorizontalGradientPaint(
                surfaceWidth,
                Color.argb(240, 10, 14, 30),
                Color.argb(191, 10, 14, 30)
            ))
            canvas.drawRect(0f, 0f, surfaceWidth, strip, BannerPaints.createFillPaint(Color.parseColor("#2F6BFF")))
            canvas.drawRoundRect(RectF(getMargin().toFloat(), centerY - dotBadgeWidth / 2, badgeRight, centerY + dotBadgeWidth / 2), fontSize * 0.2f, fontSize * 0.2f, BannerPaints.createFillPaint(Color.parseColor("#E3242B")))
            BannerPaints.drawTextVCentered(canvas, label, fontSize * 0.35f + (dotStartX + dotSize), centerY, labelPaint)

            // Middle Text
            if (middleText.isNotEmpty()) {
                BannerPaints.drawTextVCentered(canvas, middleText, titleX, centerY, tickerPaint)
                // Separator after the title
                val accentX = titleEnd - scale
                canvas.drawRect(accentX, centerY - dotBadgeWidth / 2, accentX + scale * 0.1f, centerY + dotBadgeWidth / 2, BannerPaints.createFillPaint(Color.argb(64, 255, 255, 255)))
            }
        }.also {
            bar = it
            addPiece(it)
        }

        // 2. Blinking dot
        dot = BannerPaints.createBadgeBitmap(dotSize, Color.WHITE, 0f).also { addPiece(it) }

        // 3. Scrolling ticker text
        val fullTicker = config.getString("ticker")
        tickerLayer = if (fullTicker.isEmpty()) null else {
            TextBitmaps.renderText(
                fullTicker + "   •   ",
                BannerPaints.createTextPaint(AppFonts.condensedBold, scale * 2.4f, Color.parseColor("#DDE6FF"), 0f)
            ).also { addPiece(it) }
        }
    }

    override fun drawContent(canvas: BannerCanvas, p: Float, frame: FrameStats) {
        val appearance = BannerPaints.easeOut(p, 6)
        // In portrait the bar is lifted by getPieceSpacing(); in landscape it sits on the bottom edge.
        val baseY = if (isLandscape()) surfaceHeight.toFloat() else surfaceHeight - getPieceSpacing()
        // At appearance 0 the bar is pushed 1.2 bar heights down from its resting place, and it
        // reaches rest at appearance 1.
        val yOffset = (1f - appearance) * barHeight * 1.2f
        val strip = scale * 0.35f
        val barTop = yOffset + (baseY - barHeight)

        canvas.draw(bar, 0f, barTop, alpha = appearance)

        val stripBottom = barTop + strip
        // Blinks with a period of one unit of p: full appearance in the first half, a quarter of
        // it in the second.
        val pulse = if ((p % 1f) < 0.5f) appearance else appearance * 0.25f
        // Uses the same centring formula as the badge in layout, offset by the current top of the
        // strip.
        canvas.drawCentered(dot, dotX, (barHeight - strip) / 2.0f + stripBottom, alpha = pulse)

        tickerLayer?.let {
            // The scrolling area runs from contentWidth to surfaceWidth horizontally and from the
            // strip bottom to the bar bottom vertically, and it fades with `appearance`.
            TextBitmaps.drawScrolling(
                canvas, it, contentWidth, stripBottom, surfaceWidth,
                barTop + barHeight, p, 5.0f * scale, scale * 2f, appearance
            )
        }
    }

}
