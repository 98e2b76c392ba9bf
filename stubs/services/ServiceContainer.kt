// Stand-in for the ad SDK's service container of its broken-creative detector (under a compiled package): the
// screen capturer and the detector's task managers, built on first use, its scan settings and coroutine context.
package services

import app.handler.HandlerExecutor
import kotlin.coroutines.CoroutineContext

class ServiceContainer(
    val capturer: Lazy<Any>,
    val scanConfig: Any,
    val taskManagers: Lazy<TaskManagers>,
    val coroutineContext: CoroutineContext,
) {
    class TaskManagers(val taskManager: HandlerExecutor)
}
