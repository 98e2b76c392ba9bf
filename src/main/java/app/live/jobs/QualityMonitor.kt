package app.live.jobs

import app.bitrate.BroadcastStats

internal class QualityMonitor(
    plan: LiveQualityPlan,
) {
    /** Bandwidth history and health window for the current plan. */
    val stats = QualityTracker(plan)

    @Volatile
    var bitrateDropped = false

    private var lastSampleTime = BroadcastStats.reportedFps

    /**
     * Takes one sample: the drop flag raised since the last call, the counter delta since the
     * last call and the sent bitrate. Returns the health level and whether an upgrade
     * suggestion is due.
     */
    fun sample(): Tick {

        val reportedFps = BroadcastStats.reportedFps;

        // A counter that went backwards yields a 0 ms delta instead of a negative one.
        val deltaMs = (reportedFps - lastSampleTime).coerceAtLeast(0)
        lastSampleTime = reportedFps

        // The flag is read then cleared, so a drop raised between the two statements is lost. Each
        // raised flag is otherwise counted by exactly one sample.
        val dropped = bitrateDropped
        bitrateDropped = false

        val health = stats.sampleBandwidth(dropped, deltaMs, BroadcastStats.sentKbps)
        val upgrade = stats.tick(dropped, health, deltaMs, reportedFps)
        return Tick(health, upgrade)
    }
}
