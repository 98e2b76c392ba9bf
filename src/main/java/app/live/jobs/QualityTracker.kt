package app.live.jobs

/**
 * Mutable per-session state; currentPlan starts equal to initialPlan and may diverge after a
 * switch.
 */
internal class QualityTracker(plan: LiveQualityPlan) {
    val initialPlan: LiveQualityPlan = plan
    var currentPlan: LiveQualityPlan = plan
    val bandwidthWindow = SampleWindow()
    var sampleCount: Int = 0
    var stutterCount: Int = 0
    var switchedToAuto: Boolean = false
    var autoSwitchEnabled: Boolean = false
    var goodSeconds: Int = 0
    var badSeconds: Int = 0
    var windowStartNanos: Long = 0L
    var lastSwitchNanos: Long = 0L
    /**
     * Fixed 60-slot buffer of recent kbps values.
     */
    val kbpsHistory = IntArray(60)

    /** The ring's next slot: where [sampleBandwidth] writes the next rate (kbpsHistory is read oldest first from it). */
    var lowSampleCount: Int = 0

    /** A plan was just applied (the chip's sheet or nudge): the next [tick] starts its windows again. */
    var upgradePending: Boolean = false

    /**
     * Takes one sample (about one a second): the sent rate goes into the ring and the connection's health comes
     * back: BAD when a bitrate drop was raised since the last sample, WARN when a rate is reported below the
     * current plan's floor, else GOOD (also while no rate is reported yet).
     */
    fun sampleBandwidth(dropped: Boolean, deltaMs: Int, sentKbps: Int): HealthLevel {
        kbpsHistory[lowSampleCount] = sentKbps
        lowSampleCount = (lowSampleCount + 1) % kbpsHistory.size
        if (sampleCount < kbpsHistory.size) sampleCount++
        if (dropped) bandwidthWindow.dropCount++
        val health = when {
            dropped -> HealthLevel.BAD
            sentKbps in 1 until currentPlan.range.min -> HealthLevel.WARN
            else -> HealthLevel.GOOD
        }
        bandwidthWindow.health = health
        return health
    }

    /**
     * Counts the sample's [health] into the good and bad runs (in samples, one a second) and tells whether the
     * switch-to-Auto nudge is due: after 10 bad or unsteady samples in a row on a plan other than Auto, once a
     * session. An applied plan ([upgradePending]) starts the runs again.
     */
    fun tick(dropped: Boolean, health: HealthLevel, deltaMs: Int, reportedFps: Int): Boolean {
        if (upgradePending) {
            upgradePending = false
            goodSeconds = 0
            badSeconds = 0
        }
        if (dropped) stutterCount++
        if (health == HealthLevel.GOOD) {
            goodSeconds++
            badSeconds = 0
            return false
        }
        badSeconds++
        goodSeconds = 0
        if (badSeconds < 10 || switchedToAuto || currentPlan.setting.mode == QualityMode.AUTO) return false
        switchedToAuto = true
        return true
    }
}
