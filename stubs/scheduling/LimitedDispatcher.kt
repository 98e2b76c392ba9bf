// Stand-ins for kotlinx.coroutines internals (internal to the library): a dispatcher that runs at most
// [parallelism] tasks at once on [dispatcher], each worker draining its queue (app.dispatch4.DispatchRunnable kind 26),
// and the dispatch helpers its workers use.
package scheduling

import java.util.concurrent.ConcurrentLinkedQueue
import java.util.concurrent.atomic.AtomicIntegerFieldUpdater
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineDispatcher

class LimitedDispatcher(@JvmField val dispatcher: CoroutineDispatcher, private val parallelism: Int) : CoroutineDispatcher() {
    @JvmField
    val workerLock = Any()

    @Volatile
    @JvmField
    var workerCount = 0

    private val queue = ConcurrentLinkedQueue<Runnable>()

    fun nextTask(): Runnable? = queue.poll()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        queue.add(block)
        synchronized(workerLock) {
            if (workerCount >= parallelism) return
            runningWorkers.incrementAndGet(this)
        }
        val task = nextTask() ?: return
        DispatchUtils.dispatch(dispatcher, this, app.dispatch4.DispatchRunnable(26, this, task))
    }

    companion object {
        @JvmField
        val runningWorkers: AtomicIntegerFieldUpdater<LimitedDispatcher> =
            AtomicIntegerFieldUpdater.newUpdater(LimitedDispatcher::class.java, "workerCount")
    }
}

object DispatchUtils {
    @JvmStatic
    fun isDispatchNeeded(dispatcher: CoroutineDispatcher, context: CoroutineContext): Boolean = dispatcher.isDispatchNeeded(context)

    @JvmStatic
    fun dispatch(dispatcher: CoroutineDispatcher, context: CoroutineContext, block: Runnable) = dispatcher.dispatch(context, block)
}
