// Stand-in for the VAST SDK's request outcome listener (the SDK can't be had), as app.callback.CallbackAdapter reports to it.
package app.vastresult

interface VastResultListener {
    fun onNoFill()

    fun onError(error: Throwable)
}
