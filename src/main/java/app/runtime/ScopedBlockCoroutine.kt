/*
 * Runs a block with a CountFormatter built from the owner and the caller's coroutine context as
 * receiver.
 */
package app.runtime

import kotlinx.coroutines.CoroutineScope

internal suspend fun CoroutineScope.scopedBlockCoroutine(
    owner: ScopeHolder,
    block: suspend CountFormatter.() -> Unit,
) {
    val scope = CountFormatter(
        owner = owner,
        parentCoroutineContext = coroutineContext,
    )
    scope.block()
}
