// Stand-ins for media3's loader pieces under short names (the DASH media source's internals, package-private in the
// library): a loadable, a parsing loadable with its data source, data spec, data type and result, the loader's fatal
// answer, its unexpected-error exception, and the callback a loader reports a manifest load to.
package loading

import android.net.Uri
import java.io.IOException
import retry.RetryDecision

interface LoadTask

class ParsedLoadTask(val dataSpec: DataSpec, val dataType: Int, val dataSource: StatsSource) : LoadTask {
    class DataSpec(val uri: Uri)

    class StatsSource {
        var lastUri: Uri = Uri.EMPTY
        var lastHeaders: Map<String, List<String>> = emptyMap()
    }

    var result: Any? = null
}

object TaskLoader {
    @JvmField
    val FATAL_NO_RETRY = RetryDecision(3, 0, -9223372036854775807L, false)
}

class UnexpectedLoadException(cause: Throwable) : IOException(cause)

interface LoadCallback {
    fun onLoadFinished(loadable: LoadTask, elapsedRealtimeMs: Long, loadDurationMs: Long, retryCount: Int)

    fun onManifestLoaded(loadable: LoadTask, elapsedRealtimeMs: Long, loadDurationMs: Long)

    fun onLoadCanceled(loadable: LoadTask, elapsedRealtimeMs: Long, loadDurationMs: Long, released: Boolean)

    fun onLoadError(loadable: LoadTask, elapsedRealtimeMs: Long, loadDurationMs: Long, loadError: IOException, errorCount: Int): RetryDecision
}
