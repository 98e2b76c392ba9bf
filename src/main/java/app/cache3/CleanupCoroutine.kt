/*
 * Returns a suspend block that calls cleanup only once launched.
 */
package app.cache3

import kotlinx.coroutines.CoroutineScope

fun cleanupCoroutine(mediaCache: CacheManager, reason: CleanupReason): suspend CoroutineScope.() -> Unit = {
    mediaCache.cleanup(reason)
}
