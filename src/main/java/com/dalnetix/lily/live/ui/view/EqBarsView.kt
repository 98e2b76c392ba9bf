package com.dalnetix.lily.live.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.SystemClock
import android.util.AttributeSet
import android.view.View
import kotlin.math.sin

/** The splash screen's equalizer: five bars that rise and fall while [running]. */
open class EqBarsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var running = false
    var startTime = 0L

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.WHITE }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val t = if (running) (SystemClock.uptimeMillis() - startTime) / 1000.0 else 0.0
        val barWidth = width / 9f
        for (i in 0 until 5) {
            val level = 0.3f + 0.7f * ((sin(t * 6 + i * 1.3) + 1) / 2).toFloat()
            val left = i * 2 * barWidth
            canvas.drawRect(left, height * (1 - level), left + barWidth, height.toFloat(), paint)
        }
        if (running) postInvalidateOnAnimation()
    }

    override fun onDetachedFromWindow() {
        running = false
        super.onDetachedFromWindow()
    }
}
