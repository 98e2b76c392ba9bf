// Stand-in for the OneDT/Ignite SDK's pending step under a compiled name (R8 put it in this package):
// dispatch3.MultiTaskRunnable (kind 9) posts it once the service version is known.
package com.dalnetix.lily.live.services

class PendingRunnable(private val step: Runnable) : Runnable {
    override fun run() = step.run()
}
