package com.dalnetix.lily.live.activities.camera_live

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.binding.CameraLiveBinding
import app.live.summary.EndSummaryData
import app.live.summary.SummaryCounts
import app.live.summary.ViewerMetric
import com.dalnetix.lily.live.model.DataResult
import endscreen.EndScreenRenderer
import kotlinx.coroutines.delay
import kotlinx.coroutines.runBlocking
import livestream.history.LiveEntry
import livestream.history.LiveHistoryStore
import livestream.history.LiveMode
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.robolectric.RuntimeEnvironment
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import player.state.StreamStatus
import java.time.Duration
import android.net.Uri
import androidx.lifecycle.lifecycleScope
import app.discover.LiveSuspendTask
import app.recording.state.RecordingPart
import app.recording.state.RecordingState
import app.recording.state.RecordingStatus
import app.recording.state.RecordingStore
import com.dalnetix.lily.live.activities.videoedit.VideoPlayerActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** When a camera live ends, its end screen shows the live's summary (LiveSuspendTask kind 13, EndScreenRenderer). */
@RunWith(RobolectricTestRunner::class)
class CameraLiveEndScreenTest {
    @Test
    fun anEndedLiveShowsItsSummary() {
        LiveHistoryStore::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        val screen = Robolectric.buildActivity(YouTubeCameraLiveActivity::class.java).setup().get()
        screen.getBinding<CameraLiveBinding>().edtBroadcastName.setText("Morning run")
        screen.onStateChanged(StreamStatus(3, null))
        shadowOf(Looper.getMainLooper()).idle()
        runBlocking { screen.showViewerCount(DataResult.Success(9)) }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(65))

        screen.onStateChanged(StreamStatus(0, null))
        shadowOf(Looper.getMainLooper()).idle()

