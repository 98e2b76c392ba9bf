package app.highlight

import android.content.Context
import android.net.Uri
import android.provider.MediaStore
import app.waveform.loadWaveform
import com.google.firebase.crashlytics.FirebaseCrashlytics
import java.util.concurrent.CancellationException
import java.util.concurrent.ConcurrentHashMap
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject

object HighlightRepository {

    /**
     * The scope is never cancelled, so an analysis keeps running after its observers go away.
     */
    @JvmField
    val scope: CoroutineScope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
    internal val cache = ConcurrentHashMap<String, MutableStateFlow<AnalysisState>>()

    /**
     * Returns a flow that emits the current analysis state for [uri] and updates as it progresses.
     * The analysis is started the first time the URI is observed without a cached result; the result
     * lives in a process-lifetime singleton, so observing it again emits instantly from memory.
     *
     * Only [ReadyState] results are written to SharedPreferences. If the app is killed mid-analysis,
     * the next observer simply re-runs analysis from scratch — no partial state is persisted,
     * so there is nothing to restart on relaunch.
     */
    fun observeHighlights(context: Context, uri: Uri): StateFlow<AnalysisState> {
        val key = cacheKey(uri)
        // A key already in memory returns its existing flow, whatever state it is in.
        cache[key]?.let { return it.asStateFlow() }

        val app = context.applicationContext
        val cached = readFromPrefs(app, key)?.let { mergeMarks(app, key, it) }
        // Without a persisted result, start at Analyzing and run the background analysis once.
        val created = MutableStateFlow<AnalysisState>(cached ?: Analyzing(0f))
        // If two callers race, the loser returns the winner's flow. Its own flow is dropped and
        // launches nothing, so each key is analysed at most once at a time.
        cache.putIfAbsent(key, created)?.let { return it.asStateFlow() }

        // A persisted result needs no analysis. Marks-only Idle also falls through to here.
        if (cached == null) {
            scope.launch { loadHighlights(app, uri, created) }
        }
        return created.asStateFlow()
    }

    /** Returns the ready analysis for [uri] from memory or SharedPreferences, or null if there is none. */
    fun getCachedHighlights(context: Context, uri: Uri): ReadyState? {
        val key = cacheKey(uri)
        (cache[key]?.value as? ReadyState)?.let { return it }

        val app = context.applicationContext
        return readFromPrefs(app, key)?.let { mergeMarks(context.applicationContext, key, it) } as? ReadyState
    }

    @JvmStatic
    suspend fun loadHighlights(
        context: Context,
        uri: Uri,
        state: MutableStateFlow<AnalysisState>,
    ) {
        try {
            val rms = loadWaveform(context, uri) { state.value = Analyzing(it) }

            if (rms == null) {
                // A null waveform ends in Idle. This is not persisted and stays cached, so the uri
                // is not retried while the process lives.
                state.value = mergeMarks(context, cacheKey(uri), IdleState)
                return
            } else {
                val dbFloats = WaveformAnalyzer.toDecibels(rms)
                val result = ReadyState(
                    highlights = WaveformAnalyzer.findPeaks(dbFloats),
                    overview = downsample(dbFloats),
                )
                // The result is saved before it is published, so getCachedHighlights can already
                // read it from preferences.
                saveToPrefs(context, cacheKey(uri), result)
                state.value = mergeMarks(context, cacheKey(uri), result)
            }
        } catch (e: CancellationException) {
            // Cancellation is rethrown so it is neither reported to Crashlytics nor turned into
            // Idle.
            throw e
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            state.value = mergeMarks(context, cacheKey(uri), IdleState)
            // Dropping the entry lets the next observeHighlights retry. Current observers keep
            // seeing Idle.
            cache.remove(cacheKey(uri))
        }
    }


    // MediaStore video uris are keyed by their numeric id; any other uri is keyed by its full string.
    fun cacheKey(uri: Uri): String {
        val segments = uri.pathSegments
        val lastSegment = segments.lastOrNull()
        val isIndexedVideo =
            uri.scheme == "content" &&
                uri.authority == MediaStore.AUTHORITY &&
                segments.size >= 4 &&
                segments[segments.size - 3] == "video" &&
                segments[segments.size - 2] == "media" &&
                lastSegment != null &&
                lastSegment.all(Char::isDigit)

        return if (isIndexedVideo) "mediastore:video:$lastSegment" else uri.toString()
    }

