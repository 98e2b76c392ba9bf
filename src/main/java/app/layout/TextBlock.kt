/*
 * Draws one text run inside a bounding rectangle, using the owning renderer for scale, colours and
 * fills. draw measures the text and adds chip padding to get a box. It aligns that box
 * horizontally by the style and centres it vertically. It then paints the optional chip, an
 * optional stroke pass and the fill pass.
 */
package app.layout

import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.text.StaticLayout
import android.text.TextPaint

/** A run of text placed inside [bounds]; [layout] is null for unwrapped single-line text. */
class TextBlock(
    val painter: TemplateRenderer,
    val textStyle: TextStyle, val text: String, val paint: TextPaint,
    val layout: StaticLayout?,
    val scale: Float, val visible: Boolean, val bounds: RectF
) {
    fun draw(c: Canvas) {
        val s = painter.scale
        val stroke = textStyle.stroke
        val align = textStyle.align
        val chip = textStyle.chip
        // Chip padding is multiplied by both the renderer scale and the block scale, and is zero
        // when there is no chip.
        val pad = (chip?.px ?: 0f) * s * scale
        val pady = (chip?.py ?: 0f) * s * scale
        // Each line is 1.25 times the font size, so size 20 at both scales 1 gives 25 px.
        val lh = textStyle.size * 1.25f * s * scale

        // Wrapped width is the widest line, or 0 when the layout has no lines.
        val w = if (layout != null) (0 until layout.lineCount).maxOfOrNull { layout.getLineWidth(it) } ?: 0f
                else paint.measureText(text)
        val h = lh * (layout?.lineCount ?: 1)
        val boxW = w + pad * 2f
        val boxH = h + pady * 2f

        val x = when (align) {
            Alignment.LEFT   -> bounds.left
            // A bounds width of 200 and a box width of 120 place the box 40 px in from the left.
            Alignment.CENTER -> bounds.left + (bounds.width() - boxW) / 2f
            Alignment.RIGHT  -> bounds.right - boxW
        }
        val y = bounds.top + (bounds.height() - boxH) / 2f

        if (chip != null) {
            val r = RectF(x, y, x + boxW, y + boxH)
            painter.createPaint(chip.fill, r)?.let {
                c.drawPath(TemplateRenderer.roundRectPath(r, TemplateRenderer.cornerRadii(chip.r, r, s * scale)), it)
            }
        }

        val fm = paint.fontMetrics
        if (layout == null) {
            // Single line: centre the glyph box inside the line box and draw at its baseline.
            val leaded = fm.descent - fm.ascent
            // With lh 25, ascent -18 and descent 5 the glyph box is 23 tall, so the baseline falls
            // 19 px below the padded top.
            val ty = y + pady + (lh - leaded) / 2f - fm.ascent
            val fill = TextPaint(paint)
            stroke?.let {
                TextPaint(paint).apply { style = Paint.Style.STROKE; strokeWidth = it.width * s * scale; strokeJoin = Paint.Join.ROUND; color = painter.resolveColor(it.color); clearShadowLayer() }.also { sp -> c.drawText(text, x + pad, ty, sp) }
            }
            c.drawText(text, x + pad, ty, fill)
            paint.set(fill)
            return
        }

        // Wrapped: the layout draws from its top, so only the leftover line space is shared out.
        val lm = paint.fontMetricsInt
        val ty = y + pady + (lh - (lm.descent - lm.ascent)) / 2f
        val lx = when (align) {
            Alignment.LEFT   -> x + pad
            Alignment.CENTER -> bounds.left + pad
            Alignment.RIGHT  -> bounds.right - pad - layout.width
        }
        val fill = TextPaint(paint)
        stroke?.let {
            // Stroke settings go into paint before layout.draw, so this pass works only if the
            // layout draws with this same paint object; stroking first lets the fill cover the
            // inner half of the stroke.
            TextPaint(paint).apply { style = Paint.Style.STROKE; strokeWidth = it.width * s * scale; strokeJoin = Paint.Join.ROUND; color = painter.resolveColor(it.color); clearShadowLayer() }
                .also { st -> c.save(); c.translate(lx, ty); paint.set(st); layout.draw(c); c.restore() }
        }
        c.save(); c.translate(lx, ty); paint.set(fill); layout.draw(c); c.restore()
        paint.set(fill)
    }
}
