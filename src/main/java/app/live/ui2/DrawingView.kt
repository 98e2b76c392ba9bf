package app.live.ui2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.BlurMaskFilter
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View

/**
 * The drawing layer of the camera live screen (DrawOverlayController lays it over the preview). A finger draws a
 * stroke with the chosen tool, colour, width and style; the laser tool leaves only a trail that fades by itself.
 * Strokes are kept in fractions of the view's size, so [drawStroke] paints them alike here and on the streamed
 * frame. With auto-fade on, a stroke stays [fadeHoldMs] after it was drawn, fading out over the last part
 * (StrokeFadeRunnable mode 0 prunes them); undo, redo and clear (StrokeEditAction kinds 0 to 2) change the list and tell
 * [onStrokesChanged].
 */
class DrawingView(context: Context) : View(context) {
    @JvmField
    val strokes = ArrayList<DrawStroke>()
    @JvmField
    val redoStrokes = ArrayList<DrawStroke>()
    @JvmField
    var currentStroke: DrawStroke? = null
    @JvmField
    var redrawNeeded = false
    @JvmField
    var onStrokesChanged: ((List<DrawStroke>) -> Unit)? = null
    @JvmField
    var onLiveUpdate: (() -> Unit)? = null

    var tool = DrawTool.FREEHAND
    var brushColor = Color.WHITE
    /** The width in pixels (the toolbar's middle width to start with). */
    var strokeWidthPx = DrawToolbar.WIDTHS_DP[1] * resources.displayMetrics.density
    var brushStyle = BrushStyle.BASIC
    var eraseMode = false

    @JvmField
    var autoFade = false
    var autoFadeEnabled: Boolean
        get() = autoFade
        set(value) {
            // Strokes already there start their fade when it is switched on, not when they were drawn.
            if (value && !autoFade) {
                val now = SystemClock.uptimeMillis()
                strokes.forEach { it.timestamp = now }
            }
            autoFade = value
            if (value) startFade()
        }

    /** How long a stroke stays with auto-fade on; it fades out over the last [FADE_OUT_MS]. */
    val fadeHoldMs = 3000L
    @JvmField
    var fadeScheduled = false
    @JvmField
    val fadeHandler = Handler(Looper.getMainLooper())
    @JvmField
    val fadeRunnable: Runnable = StrokeFadeRunnable(this, 0)
    @JvmField
    var lastFadeUpdate = 0L

    /** The laser's recent touch points; each is dropped [trailDuration] ms after it was made (StrokeFadeRunnable mode 1). */
    @JvmField
    val trailPoints = ArrayDeque<TimedPoint>()
    @JvmField
    val trailDuration = 600L
    @JvmField
    var lastTrailUpdate = 0L
    @JvmField
    var isTouching = false
    @JvmField
    var trailScheduled = false
    @JvmField
    val trailHandler = Handler(Looper.getMainLooper())
    private val trailRunnable = StrokeFadeRunnable(this, 1)

    private val paint = Paint(Paint.ANTI_ALIAS_FLAG).apply {
        style = Paint.Style.STROKE
        strokeJoin = Paint.Join.ROUND
    }
    private val clearMode = PorterDuffXfermode(PorterDuff.Mode.CLEAR)

    fun getStrokes(): List<DrawStroke> = ArrayList(strokes)

    fun getOnStrokesChanged(): ((List<DrawStroke>) -> Unit)? = onStrokesChanged

    fun setOnStrokesChanged(listener: (List<DrawStroke>) -> Unit) {
        onStrokesChanged = listener
    }

    fun getOnLiveUpdate(): (() -> Unit)? = onLiveUpdate

    fun setOnLiveUpdate(listener: () -> Unit) {
        onLiveUpdate = listener
    }

    fun getAutoFade(): Boolean = autoFade

    /** Shows [restored] strokes (a saved drawing); they fade from now on when auto-fade is on. */
    fun setStrokes(restored: List<DrawStroke>) {
        val now = SystemClock.uptimeMillis()
        strokes.clear()
        redoStrokes.clear()
        restored.forEach { it.timestamp = now }
        strokes.addAll(restored)
        redrawNeeded = true
        if (autoFade) startFade()
        invalidate()
    }

    private fun changed() {
        redrawNeeded = true
        invalidate()
        onStrokesChanged?.invoke(getStrokes())
    }

    /** Starts the fade ticks (about 30 a second) unless they run already or nothing is left to fade. */
    fun startFade() {
        if (fadeScheduled || !autoFade || strokes.isEmpty()) return
        fadeScheduled = true
        fadeHandler.postDelayed(fadeRunnable, 33L)
    }

    private fun startTrail() {
        if (trailScheduled) return
        trailScheduled = true
        trailHandler.postDelayed(trailRunnable, 33L)
    }

