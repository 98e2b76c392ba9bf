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
}
