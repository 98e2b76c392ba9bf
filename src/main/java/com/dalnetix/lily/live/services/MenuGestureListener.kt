package com.dalnetix.lily.live.services

import android.view.GestureDetector
import android.view.MotionEvent

/**
 * Gestures on the open circular menu (GestureListenerAdapter's kind 1 role): the open menu's window
 * takes every touch, so a tap beside its buttons closes it.
 */
class MenuGestureListener(private val menu: FloatingMenuController) : GestureDetector.SimpleOnGestureListener() {
    override fun onSingleTapConfirmed(event: MotionEvent): Boolean {
        menu.animateVisibility(true)
        return super.onSingleTapConfirmed(event)
    }
}
