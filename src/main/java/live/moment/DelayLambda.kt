/*
 * Suspends the calling coroutine for the given milliseconds without blocking its thread.
 */
package live.moment

import kotlinx.coroutines.delay

suspend fun delayLambda(millis: Long) {
    delay(millis)
}
