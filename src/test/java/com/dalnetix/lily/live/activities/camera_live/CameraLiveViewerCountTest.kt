package com.dalnetix.lily.live.activities.camera_live

import android.view.View
import app.binding.CameraLiveBinding
import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** While live, the YouTube, Twitch, Facebook and multistream camera screens show their platforms' viewer count and keep the peak. */
@RunWith(RobolectricTestRunner::class)
class CameraLiveViewerCountTest {
    @Test
    fun theCountShowsWhileLiveAnErrorKeepsItAndThePeakStays() {
        val youTube = Robolectric.buildActivity(YouTubeCameraLiveActivity::class.java).setup().get()
        val stats = youTube.getBinding<CameraLiveBinding>().liveStats
        assertEquals(View.GONE, stats.root.visibility)

        youTube.showLiveState()
        assertEquals(View.VISIBLE, stats.root.visibility)
        runBlocking {
            youTube.showViewerCount(DataResult.Success(12))
            youTube.showViewerCount(DataResult.Success(5))
            youTube.showViewerCount(DataResult.Error("quota"))
        }
        assertEquals("5", stats.tvViewerCount.text.toString())
        assertEquals(5, youTube.viewerCount)
        assertEquals(12, youTube.peakViewers)

        youTube.resetLiveUi()
        assertEquals(View.GONE, stats.root.visibility)

        val twitch = Robolectric.buildActivity(TwitchCameraLiveActivity::class.java).setup().get()
        twitch.showLiveState()
        runBlocking { twitch.showViewerCount(DataResult.Success(7)) }
        assertEquals("7", twitch.getBinding<CameraLiveBinding>().liveStats.tvViewerCount.text.toString())
        assertEquals(7, twitch.peakViewers)
        twitch.resetLiveUi()
        assertEquals(null, twitch.viewerCountJob)

        val facebook = Robolectric.buildActivity(FacebookCameraLiveActivity::class.java).setup().get()
        facebook.showLiveState()
        runBlocking { facebook.showViewerCount(DataResult.Success(9)); facebook.showViewerCount(DataResult.Error("x")) }
        assertEquals("9", facebook.getBinding<CameraLiveBinding>().liveStats.tvViewerCount.text.toString())
        assertEquals(9, facebook.peakViewers)

        val multi = Robolectric.buildActivity(MultiCameraLiveActivity::class.java).setup().get()
        multi.showLiveState()
        // The multistream shows the total of its platforms' counts; a platform's error is left out.
        runBlocking { multi.showViewerCounts(flowOf(DataResult.Success(3)), flowOf(DataResult.Error("x")), flowOf(DataResult.Success(4))) }
        assertEquals("7", multi.getBinding<CameraLiveBinding>().liveStats.tvViewerCount.text.toString())
        // Each platform's own count shows; the one that failed keeps its last.
        val counts = multi.getBinding<CameraLiveBinding>().liveStats
        assertEquals(listOf("3", "0", "4"), listOf(counts.countLabel, counts.nameText, counts.viewCountText).map { it.text.toString() })
        runBlocking { multi.showViewerCounts(flowOf(DataResult.Error("x")), flowOf(DataResult.Success(2)), flowOf(DataResult.Error("x"))) }
        assertEquals("2", multi.getBinding<CameraLiveBinding>().liveStats.tvViewerCount.text.toString())
        assertEquals(3, multi.viewerCount)
        assertEquals(7, multi.peakViewers)
    }
}
