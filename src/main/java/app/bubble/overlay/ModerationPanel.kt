package app.bubble.overlay

import android.content.Context
import android.view.View
import android.view.WindowManager

/**
 * The game live bubble's moderation panel, a window of type [windowType] over the game: its break
 * toggle ([toggleAction]) and its main actions ([primaryAction] while waiting, [secondaryAction]
 * after). [view] is its window's root while it shows.
 */
class ModerationPanel(
    val context: Context,
    val windowManager: WindowManager,
    val windowType: Int,
    val toggleAction: () -> Any?,
    val primaryAction: () -> Any?,
    val secondaryAction: () -> Any?,
) {
    var view: View? = null

    /** Takes the panel's window down, if it shows. */
    fun hide() {
        val root = view ?: return
        view = null
        if (root.isAttachedToWindow) runCatching { windowManager.removeView(root) }
    }
}
