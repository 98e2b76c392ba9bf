package app.util3

import android.graphics.Rect
import android.view.View

/** The view's visible bounds in window coordinates (empty when it is not shown). */
fun globalRect(view: View): Rect {
    val rect = Rect()
    view.getGlobalVisibleRect(rect)
    return rect
}

/** The screen's content layout the view sits in (android.R.id.content), else its root view; null when it is detached. */
fun View.parentViewOf(): View? {
    if (!isAttachedToWindow) return null
    return rootView.findViewById(android.R.id.content) ?: rootView
}
