// Stand-in for the VAST ad SDK's ad whose playback end app.callback.CallbackAdapter reports (the SDK can't be had):
// its event dispatcher keeps the events sent to it, in order; nothing listens to them here.
package app.callback

import ui.action.AdEventType

open class AdEventSource {
    @JvmField
    val events = AdEvents()
}

class AdEvents {
    @JvmField
    val sent = ArrayList<AdEventType>()

    fun dispatch(type: AdEventType) {
        sent.add(type)
    }
}
