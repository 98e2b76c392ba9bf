/*
 * Click listener that drops clicks arriving within intervalMs of the end of the previous action,
 * timed on the elapsed-realtime clock.
 */
package app.graphics.blend

import android.os.SystemClock
import android.view.View

class DebouncedClickListener(
    private val intervalMs: Long,
    private val action: () -> Any?
) : View.OnClickListener {
    private var lastClickTime = 0L
    override fun onClick(v: View) {
        val now = SystemClock.elapsedRealtime()
        if (now - lastClickTime < intervalMs) return
        action()
        // Taken after action returns, so a slow action extends the ignored window.
        lastClickTime = SystemClock.elapsedRealtime()
    }
}
