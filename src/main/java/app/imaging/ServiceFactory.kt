/*
 * Each call constructs a fresh object from container state, and any kind other than 0 or 1 falls
 * through to a CoroutineScope.
 */
package app.imaging

import kotlinx.coroutines.CoroutineScope
import scanning.DefaultScanStrategy
import services.ServiceContainer

// Builds one of the container's dependencies, chosen by kind.
class ServiceFactory(
    val owner: ServiceContainer,
    val kind: Int,
) : () -> Any {
    override fun invoke(): Any {
        return when (kind) {
            0 -> Collector(owner.capturer.value)
            1 -> {
                // The cast throws ClassCastException unless scanConfig is a ScanConfig, whose
                // range hands DimensionRange the values 200 and 512.
                val config = owner.scanConfig as ScanConfig
                Scanner(DimensionRange(config.dimensionsRangePx.first, config.dimensionsRangePx.last), DefaultScanStrategy, (owner.taskManagers.value).taskManager)
            }
            else -> CoroutineScope(owner.coroutineContext)
        }
    }
}
