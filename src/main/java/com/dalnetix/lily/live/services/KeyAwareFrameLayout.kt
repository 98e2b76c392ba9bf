/*
 * A FrameLayout whose behavior depends on the constructor used. Built with a DashWindowController,
 * it routes Back key releases through that controller and hides it on touches outside the window;
 * the Context-only constructor leaves every event to FrameLayout.
 */
package com.dalnetix.lily.live.services

import android.content.Context
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout

import java.util.HashMap

class KeyAwareFrameLayout : FrameLayout {
  /**
   * 0 selects controller-driven handling; 1 selects plain FrameLayout behavior.
   */
  val mode: Int
  /**
   * A DashWindowController in mode 0, an empty HashMap in mode 1.
   */
  val controller: Any?

  constructor(
    service: BaseServiceWrapper,
    windowController: DashWindowController,
  ) : super(service) {
    mode = 0
    controller = windowController
  }

  /**
   * context must be non-null; the !! throws NullPointerException otherwise.
   */
  constructor(context: Context?) : super(context!!) {
    mode = 1
    controller = HashMap<Any, Any>()
  }

  override fun dispatchKeyEvent(event: KeyEvent): Boolean {
    when (mode) {
      0 -> {
        val c = controller as DashWindowController
        if (event.keyCode == KeyEvent.KEYCODE_BACK) {
          // Only the release is consumed, in priority order: dismiss the banner while the backdrop
          // is visible, else pop a page when more than one is stacked, else hide the window; the
          // key-down event still goes to the superclass.
          if (event.action == KeyEvent.ACTION_UP) {
            if (c.backdrop.visibility == View.VISIBLE) {
              c.pageRouter.showBanner(null)
            } else if (c.pages.size > 1) {
              c.pageRouter.popPage()
            } else {
              c.hide(true)
            }
            return true
          }
        }
        return super.dispatchKeyEvent(event)
      }

      else -> {
      }
    }
    return super.dispatchKeyEvent(event)
  }

  override fun onTouchEvent(event: MotionEvent): Boolean {
    when (mode) {
      0 -> {
        // The window stays open while the IME has focus, and false is returned either way.
        if (event.action == MotionEvent.ACTION_OUTSIDE) {
          val c = controller as DashWindowController
          if (!c.imeFocused) c.hide(true)
          return false
        }
        return super.onTouchEvent(event)
      }

      else -> {
      }
    }
    return super.onTouchEvent(event)
  }
}
