// Stand-in (called members only) for an ad renderer's container under a short package (the SDK can't be had): the
// click steps P12's app.callbacks.MultiListener's verification role runs; no ad is shown, so they do nothing.
package adrendering

class AdContainer {
    val adProcessCallback = AdProcessCallback()

    class AdProcessCallback {
        fun processClickVerified(clickData: Any?) {
        }
    }

    companion object {
        @JvmStatic
        fun finishClick(container: AdContainer) {
        }
    }
}
