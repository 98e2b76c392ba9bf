package com.dalnetix.lily.live.services

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View

/**
 * Touches on the circular menu's root (kind 1): handed to the menu's gesture detector; a touch
 * outside the window closes the open menu.
 */
class MenuTouchListener(private val menu: FloatingMenuController, val kind: Int) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_OUTSIDE) {
            menu.animateVisibility(true)
            return false
        }
        return menu.gestureDetector.onTouchEvent(event)
    }
}
