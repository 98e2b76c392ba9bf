// Stand-in for an ad SDK's load error callback (see viewability/ViewabilityListener.kt).
package callbacks

import ui.action.AdError2

interface FailureListener {
    fun onLoadError(error: AdError2)
}
