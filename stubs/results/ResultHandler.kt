// Stand-in for an ad SDK's result callback (ad.view.CallbackAdapter kind 11 reports to it) and its posted step
// (io.sentry.metrics.c_2 kind 14 runs handle; the SCAR banner views are one).
package results

import ui.action.AdError2

interface ResultHandler {
    fun onError(error: AdError2)
    fun onResult(value: String)

    fun handle(value: Any?) {}
}
