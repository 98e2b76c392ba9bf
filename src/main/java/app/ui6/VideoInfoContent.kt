package app.ui6

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import java.util.Locale

/**
 * Composable content for a [VideoStreamInfo].
 *
 * - `0` lists resolution, codec, bitrate, frame rate and aspect ratio, each only when it is known.
 * - `1` draws [StreamDetails] for the same info.
 */
class VideoInfoContent(
    private val info: VideoStreamInfo,
) {
    /**
     * Zero selects the field list; only the secondary constructor switches to the details view.
     */
    private var kind = 0

    // The int argument is not used; this form always draws StreamDetails.
    constructor(info: VideoStreamInfo, changed: Int) : this(info) {
        kind = 1
    }

    @Composable
    operator fun invoke() {
        when (kind) {
            // Rows are spaced 6dp apart inside 12dp padding; hidden rows leave no gap.
            0 -> Column(Modifier.fillMaxWidth().padding(12.dp), verticalArrangement = Arrangement.spacedBy(6.dp)) {
                // Both sides must be positive, so a half-known size such as 1920 × 0 shows no
                // resolution row.
                if (info.widthPixels > 0 && info.heightPixels > 0) {
                    LabelValue("Resolution", "${info.widthPixels} × ${info.heightPixels}")
                }
                // Root locale keeps the uppercase codec stable in every system language.
                if (info.codec.isNotBlank()) LabelValue("Codec", info.codec.uppercase(Locale.ROOT))
                // Bits per second shown in megabits with two decimals, e.g. 4500000 becomes "4.50
                // Mbps".
                if (info.bitrateBps > 0) LabelValue("Bitrate", String.format("%.2f Mbps", info.bitrateBps / 1_000_000.0))
                // Zero decimals round the rate, e.g. 29.97 shows as "30 fps".
                if (info.frameRate > 0) LabelValue("Frame Rate", String.format("%.0f fps", info.frameRate))
                if (info.aspectRatio > 0) LabelValue("Aspect Ratio", String.format("%.2f", info.aspectRatio))
            }
            else -> StreamDetails(info)
        }
    }
}
