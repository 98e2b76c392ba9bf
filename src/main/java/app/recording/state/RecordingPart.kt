/*
 * Immutable snapshot of one recording segment, identified by its source path, with its status, an
 * optional output Uri and name, and sizes, times and mark offsets that default to zero or empty.
 */
package app.recording.state

import android.net.Uri

data class RecordingPart(
    val sourcePath: String,
    val status: RecordingStatus,
    val uri: Uri? = null,
    val displayName: String? = null,
    val sizeBytes: Long = 0L,
    val durationMs: Long = 0L,
    val startedAtMs: Long = 0L,
    val markOffsetsMs: List<Long> = emptyList(),
) {
    /**
     * Same fields as the generated toString, under the shorter label Part.
     */
    override fun toString(): String =
        "Part(sourcePath=$sourcePath, status=$status, uri=$uri, displayName=$displayName, sizeBytes=$sizeBytes, " +
            "durationMs=$durationMs, startedAtMs=$startedAtMs, markOffsetsMs=$markOffsetsMs)"
}
