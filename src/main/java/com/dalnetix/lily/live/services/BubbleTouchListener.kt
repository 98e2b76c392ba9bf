package com.dalnetix.lily.live.services

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import kotlin.jvm.internal.Ref
import kotlin.math.abs

/**
 * Touches on the live service's floating bubble: moved past the touch slop, the bubble's window
 * follows the finger (BaseServiceWrapper's drag); a touch that does not move is a tap (a click).
 */
class BubbleTouchListener(private val owner: BaseServiceWrapper, private val touchSlop: Int) : View.OnTouchListener {
    private val moveX = Ref.IntRef()
    private val moveY = Ref.IntRef()
    private val touchX = Ref.FloatRef()
    private val touchY = Ref.FloatRef()
    private val dragged = Ref.BooleanRef()
    private var downX = 0f
    private var downY = 0f

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                downX = event.rawX
                downY = event.rawY
                dragged.element = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!dragged.element && (abs(event.rawX - downX) > touchSlop || abs(event.rawY - downY) > touchSlop)) {
                    BaseServiceWrapper.startDrag(view, moveX, moveY, touchX, touchY, dragged, downX, downY)
                }
                BaseServiceWrapper.dragTo(dragged, view, moveX, touchX, owner, moveY, touchY, event.rawX, event.rawY)
            }
            MotionEvent.ACTION_UP -> {
                if (dragged.element) BaseServiceWrapper.endDrag(dragged, view, owner) else view.performClick()
            }
            MotionEvent.ACTION_CANCEL -> BaseServiceWrapper.endDrag(dragged, view, owner)
        }
        return true
    }
}
