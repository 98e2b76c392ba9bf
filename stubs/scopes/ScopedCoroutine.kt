// Stand-in for kotlinx-coroutines' scope coroutine under a compiled name (internal to the served library):
// the job of a coroutineScope block, which a flow's context check walks through.
package scopes

abstract class ScopedCoroutine
