// Stand-in for kotlinx-coroutines' safe flow collector under a compiled name (internal to the served library):
// the context its collection runs in.
package flowcheck

import kotlin.coroutines.CoroutineContext

class GuardedCollector(val collectContext: CoroutineContext)
