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

class CreateBroadcastContinuation

class BroadcastStore(capacity: Int) {
    @JvmField
    val selected = ArrayList<Int>(capacity)

    fun select(i: Int) {
        if (i !in selected) selected.add(i)
    }
}
