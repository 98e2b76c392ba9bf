// Stand-in for the future library's cancelled-result marker (an androidx.concurrent AbstractResolvableFuture
// internal under another name; see workers/RemoteCoroutineWorker.kt).
package futures

class CancelledMarker(@JvmField val wasInterrupted: Boolean, @JvmField val cause: Throwable?)
