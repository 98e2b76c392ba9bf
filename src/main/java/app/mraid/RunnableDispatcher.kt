package app.mraid

/**
 * Both branches re-read the web view's screen metrics (MraidWebView.updateScreenMetrics, which its
 * configuration and size changes post), so any kind value does the same.
 */
class RunnableDispatcher(val owner: MraidWebView, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> owner.updateScreenMetrics()
            else -> owner.updateScreenMetrics()
        }
    }
}
