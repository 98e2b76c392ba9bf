// Stand-in (called members only) for media3's DASH internals under short packages (internal to the library; P12's
// app.callbacks.MultiListener is their manifest load callback): the DASH media source's manifest
// state; nothing plays a DASH stream here, so its steps do nothing.
package dash

import android.net.Uri
import android.os.Handler
import android.os.Looper
import events.LoadEvent
import holders.Holder
import java.io.IOException
import loading.ParsedLoadTask
import manifest.StreamManifest

class DashSource {
    val eventDispatcher = EventDispatcher()
    val errorPolicy = ErrorPolicy()
    val handler = Handler(Looper.getMainLooper())
    val refreshRunnable = Runnable {}
    val lock = Any()
    var manifest: StreamManifest? = null
    var manifestUri: Uri? = null
    var manifestReloadAttempts = 0
    var lastPublishTimeUs = -9223372036854775807L
    var clockOffsetMs = -9223372036854775807L
    var loadStartTimeMs = 0L
    var loadCompleteTimeMs = 0L
    var periodIdOffset = 0
    var isDynamic = false
    var fatalError: IOException? = null

    fun processManifest(scheduleRefresh: Boolean) {}

    fun onTimingError(error: IOException) {}

    fun loadTiming(timing: Holder, parser: Any) {}

    fun syncClock() {}

    fun handleLoadCanceled(task: ParsedLoadTask, loadDurationMs: Long) {}

    class EventDispatcher {
        fun loadStarted(info: LoadEvent, dataType: Int, trackType: Int, format: Any?, reason: Int, data: Any?, startUs: Long, endUs: Long, retryCount: Int) {}

        fun loadCompleted(info: LoadEvent, dataType: Int, trackType: Int, format: Any?, reason: Int, data: Any?, startUs: Long, endUs: Long) {}

        fun loadError(info: LoadEvent, dataType: Int, error: IOException, wasCanceled: Boolean) {}
    }

    class ErrorPolicy {
        fun minRetryCount(dataType: Int): Int = 3
    }
}

class DateTimeParser(val kind: Int)

class IsoTimeParser
