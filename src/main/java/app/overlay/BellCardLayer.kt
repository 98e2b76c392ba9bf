package app.overlay

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import cj.TextBitmaps
import com.facebook.appevents.i_2
import e60.MathUtils
import me.AnimationConfig
import me.AppFonts
import me.BannerBase
import me.BannerBitmap
import me.BannerCanvas
import me.BannerPaints
import me.FrameStats
import kotlin.math.ceil
import kotlin.math.max
import kotlin.math.pow
import kotlin.math.sin

/**
 * Builds a dark card holding a red play thumbnail, a name with an optional second line, a white
 * call-to-action pill and a bell icon, all rasterized once in prepare.
 */
class BellCardLayer(config: AnimationConfig) : BannerBase(config) {
    lateinit var card: BannerBitmap
    lateinit var shine: BannerBitmap
    lateinit var bell: BannerBitmap

    val cardRect = RectF()
    var bellX = 0f

    override fun prepare() {
        val namePaint = BannerPaints.textPaint(AppFonts.headingFace, unit * 2.9f, Color.WHITE, 0f)
        val countPaint = BannerPaints.textPaint(AppFonts.captionFace, unit * 1.8f, Color.parseColor("#AAAAAA"), 0f)
        val ctaPaint = BannerPaints.textPaint(AppFonts.headingFace, unit * 2.6f, Color.parseColor("#0F0F0F"), 0.05f)

        val cta = Params.getString("button").ifEmpty { "SUBSCRIBE" }.uppercase()
        val iconLeft = unit * 1.1f; val padY = unit * 0.8f; val iconH = 3.3f * unit
        val ctaW = BannerPaints.textWidth(cta, ctaPaint)
        val pillHalf = 2.6f * unit
        val pillW = 1.7f * pillHalf + ctaW; val pillH = pillHalf * 2f
        val bellSize = unit * 3.2f
        val iconRight = 4.6f * unit + iconLeft
        val textX = iconRight + unit
        val gap = 0.6f * unit
        val preW = textX + unit + pillW + gap + bellSize + padY
        // The name and second line share this width budget. Everything except the text takes preW,
        // so the text is ellipsized to whatever is left of 1.25 content widths.
        val clamp = contentWidth() * 1.25f - preW
        val name = BannerPaints.ellipsize(clamp, namePaint, Params.getString("name"))
        val count = Params.getString("count").ifEmpty { Params.getString("cta") }
        val subLine = BannerPaints.ellipsize(clamp, countPaint, count)

        val textW = max(BannerPaints.textWidth(name, namePaint), BannerPaints.textWidth(subLine, countPaint))
        val totalW = preW + textW
        val totalH = padY * 2f + max(iconH, pillH)
        val radius = unit * 1.4f

        val buttonX = textX + textW + unit
        cardRect.set(buttonX, (totalH - pillH) / 2f, buttonX + pillW, (totalH + pillH) / 2f)
        // bellX is the bell's centre, one gap to the right of the pill, in card coordinates
        // without the shadow padding.
        bellX = bellSize / 2f + (cardRect.right + gap)

        // The shadow padding goes around the card on every side. BannerBitmap keeps pad, which
        // lets card-space rects like cardRect be placed later.
        val pad = unit * 2.4f
        val bmp = Bitmap.createBitmap(
            max(1, ceil(totalW + pad * 2f).toInt()),
            max(1, ceil(pad * 2f + totalH).toInt()),
            Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(bmp)
        canvas.translate(pad, pad)
        val rect = RectF(0f, 0f, totalW, totalH)

        BannerPaints.drawShadow(canvas, rect, radius, unit * 2f, unit, Color.argb(128, 0, 0, 0))
        canvas.drawRoundRect(rect, radius, radius, BannerPaints.fillPaint(Color.argb(225, 15, 15, 18)))
        val border = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = unit * 0.12f; color = Color.argb(31, 255, 255, 255) }
        canvas.drawRoundRect(rect, radius, radius, border)

        val thumb = RectF(iconLeft, (totalH - iconH) / 2f, iconRight, (totalH + iconH) / 2f)
        canvas.drawRoundRect(thumb, unit * 0.9f, unit * 0.9f, BannerPaints.fillPaint(Color.parseColor("#FF0033")))
        val arrow = Path().apply { moveTo(thumb.centerX() - unit * 0.5f, thumb.centerY() - unit * 0.8f); lineTo(thumb.centerX() + unit * 0.85f, thumb.centerY()); lineTo(thumb.centerX() - unit * 0.5f, thumb.centerY() + unit * 0.8f); close() }
        canvas.drawPath(arrow, BannerPaints.fillPaint(Color.WHITE))

        // With no second line the name is centred vertically. Otherwise the two lines sit above
        // and below the middle.
        if (subLine.isEmpty()) BannerPaints.drawText(canvas, name, textX, totalH / 2f, namePaint)
        else { BannerPaints.drawText(canvas, name, textX, totalH / 2f - unit * 1.1f, namePaint); BannerPaints.drawText(canvas, subLine, textX, totalH / 2f + unit * 1.5f, countPaint) }

        canvas.drawRoundRect(cardRect, pillH / 2f, pillH / 2f, BannerPaints.fillPaint(Color.WHITE))
        ctaPaint.textAlign = Paint.Align.CENTER
        BannerPaints.drawText(canvas, cta, cardRect.centerX(), cardRect.centerY(), ctaPaint)

        card = BannerBitmap(bmp, pad).also { track(it) }
        shine = BannerPaints.shineBitmap(cardRect.width() * 0.4f, 150, cardRect.height() * 1.6f).also { track(it) }
        bell = BannerPaints.emojiBitmap(bellSize, "\uD83D\uDD14").also { track(it) }
    }

    override fun draw(canvas: BannerCanvas, time: Float, stats: FrameStats) {
        // Ease-out cubic over 0.6 s. For example, time 0.3 gives 1 - 0.5^3 = 0.875.
        val enter = 1f - (1f - MathUtils.clamp(time / 0.6f, 0f, 1f)).pow(3)
        val scale = fitScale(card)
        val x = (width - card.width() * scale) / 2f
        // When enter is 0 the card sits a full card height plus the bottom inset lower, which is
        // just below the frame, and it rises to its resting place as enter reaches 1.
        val y = height - bottomInset() - card.height() * scale + (bottomInset() + card.height()) * (1f - enter)
        i_2.b0(canvas, card, x, y, scale, enter, 0f, 0f, 0f, 32)
        TextBitmaps.drawShine(canvas, shine, x + cardRect.left * scale, y + cardRect.top * scale, x + cardRect.right * scale, y + cardRect.bottom * scale, time)
        // The bell shakes for the first 1.2 s of every 2.4 s cycle and stays still for the rest.
        val angle = if ((time % 2.4f) < 1.2f) 14f * sin(10.5f * time) else 0f
        i_2.a0(canvas, bell, x + bellX * scale - bell.width() * scale / 2f, y + (card.height() - bell.height()) * scale / 2f, scale, enter, angle, 0.5f, 0.1f)
    }
}
