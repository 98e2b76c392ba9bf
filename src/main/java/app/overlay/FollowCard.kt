/*
 * Builds a follow card from config and animates it at the bottom of the surface. onLayoutChanged
 * draws the whole card into one bitmap: avatar, handle and CTA text, and a gradient button. It
 * also records the button bounds in cardRect, relative to the card's own origin. drawContent
 * slides the card up, scales it with computeScale, and maps cardRect through the same x, y and s
 * to place the button shine and the rising hearts. onLayoutChanged must run before drawContent,
 * because the three lateinit bitmaps are only assigned there.
 */
package app.overlay

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Bitmap
import android.graphics.Shader
import app.drawing.AnimationConfig
import app.drawing.AppFonts
import app.drawing.BannerBase
import app.drawing.BannerBitmap
import app.drawing.BannerCanvas
import app.drawing.BannerPaints
import app.drawing.FrameStats
import cj.TextBitmaps
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.max
import kotlin.math.ceil

/**
 * Карточка у нижнего края: аватар в фиолетовом кольце, @handle и CTA,
 * справа — фиолетовая кнопка. По кнопке ходит блик, над ней всплывают сердечки.
 */
class FollowCard(config: AnimationConfig) : BannerBase(config) {
    private lateinit var cardBadge: BannerBitmap
    private lateinit var shineBadge: BannerBitmap
    private lateinit var heartBadge: BannerBitmap
    /**
     * Button bounds in card coordinates, overwritten on every layout; drawContent reads them to
     * aim the shine and the hearts at the button.
     */
    private val cardRect = RectF()

    override fun onLayoutChanged() {
        val handlePaint = BannerPaints.createTextPaint(AppFonts.condensedBold, scale * 3.0f, Color.parseColor("#1A1030"), 0f)
        val ctaPaint = BannerPaints.createTextPaint(AppFonts.mediumTypeface, scale * 1.9f, Color.parseColor("#6B5F86"), 0f)
        val btnTextPaint = BannerPaints.createTextPaint(AppFonts.condensedBold, scale * 2.7f, Color.WHITE, letterSpacing = 0.06f)

        val avatarSize = scale * 5.0f
        val pad = scale * 0.9f
        val gap = scale * 1.1f
        val btnText = config.getString("button").ifEmpty { "FOLLOW" }.uppercase()
        val btnTextW = BannerPaints.measureTextWidth(btnText, btnTextPaint)
        // Both sizes follow the button font size of 2.7 × scale. The width adds 1.8 font sizes of
        // padding to the text width. At scale 10 the height is 27 × 1.9 = 51.3 px.
        val btnW = btnTextW + scale * 2.7f * 1.8f
        val btnH = scale * 2.7f * 1.9f

        // Лимит ширины текстового блока: 1.25 × getContentWidth() за вычетом
        // аватара, кнопки и отступов.
        val maxText = getContentWidth() * 1.25f - (pad + avatarSize + gap + gap + btnW + pad * 1.2f)
        val handle = BannerPaints.ellipsizeText(maxText, handlePaint, config.getString("handle"))
        val cta = BannerPaints.ellipsizeText(maxText, ctaPaint, config.getString("cta"))
        // The text column is as wide as the wider of the two already-fitted lines.
        val textW = max(BannerPaints.measureTextWidth(handle, handlePaint), BannerPaints.measureTextWidth(cta, ctaPaint))

        // The trailing pad × 1.2 is the same right inset that cardRect uses, so the button sits
        // exactly that far from the card's right edge.
        val cardW = pad + avatarSize + gap + textW + gap + btnW + pad * 1.2f
        val cardH = pad * 2 + avatarSize
        val radius = scale * 1.6f
        // The button is centred vertically in the card because its top and bottom are (cardH ∓
        // btnH) / 2.
        cardRect.set(
            cardW - pad * 1.2f - btnW, (cardH - btnH) / 2f,
            cardW - pad * 1.2f, (cardH + btnH) / 2f,
        )

        val pad2 = scale * 2.4f
        val cardBitmap = Bitmap.createBitmap(
            max(1, ceil(cardW + pad2 * 2).toInt()),
            max(1, ceil(cardH + pad2 * 2).toInt()),
            Bitmap.Config.ARGB_8888,
        )
        val card = Canvas(cardBitmap).apply { translate(pad2, pad2) }
        val rect = RectF(0f, 0f, cardW, cardH)
        BannerPaints.drawShadowRoundRect(card, rect, radius, scale * 2f, scale.toFloat(), Color.argb(115, 25, 10, 60))
        card.drawRoundRect(
            rect, radius, radius,
            BannerPaints.createRectGradientPaint(rect, Color.argb(242, 255, 255, 255), Color.argb(235, 240, 236, 255)),
        )
        // ── аватар: фиолетовое кольцо, белый круг и поверх — картинка
        // или инициалы диаметром avatarDiameter. ──
        val cx = pad + avatarSize / 2f
        // The ring is 0.3 × scale wider than the white circle, which leaves a purple border of
        // that width. cx serves as both x and y because the avatar is inset by pad on both axes.
        val ringR = avatarSize / 2f + scale * 0.3f
        card.drawCircle(cx, cx, ringR, BannerPaints.createFillPaint(Color.parseColor("#9146FF")))
        card.drawCircle(cx, cx, avatarSize / 2f, BannerPaints.createFillPaint(Color.WHITE))
        // The avatar is placed at pad + 0.3 × scale with a diameter 0.6 × scale smaller than the
        // circle. Its centre is pad + 0.3s + (avatarSize − 0.6s) / 2 = cx, so it sits concentric
        // inside the white circle.
        val avatarDiameter = avatarSize - scale * 0.6f
        config.getBitmap("avatar")?.let { bmp ->
            BannerPaints.drawBitmapCircle(card, bmp, pad + scale * 0.3f, pad + scale * 0.3f, avatarDiameter)
        } ?: BannerPaints.drawLetterAvatar(
            card, handle, pad + scale * 0.3f, pad + scale * 0.3f, avatarDiameter,
            Color.parseColor("#B9A2FF"), Color.parseColor("#7C4DFF"),
        )
        // ── текст: handle выше, CTA под ним ──
        val tx = pad + avatarSize + gap
        // With no CTA the handle is centred alone. Otherwise the handle moves up 1.15 × scale and
        // the CTA down 1.55 × scale from the middle.
        if (cta.isEmpty()) {
            BannerPaints.drawTextVCentered(card, handle, tx, cardH / 2f, handlePaint)
        } else {
            BannerPaints.drawTextVCentered(card, handle, tx, cardH / 2f - scale * 1.15f, handlePaint)
            BannerPaints.drawTextVCentered(card, cta, tx, cardH / 2f + scale * 1.55f, ctaPaint)
        }

        // ── фиолетовая кнопка FOLLOW с градиентом и тенью ──
        val btnPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
            setShadowLayer(scale * 0.8f, 0f, scale * 0.3f, Color.argb(140, 123, 47, 247))
            // The gradient runs from the button's top to its bottom in card coordinates, so the
            // full colour range spans the button.
            shader = LinearGradient(
                0f, cardRect.top, 0f, cardRect.bottom,
                Color.parseColor("#A970FF"), Color.parseColor("#7B2FF7"), Shader.TileMode.CLAMP,
            )
        }
        val btnRadius = scale * 2.7f * 0.6f
        card.drawRoundRect(cardRect, btnRadius, btnRadius, btnPaint)
        // With CENTER alignment, the x passed below is the text's midpoint rather than its left
        // edge.
        btnTextPaint.textAlign = Paint.Align.CENTER
        BannerPaints.drawTextVCentered(card, btnText, cardRect.centerX(), cardRect.centerY(), btnTextPaint)

