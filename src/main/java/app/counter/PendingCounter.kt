package app.counter

import android.view.View

/**
 * A job that waits for its views' first layout: ads.DispatchRunnable's kind 17 counts [remaining] down as each view
 * has a size (app.ui.touch.PreDrawListener's kind 0 for a view still being laid out) and runs [pending] once at zero.
 */
class PendingCounter(
    @JvmField val views: Array<View>,
    @JvmField var remaining: Int,
    @JvmField var pending: Any?,
)
