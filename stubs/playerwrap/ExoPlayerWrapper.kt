// Stand-in for media3's simple base player wrapper under a short name: its pending futures and its state update.
package playerwrap

import com.google.common.util.concurrent.ListenableFuture

class ExoPlayerWrapper {
    val pendingFutures = HashSet<ListenableFuture<*>>()
    var released = false
    var state: Any? = null

    fun currentState(): Any? = state

    fun updateState(newState: Any?, forceUpdate: Boolean, fromPending: Boolean) {
        state = newState
    }
}
