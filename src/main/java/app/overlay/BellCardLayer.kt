/*
 * Renders a channel card once per layout and animates it every frame. onLayoutChanged measures the
 * CTA, the name and the sub line, then rasterizes a dark rounded panel. The panel holds a red
 * thumbnail with a white arrow, the text, and a white CTA pill. It also builds a shine bitmap and
 * the bell glyph, and registers all three with addPiece. drawContent scales the card with
 * computeScale, raises it from below the bottom edge while fading it in, sweeps the shine over the
 * pill and rocks the bell. cardRect and bellX are written during layout and read when drawing, so
 * layout must run first.
 */
package app.overlay

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import cj.TextBitmaps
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
import kotlin.math.pow
import kotlin.math.sin

class BellCardLayer(config: AnimationConfig) : BannerBase(config) {
    lateinit var card: BannerBitmap
    lateinit var shine: BannerBitmap
    lateinit var bell: BannerBitmap

    /**
     * Pill bounds in card-local pixels, measured inside the padding, because the canvas is
     * translated by pad before drawing; drawContent multiplies them by fit to place the shine.
     */
    val cardRect = RectF()
    /**
     * Horizontal centre of the bell in the same card-local units as cardRect.
     */
    var bellX = 0f

    override fun onLayoutChanged() {
        val namePaint = BannerPaints.createTextPaint(AppFonts.condensedBold, scale * 2.9f, Color.WHITE, 0f)
        val countPaint = BannerPaints.createTextPaint(AppFonts.mediumTypeface, scale * 1.8f, Color.parseColor("#AAAAAA"), 0f)
        val ctaPaint = BannerPaints.createTextPaint(AppFonts.condensedBold, scale * 2.6f, Color.parseColor("#0F0F0F"), 0.05f)

        // Uppercased before measuring so that ctaW matches the text that is actually drawn.
        val cta = config.getString("button").ifEmpty { "SUBSCRIBE" }.uppercase()
        val iconLeft = scale * 1.1f; val padY = scale * 0.8f; val iconH = 3.3f * scale
        val ctaW = BannerPaints.measureTextWidth(cta, ctaPaint)
        val pillHalf = 2.6f * scale
        val pillW = 1.7f * pillHalf + ctaW; val pillH = pillHalf * 2f
        val bellSize = scale * 3.2f
        val iconRight = 4.6f * scale + iconLeft
        val textX = iconRight + scale
        val gap = 0.6f * scale
        // Width of everything except the text column; with scale 10 and a 100 px CTA: pillW 144.2,
        // textX 67, so preW = 67 + 10 + 144.2 + 6 + 32 + 8 = 267.2.
        val preW = textX + scale + pillW + gap + bellSize + padY
        // Width left for text, so the card can reach 1.25 times the content width; a negative
        // budget is passed straight to ellipsizeText.
        val clamp = getContentWidth() * 1.25f - preW
        val name = BannerPaints.ellipsizeText(clamp, namePaint, config.getString("name"))
        // The sub line falls back to the "cta" value when "count" is empty; if both are empty,
        // only the name is drawn.
        val count = config.getString("count").ifEmpty { config.getString("cta") }
        val subLine = BannerPaints.ellipsizeText(clamp, countPaint, count)

        val textW = max(BannerPaints.measureTextWidth(name, namePaint), BannerPaints.measureTextWidth(subLine, countPaint))
        val totalW = preW + textW
        val totalH = padY * 2f + max(iconH, pillH)
        val radius = scale * 1.4f

        // The pill starts one scale unit after the wider of the two text lines.
        val buttonX = textX + textW + scale
        cardRect.set(buttonX, (totalH - pillH) / 2f, buttonX + pillW, (totalH + pillH) / 2f)
        // Bell centre is half a bell past the gap that follows the pill's right edge.
        bellX = bellSize / 2f + (cardRect.right + gap)

        val pad = scale * 2.4f
        // The padding on every side leaves room for the shadow; max(1, …) keeps each dimension at
        // least one pixel.
        val bmp = Bitmap.createBitmap(
            max(1, ceil(totalW + pad * 2f).toInt()),
            max(1, ceil(pad * 2f + totalH).toInt()),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bmp)
        canvas.translate(pad, pad)
        val rect = RectF(0f, 0f, totalW, totalH)

        BannerPaints.drawShadowRoundRect(canvas, rect, radius, scale * 2f, scale, Color.argb(128, 0, 0, 0))
        canvas.drawRoundRect(rect, radius, radius, BannerPaints.createFillPaint(Color.argb(225, 15, 15, 18)))
        val border = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = scale * 0.12f; color = Color.argb(31, 255, 255, 255) }
        canvas.drawRoundRect(rect, radius, radius, border)

