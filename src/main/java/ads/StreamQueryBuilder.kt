/*
 * Acts as a one-argument function whose meaning depends on the constructor used: with an activity
 * it maps a ShortsEditSpec to a copy set to startMs..endMs; with strings it adds time-window query
 * parameters to an HttpRequestBuilder and returns Unit. The cursor and context slots hold
 * different types per mode and are cast back in invoke.
 */
package ads

import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import http.HttpRequestBuilder

class StreamQueryBuilder private constructor(
    private val mode: Int,
    private val startMs: Long,
    private val endMs: Long,
    private val cursor: Any?,
    private val context: Any?,
) : (Any?) -> Any?
{
    constructor(startMs: Long, endMs: Long, cursor: Long?, context: ShortsEditorActivity) : this(0, startMs, endMs, cursor, context) // mode range
    constructor(startMs: Long, endMs: Long, cursor: String, context: String?) : this(1, startMs, endMs, cursor, context) // mode query

    override fun invoke(p1: Any?): Any? = when (mode) {
        0 -> {
            val spec = p1 as ShortsEditSpec
            val activity = context as ShortsEditorActivity
            val pinned = cursor as Long?
            // An explicit zoom moment wins; otherwise the current one is kept while it lies inside the range,
            // and replaced by one found in the range when it does not.
            val pinned2 = pinned ?: spec.zoomAtSourceMs?.let { z ->
                    if (z !in startMs..<endMs) activity.findSuggestionInRange(startMs, endMs) else z
                }
            spec.copy(startMs = startMs, endMs = endMs, zoomAtSourceMs = pinned2)
        }
        else -> {
            val broadcasterId = cursor as String
            val cursor2 = context as String?
            val url = p1 as HttpRequestBuilder
            url.param("broadcaster_id", broadcasterId)
            // Times are sent as ISO-8601 UTC instants truncated to whole seconds, so a value
            // ending in 999 ms loses those 999 ms.
            url.param("started_at", java.time.Instant.ofEpochMilli(startMs).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString())
            url.param("ended_at", java.time.Instant.ofEpochMilli(endMs).truncatedTo(java.time.temporal.ChronoUnit.SECONDS).toString())
            url.param("first", "100")
            if (cursor2 != null) url.param("after", cursor2)
            Unit
        }
    }
}
