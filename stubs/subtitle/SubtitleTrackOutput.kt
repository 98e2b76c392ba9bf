// Stand-in for media3's subtitle transcoding track output (package-private there), which app.cache.TaskHolder
// wraps around a text track: here the samples go on to the wrapped output unchanged (no parser is applied);
// suppressParsingErrors is kept as set.
package subtitle

import androidx.media3.extractor.TrackOutput
import androidx.media3.extractor.text.SubtitleParser

class SubtitleTrackOutput(
    private val delegate: TrackOutput,
    val parserFactory: SubtitleParser.Factory?,
) : TrackOutput by delegate {
    @JvmField
    var suppressParsingErrors: Boolean = false
}
