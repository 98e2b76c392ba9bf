// Stand-in (called members only) for a media library internal under a short package that can't be had: the
// SEI message consumer that listeners.TaggedListener implements (caption bytes of a video sample at its time),
// and an ad SDK's signal step under the same name (io.sentry.metrics.c_2 kind 26 runs it; does nothing here).
package signals

import androidx.media3.common.util.ParsableByteArray

interface SignalHandler {
    fun onRenderTimeUpdated(renderTime: Long, buffer: ParsableByteArray)

    fun handle(value: Any?) {}
}
