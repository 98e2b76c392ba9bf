package com.dalnetix.lily.live.shorts.editor

import ads.DragMode
import ads.ShortsFrameCache
import ads.TimelineListener
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View

/**
 * Trim timeline of the shorts editor. The upper track shows the visible part of the clip
 * ([viewStartMs], [viewEndMs]) with its loudness [levels], the highlight [markers] and the trim
 * window ([windowStartMs], [windowEndMs]) with a handle at each edge; the strip below shows the
 * whole clip ([durationMs]) with the visible part boxed; the clip's [frames] line the upper track.
 * Dragging a handle moves that edge,
 * dragging inside the window moves it whole, and dragging on the strip moves the visible part.
 */
class ShortsTimelineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : View(context, attrs) {

    @JvmField var durationMs = 0L
    @JvmField var viewStartMs = 0L
    @JvmField var viewEndMs = 0L
    @JvmField var windowStartMs = 0L
    @JvmField var windowEndMs = 0L
    @JvmField var dragMode = DragMode.NONE
    @JvmField var lastX = 0f
    @JvmField var listener: TimelineListener? = null

    /** True while an edge-scroll frame callback is queued on this view. */
    @JvmField var autoScrollPending = false

    /** Times (ms) of suggested highlights, drawn as ticks. */
    var markers: List<Long> = emptyList()

    /** Loudness of the whole clip, 0..1, evenly spread over [durationMs]. */
    var levels: FloatArray = FloatArray(0)

    /** Frames of the clip, drawn along the upper track at one of the cache's steps. */
    var frames: ShortsFrameCache? = null

    /** Asked once for each step time whose frame is not decoded yet. */
    var onFrameMissing: ((Long) -> Unit)? = null
    private val framesAsked = HashSet<Long>()
    private val frameSource = Rect()
    private val frameCell = RectF()

    private val density = resources.displayMetrics.density
    private var grabOffsetMs = 0L
    private val trackPaint = Paint().apply { color = Color.rgb(38, 38, 44) }
    private val levelPaint = Paint().apply { color = Color.rgb(110, 110, 124) }
    private val windowPaint = Paint().apply { color = Color.argb(70, 255, 196, 0) }
    private val handlePaint = Paint().apply { color = Color.rgb(255, 196, 0) }
    private val markerPaint = Paint().apply { color = Color.rgb(0, 200, 255) }

    private val span: Long get() = (viewEndMs - viewStartMs).coerceAtLeast(1L)
    private val stripTop: Float get() = height * 0.75f

    fun xOf(ms: Long): Float = (ms - viewStartMs).toFloat() / span * width

    fun msAt(x: Float): Long = viewStartMs + (x / width.coerceAtLeast(1) * span).toLong()

    fun setViewport(startMs: Long, endMs: Long) {
        viewStartMs = startMs
        viewEndMs = endMs
        invalidate()
    }

    /** Sets the trim window, kept inside the clip. */
    fun setWindow(startMs: Long, endMs: Long) {
        val end = if (durationMs > 0L) endMs.coerceAtMost(durationMs) else endMs
        windowStartMs = startMs.coerceIn(0L, end)
        windowEndMs = end
        invalidate()
    }

    /**
     * Brings the trim window into view: with [fit], the visible part becomes the window plus a
     * tenth of it on each side; otherwise it only moves when the window is not already visible.
     */
    fun applyWindow(fit: Boolean) {
        val length = windowEndMs - windowStartMs
        if (fit || viewEndMs <= viewStartMs || windowStartMs < viewStartMs || windowEndMs > viewEndMs) {
            val margin = length / 10
            var start = windowStartMs - margin
            var end = windowEndMs + margin
            if (start < 0L) start = 0L
            if (durationMs in 1L until end) end = durationMs
            setViewport(start, end)
        } else {
            invalidate()
        }
    }

    /** How fast a drag at [x] scrolls the visible part: -1..0 near the left edge, 0..1 near the right. */
    fun edgeScrollSpeed(x: Float): Float {
        val edge = width * EDGE_SHARE
        if (edge <= 0f) return 0f
        return when {
            x < edge -> -((edge - x) / edge).coerceAtMost(1f)
            x > width - edge -> ((x - (width - edge)) / edge).coerceAtMost(1f)
            else -> 0f
        }
    }

