// Stand-ins for media3's DASH media source pieces under short names (package-private in the library): the source's
// manifest state, its event dispatcher and error policy, and the UTC timing parsers. No DASH stream plays here, so
// nothing loads; the steps keep what they are told.
package dash

import android.net.Uri
import android.os.Handler
import android.os.Looper
import events.LoadEvent
import holders.Holder
import java.io.IOException
import loading.ParsedLoadTask
import manifest.StreamManifest

class DashSource(var manifestUri: Uri) {
    class EventDispatcher {
        val events = ArrayList<LoadEvent>()

        fun loadStarted(event: LoadEvent, dataType: Int, trackType: Int, format: Any?, selectionReason: Int, selectionData: Any?,
                        startTimeUs: Long, endTimeUs: Long, retryCount: Int) {
            events.add(event)
        }

        fun loadCompleted(event: LoadEvent, dataType: Int, trackType: Int, format: Any?, selectionReason: Int, selectionData: Any?,
                          startTimeUs: Long, endTimeUs: Long) {
            events.add(event)
        }

        fun loadError(event: LoadEvent, dataType: Int, error: IOException, wasCanceled: Boolean) {
            events.add(event)
        }
    }

    class ErrorPolicy {
        fun minRetryCount(dataType: Int): Int = 3
    }

    val eventDispatcher = EventDispatcher()
    val errorPolicy = ErrorPolicy()
    val handler = Handler(Looper.getMainLooper())
    val lock = Any()
    val refreshRunnable = Runnable { }
    var manifest: StreamManifest? = null
    var lastPublishTimeUs = -9223372036854775807L
    var manifestReloadAttempts = 0
    var fatalError: IOException? = null
    var isDynamic = true
    var loadStartTimeMs = 0L
    var loadCompleteTimeMs = 0L
    var periodIdOffset = 0
    var clockOffsetMs = -9223372036854775807L
    var timingError: IOException? = null

    fun processManifest(scheduleRefresh: Boolean) {
    }

    fun onTimingError(error: IOException) {
        timingError = error
    }

    fun loadTiming(timing: Holder, parser: Any) {
    }

    fun syncClock() {
    }

    fun handleLoadCanceled(task: ParsedLoadTask, loadDurationMs: Long) {
    }
}

class IsoTimeParser

class DateTimeParser(val kind: Int)
