package app.bubble.overlay

import android.view.View
import android.view.WindowManager

/** A panel the game live bubble opens in a window of its own; [view] is that window's root while it shows. */
class OverlayPanel(val windowManager: WindowManager, var view: View?) {

    /** The view the panel's presses land on (set by whoever shows the panel). */
    lateinit var anchor: View

    /** Who hears the panel's presses (app.proxy.LongClickHandler kind 3). */
    var onEvent: ((OverlayEvent) -> Unit)? = null

    /** Clears a press in progress before a long press is told; the panel keeps no press state of its own. */
    fun reset() {}

    fun dispatch(event: OverlayEvent) {
        onEvent?.invoke(event)
    }

    /** Takes the panel's window down, if it shows. */
    fun dismiss() {
        val root = view ?: return
        view = null
        if (root.isAttachedToWindow) runCatching { windowManager.removeView(root) }
    }
}
