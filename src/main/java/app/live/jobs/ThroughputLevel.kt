package app.live.jobs

/** How a measured upload rate compares with what a live quality plan needs (the live quality chip's text and dot). */
enum class ThroughputLevel { GOOD, WEAK, BAD }

/**
 * [kbps] against [plan]: below the rate the plan starts from (QualityPlanner.headroomKbps without its 50%) is BAD,
 * below the headroom WEAK, else GOOD.
 */
internal fun throughputTier(kbps: Int, plan: LiveQualityPlan): ThroughputLevel {
    val headroom = QualityPlanner.headroomKbps(plan)
    return when {
        kbps < headroom / 1.5 -> ThroughputLevel.BAD
        kbps < headroom -> ThroughputLevel.WEAK
        else -> ThroughputLevel.GOOD
    }
}
