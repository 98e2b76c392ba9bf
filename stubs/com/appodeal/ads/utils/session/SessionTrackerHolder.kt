// Stand-ins for the ad SDK's session tracker and its holder (the SDK can't be had); com.appodeal.ads.AdObject hands
// the tracker to the networks it loads. No session is tracked here: the tracker has no current event data.
package com.appodeal.ads.utils.session

class e_2 {
    /** The data of the session running, if the tracker follows one: b holds its session data, whose b is the session id. */
    class EventData(@JvmField val b: SessionData?)

    class SessionData(@JvmField val b: String?)

    @JvmField
    var current: EventData? = null

    fun b(): EventData? = current
}

object SessionTrackerHolder {
    val tracker = e_2()
}
