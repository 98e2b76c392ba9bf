/*
 * Runs scheduled player work, with the mode choosing the job. Mode 0 handles a timeout: it stops
 * ad display, resets the player, cancels and clears the timer, marks the player finished and
 * inactive, and sends TIMEOUT to the host's event source. Mode 1 only resets. Mode 2 advances the
 * player one tick and cancels the timer when stopTimer is set. Any other mode shows the player.
 */
package nativead

import app.ad.AdEvent2
import logging.Logger2
import app.nativead.NativeAdController

class PlayerTimerTask(val player: PlayerController, private val mode: Int) : Runnable {

    override fun run() {
        when (mode) {
            0 -> {
                try {
                    player.showAds = false
                    player.reset()
                    player.setState(1)
                    // The timer is cancelled before it is cleared, so no later run can follow the
                    // timeout.
                    player.timer?.cancel()
                    player.timer = null
                    player.finished = true
                    player.active = false
                    // If the host is not a NativeAdController, this cast throws and the catch
                    // below logs it. A null host means no event is sent.
                    val controller = player.host as NativeAdController?
                    controller?.eventSource?.send(AdEvent2.TIMEOUT)
                } catch (e: Exception) {
                    Logger2.error(e)
                }
            }
            1 -> {
                player.reset()
            }
            2 -> {
                val tag = PlayerController.TIMER_ID
                player.tick()
                // stopTimer is checked only after tick, so the tick that sets it still runs in
                // full.
                if (player.stopTimer) {
                    player.timer?.cancel()
                    player.timer = null
                }
            }
            else -> {
                val tag = PlayerController.TIMER_ID
                player.show()
            }
        }
    }
}
