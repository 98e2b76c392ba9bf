package app.garvavex

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.Size
import android.view.MotionEvent
import android.view.ScaleGestureDetector
import android.view.View
import app.layout.ComponentInstance
import app.layout.ComponentPlacement
import app.layout.ComponentTemplate
import app.layout.computeLayout
import app.layout.computeNormalizedLayout

/**
 * The layout editor's canvas: the rendered [preview] fitted into the view with each visible
 * component's box over it. A tap selects a box ([onSelect] with its uid), a drag moves the
 * selected one and a pinch scales it; the new placement goes to [onPlacement] when the gesture ends.
 */
class GameLayoutEditView(context: Context, val landscape: Boolean) : View(context) {

    /** The frame size in pixels (an [Size]) the placements are relative to. */
    var frameRect: () -> Any? = { null }
    /** The components with their templates, overrides applied. */
    var items: () -> Any? = { emptyList<Pair<ComponentInstance, ComponentTemplate>>() }
    var onSelect: (Any?) -> Any? = { null }
    var onPlacement: (String, Any?) -> Unit = { _, _ -> }

    var selected: String? = null
        set(value) {
            field = value
            invalidate()
        }
    var preview: Bitmap? = null
        set(value) {
            field = value
            invalidate()
        }

    private val density = resources.displayMetrics.density
    private val boxPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; strokeWidth = density }
    private val framePaint = Paint().apply { color = Color.parseColor("#16161C") }
    private val bitmapPaint = Paint(Paint.FILTER_BITMAP_FLAG)
    /** The placement of the selected component while a gesture moves or scales it. */
    private var pending: ComponentPlacement? = null
    private var lastX = 0f
    private var lastY = 0f

    private val scaleDetector = ScaleGestureDetector(context, object : ScaleGestureDetector.SimpleOnScaleGestureListener() {
        override fun onScale(detector: ScaleGestureDetector): Boolean {
            val (instance, template) = selectedItem() ?: return false
            val frame = frameSize()
            val placement = pending ?: instance.imageFor(landscape)
            val box = computeLayout(template, placement, frame.width.toFloat(), frame.height.toFloat())
            pending = computeNormalizedLayout(
                template, placement.scale * detector.scaleFactor, box.left, box.top,
                frame.width.toFloat(), frame.height.toFloat(),
            )
            invalidate()
            return true
        }
    })

    @Suppress("UNCHECKED_CAST")
    private fun entries(): List<Pair<ComponentInstance, ComponentTemplate>> =
        items() as? List<Pair<ComponentInstance, ComponentTemplate>> ?: emptyList()

    private fun frameSize(): Size = frameRect() as? Size ?: if (landscape) Size(1280, 720) else Size(720, 1280)

    private fun selectedItem() = entries().firstOrNull { it.first.uid == selected && !it.first.hidden }

    /** Where the frame sits in the view: fitted and centred. */
    private fun frameBounds(): RectF {
        val frame = frameSize()
        val fit = minOf(width / frame.width.toFloat(), height / frame.height.toFloat())
        val w = frame.width * fit
        val h = frame.height * fit
        return RectF((width - w) / 2f, (height - h) / 2f, (width + w) / 2f, (height + h) / 2f)
    }

    /** [instance]'s box in view pixels. */
    private fun boxOf(instance: ComponentInstance, template: ComponentTemplate, bounds: RectF): RectF {
        val frame = frameSize()
        val placement = if (instance.uid == selected) pending ?: instance.imageFor(landscape) else instance.imageFor(landscape)
        val box = computeLayout(template, placement, frame.width.toFloat(), frame.height.toFloat())
        val k = bounds.width() / frame.width
        return RectF(bounds.left + box.left * k, bounds.top + box.top * k, bounds.left + box.right() * k, bounds.top + box.bottom() * k)
    }

    override fun onDraw(canvas: Canvas) {
        val bounds = frameBounds()
        val bitmap = preview
        if (bitmap != null && !bitmap.isRecycled) canvas.drawBitmap(bitmap, null, bounds, bitmapPaint)
        else canvas.drawRect(bounds, framePaint)
        for ((instance, template) in entries()) {
            if (instance.hidden) continue
            val isSelected = instance.uid == selected
            boxPaint.color = if (isSelected) Color.parseColor("#FF6A00") else Color.argb(150, 255, 255, 255)
            boxPaint.strokeWidth = density * if (isSelected) 2f else 1f
            canvas.drawRect(boxOf(instance, template, bounds), boxPaint)
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        scaleDetector.onTouchEvent(event)
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                val bounds = frameBounds()
                // The topmost box under the finger, which is drawn last.
                val hit = entries().lastOrNull { (instance, template) ->
                    !instance.hidden && boxOf(instance, template, bounds).contains(event.x, event.y)
                } ?: return true
                onSelect(hit.first.uid)
                pending = hit.first.imageFor(landscape)
                lastX = event.x
                lastY = event.y
            }
            MotionEvent.ACTION_MOVE -> {
                if (scaleDetector.isInProgress || event.pointerCount > 1) return true
                val (instance, template) = selectedItem() ?: return true
                val placement = pending ?: return true
                val frame = frameSize()
                val k = frame.width / frameBounds().width()
                val box = computeLayout(template, placement, frame.width.toFloat(), frame.height.toFloat())
                pending = computeNormalizedLayout(
                    template, placement.scale,
                    box.left + (event.x - lastX) * k, box.top + (event.y - lastY) * k,
                    frame.width.toFloat(), frame.height.toFloat(),
                )
                lastX = event.x
                lastY = event.y
                invalidate()
            }
            MotionEvent.ACTION_POINTER_UP -> {
                // Carry on the drag from the finger that stays down.
                val remaining = if (event.actionIndex == 0) 1 else 0
                lastX = event.getX(remaining)
                lastY = event.getY(remaining)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val placement = pending
                pending = null
                val uid = selectedItem()?.first?.uid
                if (placement != null && uid != null && placement != selectedItem()?.first?.imageFor(landscape)) {
                    onPlacement(uid, placement)
                }
                invalidate()
            }
        }
        return true
    }
}
