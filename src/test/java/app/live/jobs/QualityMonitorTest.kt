package app.live.jobs

import app.bitrate.BroadcastStats
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test

/** The monitor's level rule: a drop is BAD, a rate under the plan's floor WARN; 10 such seconds off Auto ask for Auto, once. */
class QualityMonitorTest {
    @After
    fun clearStats() {
        BroadcastStats.sentKbps = 0
    }

    @Test
    fun dropsAndSlowRatesLowerTheLevelAndALongBadRunAsksForAuto() {
        val monitor = QualityMonitor(QualityPlanner.buildPlan(LiveQualitySetting(QualityMode.SHARP), "720p", true))
        BroadcastStats.sentKbps = 3500
        assertEquals(Tick(HealthLevel.GOOD, false), monitor.sample())
        monitor.bitrateDropped = true
        assertEquals(Tick(HealthLevel.BAD, false), monitor.sample())
        // The raised flag is counted by that sample only.
        assertFalse(monitor.bitrateDropped)
        assertEquals(1, monitor.stats.bandwidthWindow.dropCount)

        BroadcastStats.sentKbps = 2000
        val ticks = List(9) { monitor.sample() }
        assertEquals(HealthLevel.WARN, ticks.last().health)
        assertEquals(List(8) { false } + true, ticks.map { it.showNudge })
        assertFalse(monitor.sample().showNudge)
        // The ring keeps the rates oldest first from its next slot.
        assertEquals(listOf(3500, 3500, 2000), (0 until 3).map { monitor.stats.kbpsHistory[it] })
        assertEquals(12, monitor.stats.lowSampleCount)
    }

    @Test
    fun onAutoABadRunAsksNothing() {
        val monitor = QualityMonitor(QualityPlanner.buildPlan(LiveQualitySetting(QualityMode.AUTO), "720p", true))
        BroadcastStats.sentKbps = 500
        assertFalse(List(12) { monitor.sample() }.any { it.showNudge })
    }
}
