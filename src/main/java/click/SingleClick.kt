package click

import android.view.View
import app.graphics.blend.DebouncedClickListener

/**
 * The audio screens' go-live buttons: a tap runs [action] once, and taps that follow within a second are
 * dropped, so a double tap does not start two streams (app.graphics.blend.DebouncedClickListener does the dropping).
 */
fun View.setOnSingleClickListener(action: () -> Any?) {
    setOnClickListener(DebouncedClickListener(1000L, action))
}