    /** Applies the current drag with the finger at [x]. */
    fun dragToX(x: Float) {
        val ms = msAt(x)
        when (dragMode) {
            DragMode.START -> windowStartMs = ms.coerceIn(0L, (windowEndMs - MIN_WINDOW_MS).coerceAtLeast(0L))
            DragMode.END -> windowEndMs = ms.coerceIn(windowStartMs + MIN_WINDOW_MS, maxOf(durationMs, windowStartMs + MIN_WINDOW_MS))
            DragMode.WINDOW -> {
                val length = windowEndMs - windowStartMs
                windowStartMs = (ms - grabOffsetMs).coerceIn(0L, (durationMs - length).coerceAtLeast(0L))
                windowEndMs = windowStartMs + length
            }
            DragMode.OVERVIEW -> {
                val visible = span
                val center = (x / width.coerceAtLeast(1) * durationMs).toLong()
                val start = (center - visible / 2).coerceIn(0L, (durationMs - visible).coerceAtLeast(0L))
                viewStartMs = start
                viewEndMs = start + visible
            }
            DragMode.NONE -> return
        }
        invalidate()
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        val x = event.x
        lastX = x
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val slop = HANDLE_SLOP_DP * density
                dragMode = when {
                    event.y >= stripTop -> DragMode.OVERVIEW
                    Math.abs(x - xOf(windowStartMs)) <= slop -> DragMode.START
                    Math.abs(x - xOf(windowEndMs)) <= slop -> DragMode.END
                    x > xOf(windowStartMs) && x < xOf(windowEndMs) -> DragMode.WINDOW
                    else -> DragMode.NONE
                }
                grabOffsetMs = msAt(x) - windowStartMs
                if (dragMode == DragMode.NONE) return false
                parent?.requestDisallowInterceptTouchEvent(true)
                dragToX(x)
            }
            MotionEvent.ACTION_MOVE -> {
                dragToX(x)
                if (dragMode != DragMode.OVERVIEW) listener?.onWindowDragged(windowStartMs, windowEndMs)
                // Held near an edge, the visible part scrolls frame by frame (one callback queued at a time).
                if (!autoScrollPending && dragMode != DragMode.OVERVIEW && edgeScrollSpeed(x) != 0f) {
                    autoScrollPending = true
                    postOnAnimation(shortsedit.TimelineEdgeScroll(this))
                }
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val mode = dragMode
                dragMode = DragMode.NONE
                if (mode != DragMode.NONE && mode != DragMode.OVERVIEW) {
                    listener?.onWindowChanged(windowStartMs, windowEndMs)
                }
            }
        }
        return true
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width.toFloat()
        val trackBottom = stripTop - 4f * density
        canvas.drawRect(0f, 0f, w, trackBottom, trackPaint)
        drawFrames(canvas, trackBottom)
        val count = levels.size
        if (count > 0 && durationMs > 0L) {
            val step = 3f * density
            var x = 0f
            while (x < w) {
                val index = (msAt(x) * count / durationMs).toInt().coerceIn(0, count - 1)
                val bar = levels[index].coerceIn(0f, 1f) * trackBottom
                canvas.drawRect(x, (trackBottom - bar) / 2f, x + step * 0.6f, (trackBottom + bar) / 2f, levelPaint)
                x += step
            }
        }
        val left = xOf(windowStartMs)
        val right = xOf(windowEndMs)
        canvas.drawRect(left, 0f, right, trackBottom, windowPaint)
        val handle = 4f * density
        canvas.drawRect(left - handle, 0f, left, trackBottom, handlePaint)
        canvas.drawRect(right, 0f, right + handle, trackBottom, handlePaint)
        for (marker in markers) {
            val mx = xOf(marker)
            canvas.drawRect(mx - density, 0f, mx + density, trackBottom * 0.25f, markerPaint)
        }
        canvas.drawRect(0f, stripTop, w, height.toFloat(), trackPaint)
        if (durationMs > 0L) {
            canvas.drawRect(
                viewStartMs.toFloat() / durationMs * w, stripTop,
                viewEndMs.toFloat() / durationMs * w, height.toFloat(), windowPaint,
            )
        }
    }

    /** Square-ish frames of the track's height, each cropped to the width of its step. */
    private fun drawFrames(canvas: Canvas, trackBottom: Float) {
        val cache = frames ?: return
        if (durationMs <= 0L || trackBottom <= 0f || width <= 0) return
        val step = cache.stepFor(span, (width / trackBottom).toInt().coerceAtLeast(1))
        var time = viewStartMs / step * step
        while (time < viewEndMs && time < durationMs) {
            val frame = cache.cachedFrame(time)
            if (frame == null) {
                if (framesAsked.add(time)) onFrameMissing?.invoke(time)
            } else {
                frameCell.set(xOf(time), 0f, xOf(time + step), trackBottom)
                // The middle of the frame that has the cell's shape.
                val cellShape = frameCell.width() / frameCell.height()
                if (frame.width > frame.height * cellShape) {
                    val used = (frame.height * cellShape).toInt()
                    frameSource.set((frame.width - used) / 2, 0, (frame.width + used) / 2, frame.height)
                } else {
                    val used = (frame.width / cellShape).toInt()
                    frameSource.set(0, (frame.height - used) / 2, frame.width, (frame.height + used) / 2)
                }
                canvas.drawBitmap(frame, frameSource, frameCell, null)
            }
            time += step
        }
    }

    private companion object {
        /** Share of the width at each side where a drag scrolls the visible part. */
        const val EDGE_SHARE = 0.1f
        const val HANDLE_SLOP_DP = 24f
        const val MIN_WINDOW_MS = 1000L
    }
}
