package com.dalnetix.lily.live.services

import android.app.Activity
import android.content.Intent
import android.os.Binder
import android.os.Looper
import app.bitrate.BroadcastStats
import app.live.jobs.BitrateRange
import app.live.jobs.LiveQualitySetting
import app.live.jobs.QualityMode
import com.dalnetix.lily.live.Application
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import java.time.Duration

/** The game live's quality nudge: its monitor, the window over the game, and the window's accept and dismissal. */
@RunWith(RobolectricTestRunner::class)
class GameLiveQualityNudgeTest {

    @get:Rule
    val workManager = TestWorkManager()

    private val settings = (RuntimeEnvironment.getApplication() as Application).component.sharedPrefsStore.get()

    @After
    fun resetStats() {
        BroadcastStats.sentKbps = 0
    }

    /** A game live on Sharp at 720p (3000..4000 kbps) whose upload falls to 1000 kbps for 11 s. */
    private fun liveWithFallingBitrate(): YouTubeService {
        ShadowSettings.setCanDrawOverlays(true)
        settings.setLiveQuality(LiveQualitySetting(QualityMode.SHARP))
        val intent = Intent(RuntimeEnvironment.getApplication(), YouTubeService::class.java)
            .putExtra("SERVER", "YOUTUBE_SERVER")
            .putExtra("EXTRA_MEDIA_PROJECTION_CODE", Activity.RESULT_OK)
            .putExtra("EXTRA_MEDIA_PROJECTION_DATA", Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder()))
        val service = Robolectric.buildService(YouTubeService::class.java, intent).create().startCommand(0, 1).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        assertTrue(service.isLive)
        BroadcastStats.sentKbps = 1000
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(11))
        return service
    }

    @Test
    fun aFallingBitrateShowsTheNudgeAndItsAcceptSwitchesTheLiveToTheAutoPlan() {
        val service = liveWithFallingBitrate()
        val nudge = service.qualityNudge.value
        val binding = checkNotNull(nudge.overlayBinding)
        assertTrue(binding.root.isAttachedToWindow)
        assertEquals("Your connection is unsteady. Switch to Auto?", binding.title.text.toString())

        binding.switchToAuto.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(nudge.overlayBinding)
        assertFalse(binding.root.isAttachedToWindow)
        assertEquals(QualityMode.AUTO, settings.liveQuality.mode)
        // Auto at 720p: the floor drops from Sharp's 3000 to 1500 kbps, the encoder goes to the 4000 kbps ceiling.
        assertEquals(BitrateRange(min = 1500, max = 4000), service.plannedPlan.range)
        assertEquals(QualityMode.AUTO, service.qualityMonitor.stats.currentPlan.setting.mode)
        assertEquals(4000, service.targetBitrate)
        assertEquals(1500L * 1000, service.countdownTimer.periodMs)
    }

    @Test
    fun notNowTakesTheNudgeDownAndKeepsTheQuality() {
        val service = liveWithFallingBitrate()
        val nudge = service.qualityNudge.value
        val binding = nudge.overlayBinding!!

        binding.notNow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(nudge.overlayBinding)
        assertFalse(binding.root.isAttachedToWindow)
        assertEquals(QualityMode.SHARP, settings.liveQuality.mode)
        assertNull(service.plannedPlan)
        // The nudge comes once a live: the low rate goes on, and no window comes back.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(15))
        assertNull(nudge.overlayBinding)
    }

    @Test
    fun aNudgeLeftUnansweredGoesAfterThirtySecondsAsADismissal() {
        val service = liveWithFallingBitrate()
        val nudge = service.qualityNudge.value
        val binding = checkNotNull(nudge.overlayBinding)

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(31))
        assertNull(nudge.overlayBinding)
        assertFalse(binding.root.isAttachedToWindow)
        assertEquals(QualityMode.SHARP, settings.liveQuality.mode)
    }
}
