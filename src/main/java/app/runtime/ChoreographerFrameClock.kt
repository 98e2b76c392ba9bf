/*
 * Supplies Compose frame timing from the main thread's Choreographer: each withFrameNanos call
 * suspends, posts a one-shot frame callback, and resumes with onFrame's result for that frame's
 * time; cancelling removes the pending callback.
 */
package app.runtime

import android.view.Choreographer
import androidx.compose.runtime.MonotonicFrameClock
import kotlin.coroutines.resume
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * A [MonotonicFrameClock] that delivers frames through [Choreographer.postFrameCallback].
 */
object ChoreographerFrameClock : MonotonicFrameClock {
    /**
     * Fetched on the main dispatcher because getInstance returns the calling thread's
     * Choreographer.
     */
    private val choreographer =
        runBlocking(Dispatchers.Main.immediate) {
            Choreographer.getInstance()
        }

    override suspend fun <R> withFrameNanos(onFrame: (frameTimeNanos: Long) -> R): R {
        return suspendCancellableCoroutine { co ->
            val callback = Choreographer.FrameCallback { time ->
                co.resume(onFrame(time))
            }
            choreographer.postFrameCallback(callback)

            co.invokeOnCancellation {
                choreographer.removeFrameCallback(callback)
            }
        }
    }
}
