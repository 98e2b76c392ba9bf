package com.dalnetix.lily.live.ui.view

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.os.Handler
import android.util.AttributeSet
import android.view.View
import app.audio.AudioLevelAnalyzer
import app.audio.MeterUpdateHandler
import app.audio.MeterUpdater
import java.lang.ref.WeakReference

/**
 * The microphone level meter: eight steps, lit up to [peakLevel]. While attached it samples its
 * [analyzer] every 100 ms through [MeterUpdater]; the result comes back through [updateHandler].
 */
open class AudioLevelMeter @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {

    @JvmField val analyzer = AudioLevelAnalyzer()
    @JvmField val updateHandler: Handler = MeterUpdateHandler().also { it.meterRef = WeakReference(this) }
    @JvmField var paused = false
    @JvmField var peakLevel = 0

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val sampler = object : Runnable {
        override fun run() {
            MeterUpdater(this@AudioLevelMeter, 0).run()
            postDelayed(this, 100L)
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
        post(sampler)
    }

    override fun onDetachedFromWindow() {
        removeCallbacks(sampler)
        updateHandler.removeCallbacksAndMessages(null)
        super.onDetachedFromWindow()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val step = width / 8f
        for (i in 0 until 8) {
            paint.color = if (i < peakLevel) (if (i >= 6) Color.RED else Color.GREEN) else Color.DKGRAY
            canvas.drawRect(i * step + 1, 0f, (i + 1) * step - 1, height.toFloat(), paint)
        }
    }
}