    private fun readFromPrefs(context: Context, key: String): AnalysisState? {
        val prefs = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
        val json = prefs.getString(key, null) ?: return null
        // Malformed or incomplete JSON also yields null instead of throwing.
        return runCatching {
            val root = JSONObject(json)
            // A result with a different schema version counts as absent, so the uri is analysed
            // again.
            if (root.optInt("v") != SCHEMA_VERSION) return null
            val peaks = root.getJSONArray("peaks")
            val highlights = List(peaks.length()) { i ->
                val obj = peaks.getJSONObject(i)
                Highlight(obj.getLong("t"), obj.getDouble("s").toFloat())
            }
            val overviewArr = root.getJSONArray("overview")
            val overview = FloatArray(overviewArr.length()) { overviewArr.getDouble(it).toFloat() }
            ReadyState(highlights, overview)
        }.getOrNull()
    }

    private fun saveToPrefs(context: Context, key: String, state: ReadyState) {
        val json = JSONObject()
            .put("v", SCHEMA_VERSION)
            .put("peaks", JSONArray(state.highlights.map { h ->
                JSONObject().put("t", h.timeMs).put("s", h.score.toDouble())
            }))
            .put("overview", JSONArray(state.overview.map { it.toDouble() }))
        context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
            .edit().putString(key, json.toString()).apply()
    }

    /** User-marked timestamps stored for [key], or empty if none or unreadable. */
    private fun loadMarksFromPreferences(context: Context, key: String): List<Long> {
        val raw = context.getSharedPreferences(PREFS_FILE, Context.MODE_PRIVATE)
            .getString("marks:$key", null) ?: return emptyList()
        return runCatching {
            val array = JSONArray(raw)
            List(array.length()) { index -> array.getLong(index) }
        }.getOrElse { emptyList() }
    }

    // Overlays the user's stored marks onto [base]; without marks, or while analyzing, [base] is returned as-is.
    internal fun mergeMarks(context: Context, key: String, base: AnalysisState): AnalysisState {
        val loaded = loadMarksFromPreferences(context, key)

        if (loaded.isEmpty()) {
            return base
        }

        return when (base) {
            is ReadyState -> ReadyState(withMarks(loaded, base.highlights), base.overview)
            // Marks on an Idle result still produce a ReadyState, with an empty overview.
            IdleState -> ReadyState(withMarks(loaded, emptyList()), floatArrayOf())
            else -> base
        }
    }

    /**
     * The user's [marks] go first, in their order (a mark is a highlight the user chose, so it
     * ranks above every analysed one); the analysed [highlights] follow, less any at a marked time.
     */
    private fun withMarks(marks: List<Long>, highlights: List<Highlight>): List<Highlight> {
        val top = (highlights.maxOfOrNull { it.score } ?: 0f)
        return marks.distinct().map { Highlight(it, top) } + highlights.filter { it.timeMs !in marks }
    }

    // Reduces the dB curve to at most OVERVIEW_BUCKETS peak values, mapping -60..0 dB onto 0..1.
    private fun downsample(values: FloatArray): FloatArray {
        if (values.isEmpty()) {
            return floatArrayOf()
        }
        // With fewer values than buckets, each value gets its own bucket.
        val buckets = minOf(OVERVIEW_BUCKETS, values.size)

        return FloatArray(buckets) { bucket ->
            val start = values.size * bucket / buckets
            val endExclusive = (values.size * (bucket + 1) / buckets).coerceAtLeast(start + 1)
            val max = (start until endExclusive).maxOf { values[it] }
            ((max - -60f) / 60f).coerceIn(0f, 1f)
        }
    }

    private const val PREFS_FILE = "shorts_highlights"
    private const val SCHEMA_VERSION = 1
    private const val OVERVIEW_BUCKETS = 120
}
