// Stand-in for an ad SDK's click forwarder (an SDK piece that can't be had) that ads3.IabClickHandler hands an
// opened click to: its target is told the click; no ad is shown here, so nothing counts it.
package clicks

import callbacks.ClickCallback

class ClickForwarder(@JvmField val target: Target) : ClickCallback {
    interface Target {
        fun processClicked(result: Any?)
    }
}