        cardBadge = BannerBitmap(cardBitmap, pad2).also(::addPiece)
        shineBadge = BannerPaints.createTintBitmap(cardRect.width() * 0.4f, 115, cardRect.height() * 1.6f).also(::addPiece)
        heartBadge = BannerPaints.renderGlyph(scale * 2.8f, "💜").also(::addPiece)
    }

    override fun drawContent(canvas: BannerCanvas, t: Float, frame: FrameStats) {
        // Карточка выезжает снизу за 0.6 с (ease-out cubic).
        val p = 1f - (1f - ((t - 0f) / 0.6f).coerceIn(0f, 1f)).pow(3)
        val s = computeScale(this, cardBadge)
        val x = (surfaceWidth - cardBadge.width * s) / 2f
        // When p = 1 the card rests getMargin above the bottom edge. When p = 0 it is pushed down
        // by a further margin plus its unscaled height, which starts it below view.
        val y = surfaceHeight.toFloat() - getMargin() - cardBadge.height * s + (getMargin() + cardBadge.height) * (1f - p)
        canvas.draw(cardBadge, x, y, s, p, anchorX = 0f, anchorY = 0f)
        TextBitmaps.drawShine(
            canvas, shineBadge,
            x + cardRect.left * s, y + cardRect.top * s,
            x + cardRect.right * s, y + cardRect.bottom * s, t,
        )
        // три сердечка, всплывающих со своими фазами: fade-in на первых 15%
        // фазы, затем плавный fade-out до конца.
        for (i in 0 until 3) {
            // Offsetting by i / 3 spaces the three hearts a third of a cycle apart. Each cycle
            // lasts 2.6 s.
            val phase = (i / 3f + t / 2.6f) % 1f
            val bx = x + cardRect.centerX() * s + scale * 1.2f * sin(6.28f * phase + i * 2.0f)
            val by = y + cardRect.top * s - phase * scale * 9f
            // For example, phase 0.075 gives alpha 0.5, phase 0.15 gives 1, and phase 0.575 gives
            // 1 − 0.425 / 0.85 = 0.5.
            val a = when {
                phase < 0.15f -> phase / 0.15f
                else -> 1f - ((phase - 0.15f) / 0.85f)
            }
            // Each heart grows from 0.7 to 1.1 as it rises, and its alpha is also scaled by the
            // card's slide-in progress.
            canvas.drawCentered(heartBadge, bx, by, 0.7f + phase * 0.4f, a * p)
        }
    }
}
