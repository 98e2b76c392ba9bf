package com.dalnetix.lily.live.ui.settings

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

import colors.ColorResolver

import com.dalnetix.lily.live.R

import math.MathUtils

/**
 * Rail drawn behind the live quality slider: the range below the safe zone, the safe zone itself
 * and the range above it, each in its own colour.
 */
class SafeZoneRailView(
    context: Context,
    attrs: AttributeSet?,
) : View(context, attrs) {

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val rect = RectF()
    private val barHeight = 4f * resources.displayMetrics.density

    var min = 0f
    var max = 1f
    var safeMin = 0f
    var safeMax = 1f

    private val colorLow = ColorResolver.getColor(context, R.color.lq_zone_low)
    private val colorSafe = ColorResolver.getColor(context, R.color.lq_zone_safe)
    private val colorHigh = ColorResolver.getColor(context, R.color.lq_zone_high)

    // Horizontal inset of the rail from both edges, in pixels.
    var inset: Int = 0
        set(value) {
            field = value
            invalidate()
        }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val left = inset.toFloat()
        val right = (width - inset).toFloat()
        // Nothing is drawn until the inset leaves room and the range is non-empty. This also keeps
        // the divisions below from dividing by zero.
        if (right <= left || max <= min) return

        val top = (height - barHeight) / 2f
        val bottom = top + barHeight
        val radius = barHeight / 2f

        // Safe bounds are clamped into the rail, so out-of-range values pin to an end. For min
        // 300, max 6000 and safeMin 1500, the boundary sits about 21% along.
        val lx = MathUtils.clampFloat((safeMin - min) / (max - min), 0f, 1f) * (right - left) + left
        val hx = MathUtils.clampFloat((safeMax - min) / (max - min), 0f, 1f) * (right - left) + left

        // The outer bands carry the rounded ends; the safe band is drawn last with square ends
        // so the three draws read as one rail.
        segment(canvas, left, lx, top, bottom, radius, colorLow)
        // If the safe zone reaches an edge, that outer band collapses to zero width and segment
        // skips it.
        segment(canvas, hx, right, top, bottom, radius, colorHigh)
        segment(canvas, lx, hx, top, bottom, 0f, colorSafe)
    }

    fun segment(canvas: Canvas, left: Float, right: Float, top: Float, bottom: Float, radius: Float, color: Int) {
        // A zero or negative width is skipped, so an inverted safe range draws only the outer
        // bands.
        if (right <= left) return
        paint.color = color
        rect.set(left, top, right, bottom)
        canvas.drawRoundRect(rect, radius, radius, paint)
    }
}
