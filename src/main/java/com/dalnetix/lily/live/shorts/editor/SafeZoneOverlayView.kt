package com.dalnetix.lily.live.shorts.editor

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/**
 * Shades the parts of the 9:16 preview that the shorts players cover with their own controls
 * (title bar at the top, caption and buttons at the bottom, action column on the right) and
 * outlines the area that stays clear.
 */
class SafeZoneOverlayView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    private val shade = Paint().apply { color = Color.argb(96, 0, 0, 0) }
    private val outline = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        color = Color.argb(200, 255, 255, 255)
        strokeWidth = 2f * context.resources.displayMetrics.density
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width.toFloat()
        val h = height.toFloat()
        val top = h * TOP
        val bottom = h * (1f - BOTTOM)
        val right = w * (1f - RIGHT)
        canvas.drawRect(0f, 0f, w, top, shade)
        canvas.drawRect(0f, bottom, w, h, shade)
        canvas.drawRect(right, top, w, bottom, shade)
        canvas.drawRect(0f, top, right, bottom, outline)
    }

    private companion object {
        /** Shares of the height (top, bottom) and width (right) the players cover. */
        const val TOP = 0.14f
        const val BOTTOM = 0.30f
        const val RIGHT = 0.16f
    }
}
