/*
 * Persists the live history as one JSON file, cached in a state flow after the first read. Under a
 * mutex, appendEntry loads the cached or on-disk history, applies addEntry, and writes and
 * publishes only on a change. recordLive builds an entry from an end summary and the recording
 * state, then appends it in the background through the getStore singleton.
 */
package livestream.history

import android.content.Context
import app.live.summary.EndSummaryData
import app.recording.state.RecordingStore
import java.io.File
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

/**
 * Source of truth: `filesDir/live_history.json`. The [history] flow caches the file in memory.
 */
class LiveHistoryStore(val dir: File) {
    /**
     * Serializes reads and appends so two appends cannot start from the same history and overwrite
     * each other's write.
     */
    private val mutex = Mutex()
    private val state = MutableStateFlow<LiveHistory?>(null)

    /** `null` until the history has been loaded. */
    val history = state.asStateFlow()

    /** MUST be suspend: the file read is blocking IO. */
    suspend fun getHistory(): LiveHistory = mutex.withLock { loadHistory() }

    /** Appends one finished live; the only write path. */
    suspend fun appendEntry(
        entry: LiveEntry
    ): LiveHistory = mutex.withLock {
        val cur = loadHistory()
        val next = cur.addEntry(entry)
        // addEntry returns the same instance when it rejects the entry, so nothing is written or
        // published.
        if (next === cur) return@withLock cur
        withContext(Dispatchers.IO) {
            // The file is written before the flow is updated; if the write throws, the cached
            // value stays unchanged.
            historyFile().writeText(toJson(next))
            state.value = next
        }
        next
    }

    suspend fun loadHistory(): LiveHistory {
        // Once the history is cached, the file is never read again, so changes made to it on disk
        // elsewhere are not picked up.
        state.value?.let { return it }
        val loaded = withContext(Dispatchers.IO) {
            historyFile().takeIf { it.exists() }?.readText()
                ?.let { runCatching { fromJson(it) }.getOrNull() }
                ?: LiveHistory()
        }
        state.value = loaded
        return loaded
    }

    private fun historyFile(): File =
        File(dir, "live_history.json")

    companion object {
        @Volatile private var instance: LiveHistoryStore? = null

        private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

        /** Builds the entry for a finished live from its end summary and stores it in the background. */
        fun recordLive(
            context: Context,
            summary: EndSummaryData,
            mode: LiveMode,
            platform: String,
            multiStream: Boolean = false,
            now: Long = System.currentTimeMillis()
        ) {
            val recState = RecordingStore.readonlyState.value
            // Takes the larger of the two counts, not their sum: 3 marks and 2 clips give 3.
            val moments = maxOf(
                recState.parts.sumOf { it.markOffsetsMs.size },
                recState.twitchClips.size
            )
            // Without a start time the live starts now, so its duration is 0 and addEntry rejects
            // it.
            val startedAt = summary.startedAtMs ?: now
            val counts = summary.counts
            val platformPeaks = summary.platformPeaks
            // A local recording is never stored as a streamed live
            val liveMode = if (platform == "local_record" || summary.isRecording) LiveMode.RECORDING else mode
            val platforms = if (liveMode == LiveMode.RECORDING) {
                emptySet<String>()
            } else {
                // The given platform is kept only if supported; platformPeaks keys are added as
                // lowercased enum names without that filter.
                setOf(platform).filter { it in LiveEntry.SUPPORTED_PLATFORMS }.toSet() +
                    platformPeaks.keys.map { (it as Enum<*>).name.lowercase() }
            }
            val entry = LiveEntry(
                id = "${liveMode.name.lowercase()}_$startedAt",
                startedAtMs = startedAt,
                durationMs = (now - startedAt).coerceAtLeast(0L),
                mode = liveMode,
                platforms = platforms,
                title = summary.title?.lineSequence()?.map { it.trim() }?.firstOrNull { it.isNotEmpty() }?.take(100),
                peakViewers = counts.peakViewers ?: platformPeaks.values.filterIsInstance<Int>().maxOrNull(),
                chatMessages = counts.chatMessages,
                newFollows = counts.newFollows,
                markedMoments = moments,
                savedVideoUri = null,
                multiStream = multiStream || platforms.size > 1
            )
            val store = getStore(context)
            // The write runs after recordLive returns; the SupervisorJob keeps one failed append
            // from cancelling later ones.
            scope.launch { store.appendEntry(entry) }
        }

        fun getStore(context: Context): LiveHistoryStore {
            instance?.let { return it }
            return synchronized(this) {
                instance ?: LiveHistoryStore(context.applicationContext.filesDir).also { instance = it }
            }
        }
    }
}
