package app.mraid

/**
 * Both branches call adjustBannerSize, so any kind value resizes the banner.
 */
class RunnableDispatcher(val owner: MraidWebView, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> owner.adjustBannerSize()
            else -> owner.adjustBannerSize()
        }
    }
}
