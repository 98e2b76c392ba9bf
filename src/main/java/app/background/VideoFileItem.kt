/*
 * Holds one video file's URI, an isShort flag and its length in seconds.
 */
package app.background

import android.net.Uri

data class VideoFileItem(
    val uri: Uri,
    val isShort: Boolean,
    val durationSec: Long,
) {
    override fun toString(): String = "Item(uri=$uri, isShort=$isShort, durationSec=$durationSec)"
}
