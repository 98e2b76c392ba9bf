package app.live.ui2

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.os.SystemClock
import android.view.View
import android.widget.FrameLayout
import com.dalnetix.lily.live.model.ScoreboardModel

/**
 * The camera live's scoreboard as drawn over the preview (and, through [render], over the streamed frames): each
 * team's colour, name and score, and under them the match timer when the board shows it.
 */
class ScoreboardView(context: Context) : View(context) {
    var model: ScoreboardModel? = null

    /** The streamed frame's width over its height (ScoreboardAction's last kind); the board is placed inside it. */
    var frameAspect: () -> Float = { 1f }

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    /**
     * Sizes and places the board over [area] (the preview): [heightRatio] of its own width high, [widthFrac] of the
     * frame wide, centred on ([centerX], [centerY]) of the frame, turned by [rotation] degrees; [inside] keeps it
     * whole inside the frame.
     */
    fun applyLayout(heightRatio: Float, widthFrac: Float, centerX: Float, centerY: Float, rotation: Float, inside: Boolean) {
        val area = parent as? View ?: return
        val aspect = frameAspect()
        // The frame shown in the preview's box at its own aspect, centred.
        var frameW = area.width.toFloat()
        var frameH = if (aspect > 0f) frameW / aspect else area.height.toFloat()
        if (frameH > area.height) {
            frameH = area.height.toFloat()
            frameW = frameH * aspect
        }
        val w = frameW * widthFrac
        val h = w * heightRatio
        var cx = frameW * centerX
        var cy = frameH * centerY
        if (inside) {
            cx = cx.coerceIn(w / 2f, (frameW - w / 2f).coerceAtLeast(w / 2f))
            cy = cy.coerceIn(h / 2f, (frameH - h / 2f).coerceAtLeast(h / 2f))
        }
        layoutParams = FrameLayout.LayoutParams(w.toInt(), h.toInt())
        translationX = (area.width - frameW) / 2f + cx - w / 2f
        translationY = (area.height - frameH) / 2f + cy - h / 2f
        this.rotation = rotation
    }

    /** The board drawn into a picture [width] pixels wide (the stream's image and the board's small picture). */
    fun render(width: Int): Bitmap {
        val m = model ?: ScoreboardModel()
        val w = width.coerceAtLeast(1)
        val h = (w * (if (m.showTimer) TIMER_RATIO else PLAIN_RATIO)).toInt().coerceAtLeast(1)
        val bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        draw(Canvas(bitmap), m, w.toFloat(), h.toFloat())
        return bitmap
    }

    override fun onDraw(canvas: Canvas) {
        val m = model ?: return
        draw(canvas, m, width.toFloat(), height.toFloat())
        // A running timer is drawn again each second.
        if (m.timerRunning) postInvalidateDelayed(1000L)
    }

    private fun draw(canvas: Canvas, m: ScoreboardModel, w: Float, h: Float) {
        val rowH = if (m.showTimer) h * PLAIN_RATIO / TIMER_RATIO else h
        paint.color = 0xCC101010.toInt()
        canvas.drawRoundRect(RectF(0f, 0f, w, h), rowH * 0.2f, rowH * 0.2f, paint)
        val stripe = w * 0.03f
        paint.color = m.team1Color
        canvas.drawRect(0f, 0f, stripe, rowH, paint)
        paint.color = m.team2Color
        canvas.drawRect(w - stripe, 0f, w, rowH, paint)
        paint.color = Color.WHITE
        paint.textSize = rowH * 0.4f
        val base = rowH / 2f - (paint.descent() + paint.ascent()) / 2f
        paint.textAlign = Paint.Align.LEFT
        canvas.drawText(m.team1Name, stripe * 2f, base, paint)
        paint.textAlign = Paint.Align.RIGHT
        canvas.drawText(m.team2Name, w - stripe * 2f, base, paint)
        paint.textAlign = Paint.Align.CENTER
        paint.isFakeBoldText = true
        canvas.drawText("${m.team1Score} - ${m.team2Score}", w / 2f, base, paint)
        paint.isFakeBoldText = false
        if (m.showTimer) {
            val seconds = m.elapsedMs(SystemClock.uptimeMillis()) / 1000L
            paint.textSize = (h - rowH) * 0.6f
            canvas.drawText("%02d:%02d".format(seconds / 60L, seconds % 60L), w / 2f,
                rowH + (h - rowH) / 2f - (paint.descent() + paint.ascent()) / 2f, paint)
        }
    }

    companion object {
        /** The board's height over its width with the timer row and without it (as ScoreboardAction kind 3 lays it). */
        const val TIMER_RATIO = 0.31944445f
        const val PLAIN_RATIO = 0.23333333f
    }
}
