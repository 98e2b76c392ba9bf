package app.live.ui2

import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Typeface
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.text.TextUtils

/**
 * The paints and text drawing the stream alert card (AlertBannerRenderer) is drawn with: word-wrapped, centred text
 * blocks, drawn at an alpha, and the amount and message bubbles under them. The card is as wide as its canvas.
 */
internal object TextOverlayRenderer {
    private fun textPaint(size: Float, bold: Boolean, color: Int) = TextPaint(Paint.ANTI_ALIAS_FLAG).apply {
        textSize = size
        this.color = color
        typeface = if (bold) Typeface.DEFAULT_BOLD else Typeface.DEFAULT
    }

    /** The name, the headline, the amount and the message. */
    val titleTextPaint = textPaint(52f, true, Color.WHITE)
    val subtitleTextPaint = textPaint(38f, false, 0xFFD8D0E8.toInt())
    val smallTextPaint = textPaint(36f, true, Color.WHITE)
    val noticeTextPaint = textPaint(34f, false, Color.WHITE)

    /** The card's fill and edge, the time bar, the badge's fill and ring, and the badge's emoji. */
    val plainPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val strokePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 4f }
    val unusedPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val fillPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    val borderPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 6f; color = Color.WHITE }
    val labelPaint = textPaint(60f, false, Color.WHITE).apply { textAlign = Paint.Align.CENTER }

    private val bubblePaint = Paint(Paint.ANTI_ALIAS_FLAG)

    /** [text] wrapped to [width] in at most [maxLines] lines (the last one ellipsized), each line centred. */
    fun buildStaticLayout(text: CharSequence, paint: TextPaint, width: Float, maxLines: Int): StaticLayout =
        StaticLayout.Builder.obtain(text, 0, text.length, paint, width.toInt())
            .setAlignment(Layout.Alignment.ALIGN_CENTER)
            .setMaxLines(maxLines)
            .setEllipsize(TextUtils.TruncateAt.END)
            .build()

    /** Draws [layout] centred on the canvas with its top at [y], at [alpha]; gives the y under it. */
    fun drawLayoutWithAlpha(canvas: Canvas, layout: StaticLayout, y: Float, alpha: Int): Float {
        val paint = layout.paint
        val before = paint.alpha
        paint.alpha = alpha
        canvas.save()
        canvas.translate((canvas.width - layout.width) / 2f, y)
        layout.draw(canvas)
        canvas.restore()
        paint.alpha = before
        return y + layout.height
    }

    /**
     * Draws [layout] in a bubble whose top is at [y]: a [pill] (the amount) is filled with [color], a plain bubble (the
     * message) with a faint [color]; gives the y under the bubble.
     */
    fun drawBubbleLayout(canvas: Canvas, layout: StaticLayout, y: Float, color: Int, alpha: Int, pill: Boolean): Float {
        val padV = if (pill) 10f else 12f
        var textW = 0f
        for (i in 0 until layout.lineCount) textW = maxOf(textW, layout.getLineWidth(i))
        val bubbleW = textW + 48f
        val left = (canvas.width - bubbleW) / 2f
        val rect = RectF(left, y, left + bubbleW, y + layout.height + padV * 2)
        bubblePaint.color = color
        bubblePaint.alpha = if (pill) alpha else alpha / 8
        val radius = if (pill) rect.height() / 2f else 24f
        canvas.drawRoundRect(rect, radius, radius, bubblePaint)
        drawLayoutWithAlpha(canvas, layout, y + padV, alpha)
        return rect.bottom
    }
}
