package com.dalnetix.lily.live.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.ViewConfiguration
import android.widget.FrameLayout

/**
 * The end-of-stream panel's frame; it slides in from the end side (app/audio/MultiLayoutChangeListener). A swipe toward
 * the end side follows the finger and, past a third of the panel's width, calls [onDismiss]; a shorter one springs back.
 */
open class SwipeDismissEndLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /** Called once the panel is swiped away. */
    var onDismiss: (() -> Unit)? = null

    private val touchSlop = ViewConfiguration.get(context).scaledTouchSlop
    private var downX = 0f
    private var dragging = false

    override fun onInterceptTouchEvent(ev: MotionEvent): Boolean {
        when (ev.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = ev.rawX
                dragging = false
            }
            MotionEvent.ACTION_MOVE -> if (swipeDistance(ev) > touchSlop) dragging = true
        }
        return dragging
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                return true
            }
            MotionEvent.ACTION_MOVE -> translationX = swipeDistance(event).coerceAtLeast(0f) * direction()
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                dragging = false
                if (event.actionMasked == MotionEvent.ACTION_UP && swipeDistance(event) > width / 3f) {
                    onDismiss?.invoke()
                } else {
                    animate().translationX(0f).setDuration(150L).start()
                }
            }
        }
        return true
    }

    /** How far the finger moved toward the end side (right, or left in a right-to-left layout). */
    private fun swipeDistance(event: MotionEvent): Float = (event.rawX - downX) * direction()

    private fun direction(): Float = if (layoutDirection == LAYOUT_DIRECTION_RTL) -1f else 1f
}
