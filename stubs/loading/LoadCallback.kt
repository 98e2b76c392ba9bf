// Stand-in (called members only) for media3's DASH internals under short packages (internal to the library; P12's
// app.callbacks.MultiListener is their manifest load callback): the loader's callback.
package loading

import java.io.IOException
import retry.RetryDecision

interface LoadCallback {
    fun onLoadError(loadable: LoadTask, elapsedRealtimeMs: Long, loadDurationMs: Long, loadError: IOException, errorCount: Int): RetryDecision

    fun onLoadCanceled(loadable: LoadTask, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean)

    fun onManifestLoaded(loadable: LoadTask, elapsedRealtimeMs: Long, loadDurationMs: Long)

    fun onLoadFinished(loadable: LoadTask, elapsedRealtimeMs: Long, loadDurationMs: Long, retryCount: Int)
}
