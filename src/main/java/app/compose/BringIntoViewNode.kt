package app.compose

import app.proxy.ProxyAdapter

/**
 * Node that registers itself with its requester's targets while attached.
 */
class BringIntoViewNode() : LifecycleNode() {
    var requester: ProxyAdapter? = null

    override fun onAttach() {
        // Re-register with the current requester.
        val current = requester
        // Removing before adding keeps the node listed once even if onAttach runs twice without a
        // detach.
        current?.apply {
            target.remove(this@BringIntoViewNode)
        }
        current?.apply {
            target.add(this@BringIntoViewNode)
        }
        requester = current
    }

    override fun onDetach() {
        // Unregisters from whatever requester is set at detach time, so changing requester while
        // attached leaves the old one holding this node.
        requester?.apply {
            target.remove(this@BringIntoViewNode)
        }
    }
}
