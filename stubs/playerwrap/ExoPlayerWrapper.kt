// Stand-in (called members only) for a library internal under a short package that can't be had: a player's pending
// futures and state update, as P3's dispatch.DispatchRunnable kind 20 drives them when a future finishes; no player
// runs here.
package playerwrap

class ExoPlayerWrapper {
    val pendingFutures: MutableSet<Any?> = HashSet()
    var released = false

    fun currentState(): Any? = null

    fun updateState(state: Any?, positionDiscontinuity: Boolean, seekProcessed: Boolean) {}
}
