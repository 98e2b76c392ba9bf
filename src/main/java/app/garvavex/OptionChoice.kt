package app.garvavex

/**
 * How long a game live stream shows its waiting scene before going live: off, a fixed time, or
 * until the streamer taps. [value] is how a choice is stored ("waiting", "waiting_last"),
 * [seconds] the wait (0 for OFF and UNTIL_TAP).
 */
enum class OptionChoice(val value: String, val seconds: Int) {
    OFF("off", 0),
    S30("30s", 30),
    M1("1m", 60),
    M3("3m", 180),
    M5("5m", 300),
    UNTIL_TAP("tap", 0);

    /** Every choice but OFF shows the waiting scene. */
    fun isEnabled(): Boolean = this != OFF

    /** A stored choice can be restored when it still shows the waiting scene. */
    fun isAvailable(): Boolean = isEnabled()

    companion object {
        /** What turning the waiting toggle on picks when nothing usable was stored. */
        val DEFAULT: OptionChoice = M1

        /** The choice stored as [key], or null when nothing matches. */
        fun findByKey(key: String?): OptionChoice? = entries.firstOrNull { it.value == key }
    }
}
