// Stand-in for the MRAID SDK's web view listener under this compiled name (an SDK piece that can't be had): kind 6
// holds the controller that the web view reports its screen metrics to.
package app.deferred

import app.mraid.MraidMarker

class DeferredCall(@JvmField val target: Any, @JvmField val kind: Int) : MraidMarker
