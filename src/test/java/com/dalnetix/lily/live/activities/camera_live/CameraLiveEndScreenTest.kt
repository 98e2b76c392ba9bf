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
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import player.state.StreamStatus
import java.time.Duration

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
        // Back leaves the screen.
        end.btnBack.performClick()
        assertEquals(true, screen.isFinishing)
    }

    @Test
    fun unmeasuredCountsAreLeftOutAndZerosOnlyWhenKept() {
        val counts = SummaryCounts(peakViewers = 0, chatMessages = 4, newFollows = null, likes = 2L, views = null)
        val shown = EndScreenRenderer.stats(EndSummaryData("01:00", false, null, null, counts)).map { it.kind }
        assertEquals(listOf(ViewerMetric.CHAT_MESSAGES, ViewerMetric.LIKES), shown)
        val kept = EndScreenRenderer.stats(EndSummaryData("01:00", false, null, null, counts, keepMeasuredZeros = true)).map { it.kind }
        assertEquals(listOf(ViewerMetric.PEAK_VIEWERS, ViewerMetric.CHAT_MESSAGES, ViewerMetric.LIKES), kept)
    }
}
