// Stand-in for the overlay encoder's output callback (see viewability/ViewabilityListener.kt).
package encoder

import android.media.MediaCodec
import java.nio.ByteBuffer

interface EncodedDataListener {
    fun onBitmapEncoded(buffer: ByteBuffer, info: MediaCodec.BufferInfo)
}