        val end = screen.endStream
        assertEquals(View.VISIBLE, end.rootView.visibility)
        assertEquals("Morning run", end.endHeader.titleText.text.toString())
        assertEquals("01:05", end.endSummary.tvSummaryDuration.text.toString())
        assertEquals(screen.getString(com.dalnetix.lily.live.R.string.end_summary_live_for), end.endSummary.tvSummaryDurationLabel.text.toString())
        // Only the measured counts show: the viewer peak; no chat came.
        val rows = end.endSummary.layoutSummaryStats
        assertEquals(1, rows.childCount)
        assertEquals("9 peak viewers", (rows.getChildAt(0) as TextView).text.toString())
        // The YouTube live's end tells its video may take a while to process.
        assertEquals(View.VISIBLE, end.tvWarning.visibility)
        assertEquals(View.GONE, end.btnShareReplay.visibility)
        // The quality chip goes with the live.
        assertEquals(false, screen.audioReceiver!!.chipReady)
        // The live goes into the lives history the profile lists.
        val entry = runBlocking {
            var found: LiveEntry? = null
            repeat(100) {
                if (found == null) found = LiveHistoryStore.getStore(screen).getHistory().entries.firstOrNull()
                if (found == null) delay(20)
            }
            found
        }
        assertEquals(LiveMode.CAMERA, entry!!.mode)
        assertEquals(setOf("youtube"), entry.platforms)
        assertEquals(9, entry.peakViewers)
        assertEquals("Morning run", entry.title)
        // Back closes the end screen (CameraLiveClickListener kind 1): the screen is ready for another live.
        end.btnBack.performClick()
        assertEquals(View.GONE, end.rootView.visibility)
    }

    /** A platform's reported likes and views, written with separators, are read as their digits (ViewerCountParser). */
    @Test
    fun reportedCountsWithSeparatorsAreReadAndOthersLeftOut() {
        val screen = Robolectric.buildActivity(YouTubeCameraLiveActivity::class.java).setup().get()
        screen.showEndSummary("01:00", "Run", "1,234", "1.2K")
        val rows = screen.endStream.endSummary.layoutSummaryStats
        assertEquals(listOf("1234 likes"), (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() })
    }

    @Test
    fun unmeasuredCountsAreLeftOutAndZerosOnlyWhenKept() {
        val counts = SummaryCounts(peakViewers = 0, chatMessages = 4, newFollows = null, likes = 2L, views = null)
        val shown = EndScreenRenderer.stats(EndSummaryData("01:00", false, null, null, counts)).map { it.kind }
        assertEquals(listOf(ViewerMetric.CHAT_MESSAGES, ViewerMetric.LIKES), shown)
        val kept = EndScreenRenderer.stats(EndSummaryData("01:00", false, null, null, counts, keepMeasuredZeros = true)).map { it.kind }
        assertEquals(listOf(ViewerMetric.PEAK_VIEWERS, ViewerMetric.CHAT_MESSAGES, ViewerMetric.LIKES), kept)
    }

    @Test
    fun theEndScreensSavedVideoBlockShowsTheRecordedPartAndWatchPlaysIt() {
        RecordingStore.state.value = RecordingState(parts = listOf(RecordingPart("/rec/live.mp4", RecordingStatus.READY,
            Uri.parse("content://media/7"), "live.mp4", 2048L, 12_000L)))
        try {
            val screen = Robolectric.buildActivity(YouTubeCameraLiveActivity::class.java).setup().get()
            screen.onStateChanged(StreamStatus(3, null))
            shadowOf(Looper.getMainLooper()).idle()
            screen.onStateChanged(StreamStatus(0, null))
            shadowOf(Looper.getMainLooper()).idle()

            val block = screen.endStream.savedVideoBlock
            assertEquals(View.VISIBLE, block.root.visibility)
            assertEquals(View.VISIBLE, block.groupSaved.visibility)
            assertEquals(View.GONE, block.groupNudge.visibility)
            assertEquals("Saved video", block.tvSavedTitle.text.toString())
            block.btnWatch.performClick()
            val watch = shadowOf(screen).nextStartedActivity
            assertEquals(VideoPlayerActivity::class.java.name, watch.component!!.className)
            assertEquals("content://media/7", watch.getStringExtra("extra_video_uri"))
        } finally {
            RecordingStore.reset()
        }
    }

    private fun endWithoutDetails(screen: CameraLiveActivity) {
        @Suppress("UNCHECKED_CAST")
        screen.lifecycleScope.launch(block = LiveSuspendTask(screen, null, null, 13) as suspend CoroutineScope.() -> Unit)
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun anEndWithoutDetailsRecordingOrTwitchCardShowsNoEndScreen() {
        RecordingStore.reset()
        val screen = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().get()

        endWithoutDetails(screen)

        // The screen goes back to its ready state instead of showing the reduced end screen.
        assertEquals(View.GONE, screen.endStream.rootView.visibility)
        assertEquals(View.VISIBLE, screen.getBinding<CameraLiveBinding>().btnGoLive.visibility)
        assertEquals(null, screen.savedVideoBlock)
    }

    @Test
    fun anEndWithoutDetailsButARecordingShowsTheReducedEndScreenSaving() {
        RecordingStore.state.value = RecordingState(parts = listOf(RecordingPart("/rec/live.mp4", RecordingStatus.STARTED)))
        try {
            val screen = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().get()

            endWithoutDetails(screen)

            assertEquals(View.VISIBLE, screen.endStream.rootView.visibility)
            assertEquals(View.GONE, screen.endStream.tvWarning.visibility)
            val block = screen.endStream.savedVideoBlock
            assertEquals(View.VISIBLE, block.groupSaved.visibility)
            assertEquals(View.VISIBLE, block.layoutSaving.visibility)
        } finally {
            RecordingStore.reset()
        }
    }

    @Test
    fun aSignedInTwitchLivesEndScreenMakesItsEndCardAndStays() {
        RecordingStore.reset()
        val sessions = (RuntimeEnvironment.getApplication() as com.dalnetix.lily.live.Application).component.sessionStore.get()
        sessions.botUser = com.dalnetix.lily.live.model.UserModel("TWITCH_SERVER", "caster")
        try {
            val screen = Robolectric.buildActivity(TwitchCameraLiveActivity::class.java).setup().get()

            endWithoutDetails(screen)

            // The channel's account keeps the (reduced) end screen and makes the Twitch end card, hidden until its
            // sync finds a clip or the VOD.
            assertEquals(View.VISIBLE, screen.endStream.rootView.visibility)
            assertNotNull(screen.twitchEndCard)
            assertEquals(View.GONE, screen.endStream.selmeRelStrip.root.visibility)
        } finally {
            sessions.botUser = null
        }
    }
}
