// Stand-in for a network library's delivery runnable under a short name (R8-merged: kind 5 is the one made): runs a
// pending delivery on the handler's thread.
package dispatch

import app.ads.callbacks.MultiRoleHandler
import delivery.PendingDelivery

class DeliveryRunnable(val kind: Int, val handler: MultiRoleHandler, val delivery: PendingDelivery) : Runnable {
    override fun run() {
        delivery.deliver()
    }
}
