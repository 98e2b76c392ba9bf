// Stand-in for an ad SDK's ad container under a short name: the process callback a verified click goes to, and the
// click's end.
package adrendering

class AdContainer(val adProcessCallback: ProcessCallback) {
    interface ProcessCallback {
        fun processClickVerified(clickData: Any?)
    }

    var clicking = false

    companion object {
        @JvmStatic
        fun finishClick(container: AdContainer) {
            container.clicking = false
        }
    }
}
