package tasks

import com.google.android.gms.tasks.Task
import kotlinx.coroutines.tasks.await
import kotlinx.coroutines.withTimeoutOrNull
import java.util.concurrent.TimeoutException

/**
 * Awaits the task for at most [timeoutMs]; running out of time throws a TimeoutException (a plain
 * failure, not a cancellation of the caller).
 */
suspend fun <T> Task<T>.awaitWithTimeout(timeoutMs: Long): T {
    var done = false
    val result = withTimeoutOrNull(timeoutMs) { await().also { done = true } }
    if (!done) throw TimeoutException("task not done after $timeoutMs ms")
    @Suppress("UNCHECKED_CAST")
    return result as T
}
