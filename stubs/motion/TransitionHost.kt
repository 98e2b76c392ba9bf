// Stand-ins for Compose animation internals under a compiled package: the holder of a transition's target
// value, and the dispose step a transition effect hands back (nothing to release here).
package motion

import androidx.compose.runtime.State

class TransitionHost(val targetValueState: State<Any?>)

class DisposeAction(val host: TransitionHost, val kind: Int)
