// Stand-ins for kotlinx.coroutines under short names (R8 moved them): a scope, a launch and a timeout, handing on to the library.
package coroutines

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

fun launchTask(scope: CoroutineScope, block: suspend CoroutineScope.() -> Unit): Job = scope.launch(block = block)

suspend fun runWithTimeout(timeoutMs: Long, block: suspend CoroutineScope.() -> Any?): Any? = withTimeoutOrNull(timeoutMs, block)
