// Stand-in (called members only) for a media library internal under a short package that can't be had: the
// SEI message consumer that listeners.TaggedListener implements (caption bytes of a video sample at its time).
package signals

import androidx.media3.common.util.ParsableByteArray

interface SignalHandler {
    fun onRenderTimeUpdated(renderTime: Long, buffer: ParsableByteArray)
}
