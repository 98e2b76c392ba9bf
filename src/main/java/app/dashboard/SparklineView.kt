/*
 * Draws a small line chart of integer samples with an optional dashed reference line. The chart
 * has a 4 dp inset on every side. Both the samples and the reference share one vertical scale, so
 * the line and the curve can be compared directly. The paints and the path are created once and
 * reused on every draw. The path is reset before each frame.
 */
package app.dashboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.graphics.Path
import android.view.View
import kotlin.math.max

class SparklineView(context: Context, val kit: DashViewFactory) : View(context) {
    var values: List<Int> = emptyList()
    /**
     * A value of 0 or less means no reference line is drawn.
     */
    var maxValue = 0

    val sparkPaint = Paint(1).apply {
        style = Paint.Style.STROKE
        this.strokeWidth = kit.dpToPx(2).toFloat()
        strokeJoin = Paint.Join.ROUND
        strokeCap = Paint.Cap.ROUND
    }

    val linePaint = Paint(1).apply {
        style = Paint.Style.STROKE
        this.strokeWidth = kit.dpToPx(1).toFloat()
        color = -12897470
        pathEffect = DashPathEffect(floatArrayOf(kit.dpToPx(3).toFloat(), kit.dpToPx(3).toFloat()), 0.0f)
    }
    val sparkPath = Path()

    override fun onDraw(canvas: Canvas) {
        val padding = kit.dpToPx(4).toFloat()
        val drawW = width.toFloat() - 2 * padding
        val drawH = height.toFloat() - 2 * padding
        // A view too small for the inset draws nothing.
        if (drawW <= 0.0f || drawH <= 0.0f) {
            return
        }
        // The scale adds 15% headroom over the reference and 10% over the largest sample, with a
        // floor of 1 so the divisions below never see zero. For example, maxValue 100 with a peak
        // of 120 gives max(115, 132, 1) = 132.
        val scaleMax = max(maxValue * 1.15f, max((values.maxOrNull() ?: 0).toFloat() * 1.1f, 1.0f))
        if (maxValue > 0) {
            // The y axis grows downward, so a value is drawn up from the bottom edge of the area.
            val yRef = (padding + drawH) - (maxValue.toFloat() / scaleMax) * drawH
            canvas.drawLine(padding, yRef, padding + drawW, yRef, linePaint)
        }
        // A line needs two points, so with fewer samples only the reference is drawn.
        if (values.size < 2) {
            return
        }
        sparkPath.reset()
        // Samples are spread evenly across the width. For example, 4 samples over 300 px give a
        // step of 100 px.
        val stepX = drawW / (values.size - 1)
        for (i in values.indices) {
            val px = padding + i * stepX
            val py = (padding + drawH) - (values[i].toFloat() / scaleMax) * drawH
            if (i == 0) {
                sparkPath.moveTo(px, py)
            } else {
                sparkPath.lineTo(px, py)
            }
        }
        canvas.drawPath(sparkPath, sparkPaint)
    }
}
