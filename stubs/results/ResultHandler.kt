// Stand-in for an ad SDK's result callback (ad.view.CallbackAdapter kind 11 reports to it).
package results

import ui.action.AdError2

interface ResultHandler {
    fun onError(error: AdError2)
    fun onResult(value: String)
}
