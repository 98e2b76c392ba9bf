package com.dalnetix.lily.live.activities.camera_live

import android.app.AlertDialog
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.ads.tasks.MultiActionListener
import app.binding.CameraLiveBinding
import app.bitrate.BroadcastStats
import app.live.jobs.BitrateRange
import app.live.jobs.LiveQualitySetting
import app.live.jobs.QualityMode
import com.dalnetix.lily.live.R
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.state.StreamStatus
import java.time.Duration

/**
 * The camera live's quality chip: going live starts its monitor, which shows the sent rate and the connection's
 * health each second; a mode picked in the chip's picker (MultiActionListener kind 1) applies its plan.
 */
@RunWith(RobolectricTestRunner::class)
class CameraLiveQualityChipTest {
    @After
    fun clearStats() {
        BroadcastStats.sentKbps = 0
        BroadcastStats.bitrateKbps = 0
    }

    @Test
    fun theChipWatchesTheLiveAndAPickedModeApplies() {
        BroadcastStats.bitrateKbps = 0
        val screen = Robolectric.buildActivity(YouTubeCameraLiveActivity::class.java).setup().get()
        val camera = screen.getBinding<CameraLiveBinding>().cameraView
        // The stored setting (Auto at 720p) is in force from the start (DispatchingFunction kind 22): with no rate
        // measured yet the adaptive controller and the encoder start at the plan's floor.
        assertEquals(BitrateRange(1500, 4000), screen.filterHost!!.range)
        assertEquals(1_500_000, camera.videoBitrate)
        assertEquals(4_000_000, screen.bitrateController!!.maxBps)

        screen.onStateChanged(StreamStatus(3, null))
        shadowOf(Looper.getMainLooper()).idle()
        BroadcastStats.bitrateKbps = 0
        BroadcastStats.updatedAtMs = 0
        BroadcastStats.sentKbps = 1200
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))

        val status = screen.requireViewById<TextView>(R.id.lqChipStatus)
        assertEquals(View.VISIBLE, (status.parent as View).visibility)
        assertEquals("Auto · 1.2 Mbps, too slow (needs 2250 kbps)", status.text.toString())
        assertEquals(View.VISIBLE, screen.requireViewById<View>(R.id.lqChipAction).visibility)
        assertEquals("Unsteady", screen.requireViewById<TextView>(R.id.lqHealthLabel).text.toString())

        // Smooth picked in the chip's mode list: stored, and its plan goes to the encoder.
        val chip = screen.audioReceiver!!
        val picker = AlertDialog.Builder(screen).create()
        MultiActionListener(listOf(QualityMode.AUTO, QualityMode.SMOOTH, QualityMode.SHARP), 1, screen.preferencesHelper.liveQuality, chip)
            .onClick(picker, 1)
        assertEquals(QualityMode.SMOOTH, screen.preferencesHelper.liveQuality.mode)
        assertEquals(BitrateRange(1000, 2500), screen.filterHost!!.range)
        // The controller takes the new range; its rate (1.5 Mbps) is inside it, so the encoder keeps it.
        assertEquals(2_500_000, screen.bitrateController!!.maxBps)
        assertEquals(1_000_000, screen.bitrateController!!.minBps)
        assertEquals(1_500_000, camera.videoBitrate)
        // On Smooth the chip no longer offers it.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(View.GONE, screen.requireViewById<View>(R.id.lqChipAction).visibility)
    }

    /** Ten unsteady seconds on a plan other than Auto bring the switch-to-Auto nudge; taking it applies Auto. */
    @Test
    fun aLongUnsteadyRunOffAutoOffersAuto() {
        val screen = Robolectric.buildActivity(YouTubeCameraLiveActivity::class.java).setup().get()
        screen.onStateChanged(StreamStatus(3, null))
        shadowOf(Looper.getMainLooper()).idle()
        screen.audioReceiver!!.applySetting(LiveQualitySetting(QualityMode.SHARP))
        BroadcastStats.bitrateKbps = 0
        BroadcastStats.updatedAtMs = 0
        BroadcastStats.sentKbps = 2000

        val nudge = screen.requireViewById<View>(R.id.switchToAuto)
        var seconds = 0
        while ((nudge.parent as View).visibility != View.VISIBLE && seconds < 15) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
            seconds++
        }
        // It shows on the tenth unsteady sample.
        assertEquals(View.VISIBLE, (nudge.parent as View).visibility)
        assertEquals(10, screen.audioReceiver!!.liveMonitor!!.stats.badSeconds)

        nudge.performClick()
        assertEquals(View.GONE, (nudge.parent as View).visibility)
        assertEquals(QualityMode.AUTO, screen.preferencesHelper.liveQuality.mode)
        assertEquals(BitrateRange(1500, 4000), screen.filterHost!!.range)
    }
}
