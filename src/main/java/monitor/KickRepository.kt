package monitor

import app.bubble.overlay.ChoiceClickListener
import app.bubble.overlay.DeviceReading
import device.HealthWarning

/**
 * The game live's device-health watch (app.live.dialog2.LiveActionDispatcher kind 7 takes its
 * readings): the last reading, the warnings active after it, when each warning was last shown, and
 * the peek ([switchFunction], given the message and its colour) that shows one.
 */
class KickRepository(var context: Any?, var switchFunction: (Any?, Any?) -> Any?) {
    var lastReading: DeviceReading? = null
    var previous: Set<HealthWarning> = emptySet()
    val cooldowns = Cooldowns()

    /** The device-health console whose readings this watch takes (the game live bubble's). */
    var choice: ChoiceClickListener? = null

    /** Forgets the last reading, the warnings active and their showings, as at a new live's start. */
    fun dismiss() {
        lastReading = null
        previous = emptySet()
        cooldowns.lastShown.clear()
    }

    /** Each warning's last showing, on the elapsed-realtime clock. */
    class Cooldowns {
        val lastShown = HashMap<HealthWarning, Long>()
    }
}
