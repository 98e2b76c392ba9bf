package app.ui.touch

import android.view.MotionEvent
import android.view.View
import app.mraid.MraidWebView

/**
 * The MRAID web view's role (kind 1) of the R8-merged touch listener. The merged class
 * (MultiTouchListener.kt, same name) waits in build-excludes.txt: its kind 6 needs P2's
 * GenericDialogClickListener. When it comes in, this file goes.
 */
class MultiTouchListener(
    val `object`: Any,
    val type: Int
) : View.OnTouchListener {
    override fun onTouch(v: View, event: MotionEvent): Boolean {
        val webView: MraidWebView = `object` as MraidWebView
        webView.touchState.onTouchEvent(event)
        // Takes focus for the touched view on press and release; the event stays unconsumed.
        when (event.action) {
            MotionEvent.ACTION_DOWN, MotionEvent.ACTION_UP -> if (!v.hasFocus()) v.requestFocus()
        }
        return false
    }
}
