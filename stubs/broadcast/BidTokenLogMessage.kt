// Stand-ins for a video frame processor's listener and event types (media3-transformer-like internals under
// compiled names; no registry serves them) that ad.view.CallbackAdapter implements and hands on, and the
// broadcast picker's selection store (kind 14).
package broadcast

interface BidTokenLogMessage {
    fun onFrameAvailable(time: Long, flag: Boolean)
    fun onProgress(progress: Float)
    fun onEnded()
    fun onFlushed()
    fun onOutputSizeChanged(width: Int, height: Int)
    fun onProcessingError(event: CreateBroadcastContinuation)
}

/** The processing error it hands on (app.events.EventRunnable kind 8 gives it to the processor's listener). */
class CreateBroadcastContinuation(cause: Throwable?) : media.PlaybackError(cause, -9223372036854775807L)

class BroadcastStore(capacity: Int) {
    @JvmField
    val selected = ArrayList<Int>(capacity)

    fun select(i: Int) {
        if (i !in selected) selected.add(i)
    }
}
