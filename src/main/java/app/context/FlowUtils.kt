package app.context

import androidx.compose.runtime.snapshotFlow
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn

/**
 * The flow helpers the screens' coroutines call. A collector is a suspend function of one argument: a Kotlin
 * suspend lambda or one of the SuspendLambda classes written in Java, so it is taken untyped.
 */
object FlowUtils {
    /** Collects [flow], handing each value to [collector] in turn. */
    @Suppress("UNCHECKED_CAST")
    suspend fun collectFlow(flow: Flow<*>, collector: Any) {
        val action = collector as suspend (Any?) -> Unit
        flow.collect { action(it) }
    }

    /** The same as [collectFlow]. */
    suspend fun collectWith(flow: Flow<*>, collector: Any) = collectFlow(flow, collector)

    /** Collects [flow] in [scope]; the job is cancelled to stop it. */
    fun launchIn(flow: Flow<*>, scope: CoroutineScope): Job = flow.launchIn(scope)

    /** A shared flow replaying [replay] values with [extraBufferCapacity] more buffered ([mask]: the compiled call's default mask, unused). */
    @Suppress("UNUSED_PARAMETER")
    fun createSharedFlow(replay: Int, extraBufferCapacity: Int, mask: Int): MutableSharedFlow<Any?> =
        MutableSharedFlow(replay, extraBufferCapacity)

    /** The values [block] reads from Compose state, emitted each time that state changes. */
    fun <T> createFlow(block: () -> T): Flow<T> = snapshotFlow(block)
}
