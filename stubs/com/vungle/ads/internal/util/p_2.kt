// Stand-in for a Vungle SDK internal (compiled name; no registry serves it) that app.events.EventRunnable's
// kind 0 hands an event name and callback: nothing is sent, so the callback is not called.
package com.vungle.ads.internal.util

object p_2 {
    @JvmStatic
    fun a(eventName: String, callback: (Any?) -> Unit) {}
}
