// Stand-in for an SDK's delayed-task scheduler under a compiled name: the tasks it has pending, which
// dispatch3.MultiTaskRunnable (kind 17) takes out before running one.
package scheduling

import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Future

class TaskScheduler {
    val pendingTasks: MutableMap<Runnable, Future<*>> = ConcurrentHashMap()
}
