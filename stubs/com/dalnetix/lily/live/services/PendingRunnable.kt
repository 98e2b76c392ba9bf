// Stand-in for the OneDT/Ignite SDK's pending step under a compiled name (R8 put it in this package):
// dispatch3.MultiTaskRunnable (kind 9) posts it once the service version is known; its Unity SCAR load role
// (store, request, ad) is what P6's app.livestream.callbacks.MultiTypeCallback reads once an ad loaded.
package com.dalnetix.lily.live.services

class PendingRunnable(private val step: Runnable) : Runnable {
    var store: Any? = null
    var request: Any? = null
    var ad: Any? = null

    override fun run() = step.run()
}
