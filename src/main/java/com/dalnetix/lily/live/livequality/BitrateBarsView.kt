package com.dalnetix.lily.live.livequality

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View

/** The live quality sparkline: one bar per recent bitrate sample, scaled to [scale] kbps. */
open class BitrateBarsView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    var values: List<Int> = emptyList()
    var scale: Int = 1

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = 0xFF4CAF50.toInt() }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (values.isEmpty()) return
        val barWidth = width.toFloat() / values.size
        values.forEachIndexed { i, kbps ->
            val top = height * (1f - (kbps.toFloat() / scale).coerceIn(0f, 1f))
            canvas.drawRect(i * barWidth + 1, top, (i + 1) * barWidth - 1, height.toFloat(), paint)
        }
    }
}
