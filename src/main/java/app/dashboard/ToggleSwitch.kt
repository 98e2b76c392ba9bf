/*
 * Draws a fixed-size pill switch whose track colour and knob side follow checked. A click only
 * passes the requested value, !checked, to onChange; the owner must assign checked and redraw,
 * since assigning the var does not invalidate the view.
 */
package app.dashboard

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.View
import paint.PaintFactory

class ToggleSwitch(
    context: Context, private val kit: DashViewFactory, var checked: Boolean, val onChange: (Boolean) -> Unit) : View(context) {
    private val fill = Paint(Paint.ANTI_ALIAS_FLAG)
    private val knob = PaintFactory.create(Paint.ANTI_ALIAS_FLAG, Color.WHITE)
    private val track = RectF()

    init {
        isClickable = true
        setOnClickListener { onChange(!checked) }
        minimumWidth = kit.dpToPx(44)
        minimumHeight = kit.dpToPx(32)
    }

    /**
     * The size is always 44 by 32 dp, whatever the parent's measure specs.
     */
    override fun onMeasure(unusedWidth: Int, unusedHeight: Int) {
        setMeasuredDimension(kit.dpToPx(44), kit.dpToPx(32))
    }

    override fun onDraw(canvas: Canvas) {
        val trackW = kit.dpToPx(36)
        val trackH = kit.dpToPx(21)
        val left = (width - trackW) / 2f
        val top = (height - trackH) / 2f
        track.set(left, top, left + trackW, top + trackH)

        fill.color = if (checked) 0xFFFF6A00.toInt() else 0xFF3B3342.toInt()
        canvas.drawRoundRect(track, trackH / 2f, trackH / 2f, fill)

        val knobR = trackH / 2f - kit.dpToPx(2)
        // The knob centre sits half a track height in from the end, concentric with the rounded
        // cap, and inset 2 dp.
        val knobX = if (checked) track.right - trackH / 2f else track.left + trackH / 2f
        canvas.drawCircle(knobX, track.centerY(), knobR, knob)
    }
}
