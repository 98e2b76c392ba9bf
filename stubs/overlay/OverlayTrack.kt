// Stand-in for the screen recorder's overlay track (written nowhere in the project): a consumer of the pause
// overlay's encoded samples, which ad.view.CallbackAdapter's overlay encoder callback writes to.
package overlay

import android.media.MediaCodec
import java.nio.ByteBuffer

interface OverlayTrack {
    fun writeSampleData(buffer: ByteBuffer, info: MediaCodec.BufferInfo)
}
