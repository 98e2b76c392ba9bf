package util

import ads.ShortsEditSpec
import ads.ShortsTextSpec
import ads.TextStyle2
import android.media.MediaMetadataRetriever
import android.net.Uri
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import kotlinx.coroutines.CompletableDeferred

/** Loading of the shorts editor's source video. */
object ViewUtils2 {
    /** Longest cut of a short, in ms. */
    const val MAX_SHORT_MS = 60_000L

    /**
     * Reads the length of [uri] and makes the first edit of it: the cut starts at the suggested
     * moment of the intent (extra_shorts_start_ms) or at 0 and runs for at most [MAX_SHORT_MS].
     * The editor's source holder gets the edit, or null when the video can't be read.
     */
    @JvmStatic
    fun loadVideo(editor: ShortsEditorActivity, uri: Uri?): ShortsEditSpec? {
        @Suppress("UNCHECKED_CAST")
        val holder = editor.sourceInfo.value as CompletableDeferred<ShortsEditSpec?>
        val durationMs = uri?.let { readDurationMs(editor, it) } ?: 0L
        val spec = if (uri == null || durationMs <= 0L) {
            null
        } else {
            val start = editor.intent.getLongExtra("extra_shorts_start_ms", 0L).coerceIn(0L, durationMs - 1L)
            initialSpec(uri, durationMs, start)
        }
        holder.complete(spec)
        return spec
    }

    /** The first edit of a source of [durationMs]: the cut [startMs, startMs + 60 s) within the source. */
    @JvmStatic
    fun initialSpec(uri: Uri, durationMs: Long, startMs: Long): ShortsEditSpec = ShortsEditSpec(
        sourceUri = uri,
        sourceDurationMs = durationMs,
        startMs = startMs,
        endMs = minOf(durationMs, startMs + MAX_SHORT_MS),
        text = ShortsTextSpec("", TextStyle2.BOLD, false, "", ""),
    )

    private fun readDurationMs(editor: ShortsEditorActivity, uri: Uri): Long? = runCatching {
        val retriever = MediaMetadataRetriever()
        try {
            retriever.setDataSource(editor, uri)
            retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLongOrNull()
        } finally {
            retriever.release()
        }
    }.getOrNull()
}
