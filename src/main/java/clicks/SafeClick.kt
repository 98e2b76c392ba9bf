package clicks

import android.os.SystemClock
import android.view.View

/**
 * Click listener that ignores a second click arriving within [intervalMs] of the last one handled,
 * so a double tap does not run the action twice.
 */
fun View.setOnSafeClickListener(action: Function0<*>, intervalMs: Long = 600L) {
    var lastClickAt = 0L
    setOnClickListener {
        val now = SystemClock.elapsedRealtime()
        if (lastClickAt == 0L || now - lastClickAt >= intervalMs) {
            lastClickAt = now
            action.invoke()
        }
    }
}
