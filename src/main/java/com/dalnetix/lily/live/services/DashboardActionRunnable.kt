package com.dalnetix.lily.live.services

/**
 * A dashboard step the live service runs later on its main thread. Kind 3 brings the floating
 * controls, hidden for a screen opened from the live, back over whatever app is in front (the
 * launcher's "point to the running live").
 */
class DashboardActionRunnable(val service: LiveStreamService, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            3 -> if (service.isRunning) service.showOverlays()
        }
    }
}
