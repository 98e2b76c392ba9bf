// kotlinx.coroutines' scope, launch and timeout under the names P12's app.callbacks.MultiListener calls (library
// calls under other names): each hands on to the library.
package coroutines

import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

fun createScope(context: CoroutineContext): CoroutineScope = CoroutineScope(context)

fun launchTask(
    scope: CoroutineScope,
    context: CoroutineContext = EmptyCoroutineContext,
    start: CoroutineStart = CoroutineStart.DEFAULT,
    block: suspend (CoroutineScope) -> Unit,
): Job = scope.launch(context, start) { block(this) }

suspend fun runWithTimeout(timeoutMs: Long, block: suspend (CoroutineScope) -> Any?): Any? =
    withTimeoutOrNull(timeoutMs) { block(this) }
