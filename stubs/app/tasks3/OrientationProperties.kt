// Stand-in for a VAST player's countdown under a short name (R8 moved it beside app.tasks3.SwitchableRunnable; the ad
// SDK can't be had): the ticking view, the holder of its owner, and the elapsed and whole time in milliseconds that
// kind 2 (the 16 ms countdown tick) reads and advances.
package app.tasks3

class OrientationProperties(
    @JvmField val callbackHolder: Any?,
    @JvmField val view: Any?,
    @JvmField val duration: Long,
) {
    @JvmField var elapsed = 0L
}