        val thumb = RectF(iconLeft, (totalH - iconH) / 2f, iconRight, (totalH + iconH) / 2f)
        canvas.drawRoundRect(thumb, scale * 0.9f, scale * 0.9f, BannerPaints.createFillPaint(Color.parseColor("#FF0033")))
        val arrow = Path().apply { moveTo(thumb.centerX() - scale * 0.5f, thumb.centerY() - scale * 0.8f); lineTo(thumb.centerX() + scale * 0.85f, thumb.centerY()); lineTo(thumb.centerX() - scale * 0.5f, thumb.centerY() + scale * 0.8f); close() }
        canvas.drawPath(arrow, BannerPaints.createFillPaint(Color.WHITE))

        // With no sub line the name is centred vertically; otherwise the two lines are offset
        // above and below the centre.
        if (subLine.isEmpty()) BannerPaints.drawTextVCentered(canvas, name, textX, totalH / 2f, namePaint)
        else { BannerPaints.drawTextVCentered(canvas, name, textX, totalH / 2f - scale * 1.1f, namePaint); BannerPaints.drawTextVCentered(canvas, subLine, textX, totalH / 2f + scale * 1.5f, countPaint) }

        canvas.drawRoundRect(cardRect, pillH / 2f, pillH / 2f, BannerPaints.createFillPaint(Color.WHITE))
        // Centre alignment is needed because the x passed is the pill's centre, not its left edge.
        ctaPaint.textAlign = Paint.Align.CENTER
        BannerPaints.drawTextVCentered(canvas, cta, cardRect.centerX(), cardRect.centerY(), ctaPaint)

        card = BannerBitmap(bmp, pad).also { addPiece(it) }
        shine = BannerPaints.createTintBitmap(cardRect.width() * 0.4f, 150, cardRect.height() * 1.6f).also { addPiece(it) }
        bell = BannerPaints.renderGlyph(bellSize, "\uD83D\uDD14").also { addPiece(it) }
    }

    override fun drawContent(canvas: BannerCanvas, time: Float, stats: FrameStats) {
        // Cubic ease-out over 0.6 s: at 0.3 s it gives 1 − 0.5³ = 0.875.
        val enter = 1f - (1f - MathUtils.clamp(time / 0.6f, 0f, 1f)).pow(3)
        val fit = computeScale(this, card)
        val x = (surfaceWidth - card.width * fit) / 2f
        // When enter is 0, y equals surfaceHeight (fully below the frame); when enter is 1, the
        // card bottom sits getPieceSpacing above the bottom edge.
        val y = surfaceHeight - getPieceSpacing() - card.height * fit + (getPieceSpacing() + card.height * fit) * (1f - enter)
        canvas.draw(card, x, y, fit, enter, anchorX = 0f, anchorY = 0f)
        TextBitmaps.drawShine(canvas, shine, x + cardRect.left * fit, y + cardRect.top * fit, x + cardRect.right * fit, y + cardRect.bottom * fit, time)
        // The bell swings ±14° during the first 1.2 s of each 2.4 s cycle and rests for the other
        // 1.2 s; the last two arguments set its pivot near the top centre.
        val angle = if ((time % 2.4f) < 1.2f) 14f * sin(10.5f * time) else 0f
        canvas.draw(bell, x + bellX * fit - bell.width * fit / 2f, y + (card.height - bell.height) * fit / 2f, fit, enter, angle, 0.5f, 0.1f)
    }
}
