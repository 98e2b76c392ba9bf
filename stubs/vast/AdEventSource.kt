// Stand-in for the IAB ad SDK's VAST request (the SDK can't be had): the show in progress, if any, with the
// controller (its VAST view), the source it was shown from and its options (app.dispatch4.DispatchRunnable kinds 19, 20).
package vast

class AdEventSource {
    @JvmField
    var showState: ShowState? = null
}

class ShowState(@JvmField val controller: Any?, @JvmField val source: Any?, @JvmField val options: Any?)
