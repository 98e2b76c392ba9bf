// Stand-in for media3's package-private MediaCodecBufferEnqueuer (the codec input queue a MediaCodec adapter hands its
// input buffers to), in the form app.ads.bridge.AdBridge (its synchronous, MediaCodec-backed kind) implements.
package codec

import android.media.MediaCodec
import android.os.Bundle
import androidx.media3.decoder.CryptoInfo

interface InputBufferQueue {
    fun start()

    fun queueInputBuffer(index: Int, size: Int, presentationTimeUs: Long, flags: Int)

    fun queueSecureInputBuffer(index: Int, crypto: CryptoInfo, presentationTimeUs: Long, flags: Int)

    fun setParameters(params: Bundle)

    fun flush()

    fun waitUntilQueueingComplete()

    fun shutdown()
}
