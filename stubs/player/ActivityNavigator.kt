// Stand-in for an ad SDK's activity navigator under a short name (the SDK can't be had): hands an ad response error
// listener the screen to report to; no ad screen opens here, so it keeps the listener only.
package player

import adresponse.AdResponseErrorListener

class ActivityNavigator {
    var listener: AdResponseErrorListener? = null

    fun handle(listener: AdResponseErrorListener) {
        this.listener = listener
    }
}
