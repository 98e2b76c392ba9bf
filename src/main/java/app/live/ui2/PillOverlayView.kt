/*
 * A transparent overlay view that draws up to two things. When active is set, it draws a stroked
 * focus ring; if an anchor fraction exists, it adds a vertical slider line beside the ring with a
 * spoked marker dot. Whenever a label is set, it independently draws a rounded pill with that
 * text, horizontally centred and placed near the bottom. The ring and marker share one alpha
 * value, which fadeOutRing animates, and each alpha change triggers a redraw.
 */
package app.live.ui2

import android.animation.ValueAnimator
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.View
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import kotlin.math.cos
import kotlin.math.sin
import paint.PaintFactory
import tasks.HideRunnable

/** Draws a focus ring with a side slider marker and a centered label pill; it ignores touches. */
class PillOverlayView(context: CameraLiveActivity) : View(context) {
    private val density = resources.displayMetrics.density
    /** Supplies the y the pill sits above; when null the pill sits above 72% of the view height. */
    var pillAnchorBottom: (() -> Float?)? = null

    private var label: String? = null; private var highlighted = false
    /**
     * Returns early when both the text and the highlight state are unchanged, so repeated calls
     * with the same values cause no redraw.
     */
    fun setLabel(text: String?, highlight: Boolean) { if (label == text && highlighted == highlight) return; label = text; highlighted = highlight; invalidate() }
    private var active = false
    private var centerX = 0f; private var centerY = 0f; private var scale = 1f; private var alpha = 255
    private var anchorFraction: Float? = null
    private var animator: ValueAnimator? = null
    private val hideRunnable = HideRunnable(this, 28)

    private val circlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 1.5f * density; color = ACCENT_COLOR; setShadowLayer(2f * density, 0f, 0f, SHADOW_COLOR) }
    private val anchorLinePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 1.5f * density; color = ACCENT_COLOR; alpha = 150; strokeCap = Paint.Cap.ROUND }
    private val anchorDotPaint = PaintFactory.create(Paint.ANTI_ALIAS_FLAG, ACCENT_COLOR)
    private val anchorArmPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = ACCENT_COLOR; strokeWidth = 1.5f * density; strokeCap = Paint.Cap.ROUND }
    private val pillBackgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = DIM_COLOR }
    private val highlightPillPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = PILL_COLOR }
    private val textPaint = PaintFactory.create(Paint.ANTI_ALIAS_FLAG, Color.WHITE).apply { textSize = 13f * density; textAlign = Paint.Align.CENTER; isFakeBoldText = true }
    private val pillRect = RectF()

    /**
     * A software layer is used because circlePaint has a shadow layer; on older Android versions,
     * shadows on non-text shapes are rendered only by software drawing.
     */
    init { setLayerType(LAYER_TYPE_SOFTWARE, null) }

    /**
     * Removes the pending hideRunnable and cancels any running fade, so nothing posts or
     * invalidates after the view leaves the window.
     */
    override fun onDetachedFromWindow() { removeCallbacks(hideRunnable); animator?.cancel(); super.onDetachedFromWindow() }

    /**
     * Fades the ring from full to no opacity over 300 ms (tasks.HideRunnable); a fade still running is
     * cancelled first, so two animators never write the alpha at once.
     */
    fun fadeOutRing() {
        animator?.cancel()
        animator = ValueAnimator.ofInt(255, 0).apply {
            duration = 300L
            addUpdateListener { alpha = it.animatedValue as Int; invalidate() }
            start()
        }
    }

    override fun onDraw(canvas: Canvas) {
        if (active) {
            // The ring radius is 34dp times scale; at density 2 and scale 1 that is 68 px.
            val radius = 34f * density * scale
            circlePaint.alpha = alpha
            canvas.drawCircle(centerX, centerY, radius, circlePaint)
            anchorFraction?.let { frac ->
                val gap = 18f * density
                val side = radius + gap
                // The slider line goes on the right of the ring if it and 12dp more fit inside the
                // view, otherwise on the left. At density 2 with radius 68: side = 68 + 36 = 104.
                // With centerX 500 and width 540, 500 + 104 + 24 = 628 is not below 540, so the
                // line sits at x = 396.
                val lineX = if (centerX + side + 12f * density < width) centerX + side else centerX - side
                val spread = 52f * density
                // A fraction of 0 puts the marker level with the ring centre and 1 puts it 52dp
                // above; the line itself spans centerY ± spread.
                val anchorY = centerY - frac * spread
                anchorLinePaint.alpha = (alpha * 0.6f).toInt()
                val half = 5f * density; val gapD = half + 6f * density
                // The line is split around the dot, leaving a gap of the dot radius plus 6dp on
                // each side. Each half is drawn only when it still has positive length, so a
                // marker near an end suppresses that segment.
                if (anchorY - gapD > centerY - spread) canvas.drawLine(lineX, centerY - spread, lineX, anchorY - gapD, anchorLinePaint)
                if (anchorY + gapD < centerY + spread) canvas.drawLine(lineX, anchorY + gapD, lineX, centerY + spread, anchorLinePaint)
                anchorDotPaint.alpha = alpha; anchorArmPaint.alpha = alpha
                canvas.drawCircle(lineX, anchorY, half, anchorDotPaint)
                // Eight spokes at 45° steps, each running from 2.5dp outside the dot's edge out to
                // twice the dot's radius.
                for (i in 0..7) { val a = Math.toRadians(i * 45.0); val ca = cos(a).toFloat(); val sa = sin(a).toFloat()
                    canvas.drawLine(lineX + ca * (half + 2.5f * density), anchorY + sa * (half + 2.5f * density), lineX + ca * (half * 2f), anchorY + sa * (half * 2f), anchorArmPaint) }
            }
        }
        label?.let { text ->
            val h = 32f * density; val padX = 12f * density
            val textW = textPaint.measureText(text) + padX * 2f
            // The pill is never narrower than it is tall, so short text gets a circle rather than
            // a squeezed capsule.
            val pillW = if (textW < h) h else textW
            // The pill's bottom edge is placed 12dp above the anchor the callback supplies.
            val anchorBottom = pillAnchorBottom?.invoke() ?: (height * 0.72f)
            val bottom = anchorBottom - 12f * density
            val left = (width - pillW) / 2f; val top = bottom - h
            pillRect.set(left, top, left + pillW, bottom)
            canvas.drawRoundRect(pillRect, h / 2f, h / 2f, if (highlighted) highlightPillPaint else pillBackgroundPaint)
            textPaint.color = if (highlighted) ACCENT_COLOR else Color.WHITE
            // Offsetting the baseline by half of (descent + ascent) centres the glyphs vertically
            // in the pill, since ascent is negative.
            canvas.drawText(text, pillRect.centerX(), pillRect.centerY() - (textPaint.descent() + textPaint.ascent()) / 2f, textPaint)
        }
    }

    companion object {
        val ACCENT_COLOR = Color.parseColor("#FFD54F"); val SHADOW_COLOR = Color.parseColor("#66000000")
        val DIM_COLOR = Color.parseColor("#99000000"); val PILL_COLOR = Color.parseColor("#CC1F1A16")
    }
    /**
     * Returning false leaves every touch for views underneath.
     */
    override fun onTouchEvent(event: MotionEvent) = false
}
