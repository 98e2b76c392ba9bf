package app.bubble.overlay

import android.view.View
import android.view.WindowManager

/** A panel the game live bubble opens in a window of its own; [view] is that window's root while it shows. */
class OverlayPanel(val windowManager: WindowManager, var view: View?) {

    /** Takes the panel's window down, if it shows. */
    fun dismiss() {
        val root = view ?: return
        view = null
        if (root.isAttachedToWindow) runCatching { windowManager.removeView(root) }
    }
}
