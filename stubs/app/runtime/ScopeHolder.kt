// Stand-in for Compose runtime internals under the compiled names the first commit gives them (no class of those
// names is in the build): the owner of a scoped block and the scope it runs in (app.runtime.scopedBlockCoroutine),
// which keeps its owner and the caller's coroutine context.
package app.runtime

import kotlin.coroutines.CoroutineContext

class ScopeHolder

class CountFormatter(val owner: ScopeHolder, val parentCoroutineContext: CoroutineContext)
