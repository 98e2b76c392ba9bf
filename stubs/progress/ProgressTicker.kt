// Stand-ins for an ad player's progress timer (no registry serves it) that io.sentry.metrics.c_2 kind 4 advances:
// the callback that holds the player view, the elapsed and total time, and the view it waits to be shown.
package progress

class ProgressTicker(@JvmField val callback: Any?, @JvmField val targetView: Any?, @JvmField val durationMs: Long) {
    @JvmField
    var elapsedMs = 0L
}
