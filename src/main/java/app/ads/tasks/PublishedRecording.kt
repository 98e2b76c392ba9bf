/*
 * Holds the metadata of one published recording. Equality stays the data class's field-by-field
 * check, while hashCode and toString are overridden to follow a fixed field order.
 */
package app.ads.tasks

import android.net.Uri

data class PublishedRecording(
    val uri: Uri?,
    val sourcePath: String,
    val sizeBytes: Long,
    val durationMs: Long,
    val displayName: String,
) {
    // Hashed and printed in the order sourcePath, displayName, uri, sizeBytes, durationMs
    override fun hashCode(): Int {
        var result = sourcePath.hashCode()
        result = result * 31 + displayName.hashCode()
        // A null uri contributes 0, so records without a Uri still hash consistently.
        result = result * 31 + (uri?.hashCode() ?: 0)
        result = result * 31 + sizeBytes.hashCode()
        result = result * 31 + durationMs.hashCode()
        return result
    }

    override fun toString(): String =
        "PublishedRecording(sourcePath=$sourcePath, displayName=$displayName, uri=$uri, sizeBytes=$sizeBytes, durationMs=$durationMs)"
}
