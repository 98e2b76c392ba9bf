// Stand-in for a video player's state listener under a short name (the SDK it comes from can't be had): the state it
// waits to apply, which app.tasks3.SwitchableRunnable's kind 17 applies on the main thread.
package player.callbacks

abstract class PlayerCallbacks {
    @JvmField var pendingState = 0

    abstract fun applyState(state: Int)
}