    /** The stroke's opacity at [now]: 1 until auto-fade's last [FADE_OUT_MS], then down to 0 at [fadeHoldMs]. */
    fun strokeAlpha(stroke: DrawStroke, now: Long): Float {
        if (!autoFade || stroke.timestamp == 0L) return 1f
        val left = fadeHoldMs - (now - stroke.timestamp)
        return (left.toFloat() / FADE_OUT_MS).coerceIn(0f, 1f)
    }

    /** Paints [stroke] on [canvas] of size [w] x [h] with opacity [alpha]; an eraser stroke clears what is under it. */
    fun drawStroke(canvas: Canvas, stroke: DrawStroke, w: Float, h: Float, alpha: Float) {
        if (stroke.points.isEmpty()) return
        val path = Path()
        stroke.points.forEachIndexed { i, p ->
            if (i == 0) path.moveTo(p[0] * w, p[1] * h) else path.lineTo(p[0] * w, p[1] * h)
        }
        if (stroke.points.size == 1) path.lineTo(stroke.points[0][0] * w + 0.1f, stroke.points[0][1] * h)
        val width = stroke.widthFrac * w
        paint.xfermode = if (stroke.erase) clearMode else null
        paint.maskFilter = null
        paint.strokeCap = Paint.Cap.ROUND
        paint.color = stroke.color
        paint.strokeWidth = width
        when {
            stroke.erase -> paint.alpha = 255
            stroke.style == BrushStyle.HIGHLIGHTER -> {
                // A wide, see-through marker with flat ends.
                paint.strokeCap = Paint.Cap.SQUARE
                paint.strokeWidth = width * 2f
                paint.alpha = (alpha * 255 * 0.4f).toInt()
            }
            stroke.style == BrushStyle.NEON -> {
                // A blurred glow in the colour under a thin white core.
                paint.alpha = (alpha * 255).toInt()
                paint.strokeWidth = width * 1.8f
                paint.maskFilter = BlurMaskFilter(width.coerceAtLeast(1f), BlurMaskFilter.Blur.NORMAL)
                canvas.drawPath(path, paint)
                paint.maskFilter = null
                paint.color = Color.WHITE
                paint.strokeWidth = width * 0.5f
                paint.alpha = (alpha * 255).toInt()
            }
            else -> paint.alpha = (alpha * 255).toInt()
        }
        canvas.drawPath(path, paint)
        paint.xfermode = null
    }

    /** Paints the laser's trail: each point fades and thins with its age. */
    fun drawLaserTrail(canvas: Canvas, w: Float, h: Float, now: Long) {
        if (trailPoints.isEmpty()) return
        paint.xfermode = null
        paint.maskFilter = null
        paint.style = Paint.Style.FILL
        paint.color = brushColor
        val radius = strokeWidthPx / width.coerceAtLeast(1) * w / 2f
        for (point in trailPoints) {
            val life = 1f - ((now - point.timestamp).toFloat() / trailDuration).coerceIn(0f, 1f)
            paint.alpha = (life * 255).toInt()
            canvas.drawCircle(point.x * w, point.y * h, radius * (0.4f + 0.6f * life), paint)
        }
        paint.style = Paint.Style.STROKE
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        val w = width.toFloat()
        val h = height.toFloat()
        val now = SystemClock.uptimeMillis()
        // Eraser strokes clear only the strokes under them, not the preview behind the view.
        val layer = canvas.saveLayer(0f, 0f, w, h, null)
        strokes.forEach { drawStroke(canvas, it, w, h, strokeAlpha(it, now)) }
        currentStroke?.let { drawStroke(canvas, it, w, h, 1f) }
        canvas.restoreToCount(layer)
        drawLaserTrail(canvas, w, h, now)
        redrawNeeded = false
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (width <= 0 || height <= 0) return false
        val x = (event.x / width).coerceIn(0f, 1f)
        val y = (event.y / height).coerceIn(0f, 1f)
        val now = SystemClock.uptimeMillis()
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                isTouching = true
                if (tool == DrawTool.LASER) {
                    trailPoints.addLast(TimedPoint(x, y, now))
                    startTrail()
                } else {
                    currentStroke = DrawStroke(brushColor, strokeWidthPx / width, brushStyle, eraseMode, tool,
                        mutableListOf(floatArrayOf(x, y)))
                    redoStrokes.clear()
                }
            }
            MotionEvent.ACTION_MOVE -> {
                if (tool == DrawTool.LASER) trailPoints.addLast(TimedPoint(x, y, now))
                else currentStroke?.points?.add(floatArrayOf(x, y))
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                isTouching = false
                val stroke = currentStroke
                if (stroke != null) {
                    currentStroke = null
                    stroke.timestamp = now
                    strokes.add(stroke)
                    if (autoFade) startFade()
                    changed()
                }
            }
            else -> return true
        }
        invalidate()
        onLiveUpdate?.invoke()
        return true
    }

    companion object {
        const val FADE_OUT_MS = 1000L
    }
}
