// Stand-in for the broadcast SDK's stream video track (the SDK can't be had) that app.camera.EncoderDrainTask sends
// the screen's encoded frames to: its sender's queue (cleared when a pause ends). Nothing is sent here.
package output

import android.media.MediaCodec
import java.nio.ByteBuffer
import java.util.concurrent.ConcurrentLinkedQueue
import sink.FrameConsumerList

open class OverlayTrack : FrameConsumerList {
    @JvmField
    val sender = Sender()

    open fun sendVideo(buffer: ByteBuffer, info: MediaCodec.BufferInfo) {}

    class Sender {
        @JvmField
        val queue = ConcurrentLinkedQueue<Any>()
    }
}
