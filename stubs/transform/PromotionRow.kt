// Stand-in for media3 transformer's encoder support check under the R8 copy's compiled names: whether [info] encodes
// [mimeType] (the format is the track it is asked for).
package transform

import android.media.MediaCodecInfo
import androidx.media3.common.Format

object PromotionRow {
    @JvmStatic
    fun supports(info: MediaCodecInfo, mimeType: String?, format: Format): Boolean =
        mimeType != null && info.isEncoder && info.supportedTypes.any { it.equals(mimeType, ignoreCase = true) }
}
