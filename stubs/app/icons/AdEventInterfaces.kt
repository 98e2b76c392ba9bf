// Stand-ins for an ad SDK's icon-event interfaces (no registry serves the SDK) that app.icons.AdEventBase
// implements and app.melvibex.TaskRunnable casts to: only the callbacks AdEventBase overrides.
package app.icons

interface Event2 {
    fun onStart()
    fun onStop()
}

interface AdFormCallbacks {
    fun onRateChanged(rate: Int?)
    fun onCountChanged(count: Int?)
}

interface FacebookRepository {
    fun onProgress(elapsed: Long, total: Long, fraction: Float)
}

interface CacheManager {
    fun onMessage(message: String)
}

interface OrientationProperties {
    fun onDestroyed()
}

interface ActionCallback

interface AdResponseLogSupplier

interface IconEvent

interface Executable {
    fun execute()
}

interface RepeatTarget {
    fun repeat()
}

interface DismissTarget {
    fun dismiss()
}

/** A task an ad event posts: its deadline, and the delay left when it was cancelled. */
abstract class FlowCollectorWrapper : Runnable {
    var deadline: Long = 0L
    var remainingDelay: Long = 0L
}
