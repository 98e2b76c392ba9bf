package app.live.ui2

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import kotlin.math.abs
import kotlin.math.hypot

/**
 * The crop box of [CropOverlayView]: the box (x, y, width and height as fractions of the frame, its picture's
 * [aspectRatio] kept) drawn with corner handles while selected. A touch on the box selects it and drags it, a
 * corner or a pinch resizes it; each change goes to the owner's onChange. A touch outside the box, or where the
 * owner's passThroughAt says so, is left to the views underneath; outside edit mode every touch is.
 */
@SuppressLint("ViewConstructor")
class CropDrawView(private val owner: CropOverlayView, context: Context) : View(context) {
    var aspectRatio = 1f
    var boxX = 0f
    var boxY = 0f
    var boxWidth = 0f
    var boxHeight = 0f
    var boxSelected = false
        private set
    var editing = true
        private set

    private val density = resources.displayMetrics.density
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = 2f * density; color = Color.WHITE }
    private val handlePaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { color = Color.parseColor("#FF4D6D") }
    private val rect = RectF()
    private var mode = NONE
    private var lastX = 0f
    private var lastY = 0f
    private val scaler = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            // A pinch resizes around the box's centre, so the drag that began it stops.
            mode = PINCH
            resizeTo(boxWidth * detector.scaleFactor, boxX + boxWidth / 2f, boxY + boxHeight / 2f)
            return true
        }
    })

    fun updateSelection(selected: Boolean) {
        this.boxSelected = selected
        invalidate()
    }

    /** Leaving edit mode lets every touch through and hides the box's frame. */
    fun setEditing(editing: Boolean) {
        this.editing = editing
        if (!editing) boxSelected = false
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        if (!boxSelected || boxWidth <= 0f || boxHeight <= 0f) return
        boxRect()
        canvas.drawRect(rect, boxPaint)
        val r = HANDLE_DP * density / 2f
        for (x in floatArrayOf(rect.left, rect.right)) for (y in floatArrayOf(rect.top, rect.bottom)) canvas.drawCircle(x, y, r, handlePaint)
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (!editing || width == 0 || height == 0) return false
        if (event.actionMasked == MotionEvent.ACTION_DOWN) {
            if (owner.passThroughAt?.invoke(event.x, event.y) == true) return false
            boxRect()
            val slop = HANDLE_DP * density
            mode = when {
                boxSelected && nearCorner(event.x, event.y, slop) -> CORNER
                rect.contains(event.x, event.y) -> DRAG
                else -> NONE
            }
            if (mode == NONE) {
                // A touch beside the box deselects it and goes on to the views underneath.
                if (boxSelected) owner.setCropRect(aspectRatio, boxX, boxY, boxWidth, boxHeight, false)
                return false
            }
            if (!boxSelected) owner.setCropRect(aspectRatio, boxX, boxY, boxWidth, boxHeight, true)
            lastX = event.x
            lastY = event.y
        }
        scaler.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_MOVE -> {
                when (mode) {
                    DRAG -> moveTo(boxX + (event.x - lastX) / width, boxY + (event.y - lastY) / height)
                    // The corner under the finger sets the width; the box keeps its centre.
                    CORNER -> resizeTo(abs(event.x / width - (boxX + boxWidth / 2f)) * 2f, boxX + boxWidth / 2f, boxY + boxHeight / 2f)
                }
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> mode = NONE
        }
        return true
    }

    private fun boxRect() = rect.set(boxX * width, boxY * height, (boxX + boxWidth) * width, (boxY + boxHeight) * height)

    private fun nearCorner(x: Float, y: Float, slop: Float): Boolean =
        floatArrayOf(rect.left, rect.right).any { cx -> floatArrayOf(rect.top, rect.bottom).any { cy -> hypot(x - cx, y - cy) <= slop } }

    private fun moveTo(x: Float, y: Float) {
        boxX = x.coerceIn(0f, maxOf(0f, 1f - boxWidth))
        boxY = y.coerceIn(0f, maxOf(0f, 1f - boxHeight))
        changed()
    }

    /** The height follows the width through the picture's aspect and the frame's (the owner's provider, else this view's). */
    private fun resizeTo(newWidth: Float, centerX: Float, centerY: Float) {
        val frameAspect = owner.frameAspectProvider?.invoke()?.takeIf { it > 0f } ?: (width.toFloat() / height)
        val w = newWidth.coerceIn(MIN_SIZE, 1f)
        val h = w * frameAspect / aspectRatio
        if (h > 1f) return
        boxWidth = w
        boxHeight = h
        boxX = centerX - w / 2f
        boxY = centerY - h / 2f
        moveTo(boxX, boxY)
    }

    private fun changed() {
        owner.onChange?.invoke(boxX, boxY, boxWidth, boxHeight)
        invalidate()
    }

    private companion object {
        const val NONE = 0
        const val DRAG = 1
        const val CORNER = 2
        const val PINCH = 3
        const val HANDLE_DP = 24f
        const val MIN_SIZE = 0.05f
    }
}
