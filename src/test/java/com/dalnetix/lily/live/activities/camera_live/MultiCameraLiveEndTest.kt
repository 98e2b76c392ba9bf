package com.dalnetix.lily.live.activities.camera_live

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.binding.CameraLiveBinding
import app.context.FlowUtils
import app.items.CombinedFlow
import app.live.ui2.LiveStatusSuspendLambda
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.FacebookStream
import com.dalnetix.lily.live.model.MultiStreamData
import com.dalnetix.lily.live.model.VideoInfo
import com.dalnetix.lily.live.model.YouTubeEventData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import player.state.StreamStatus

/**
 * When the camera multistream ends, its YouTube broadcast and Facebook live video are ended too (MultiCameraStreamsTask,
 * their answers combined by CombinedFlow kind 3) and the end screen shows the first platform's report of the live
 * (LiveStatusSuspendLambda's video-info step); when none answers, what the screen knows.
 */
@RunWith(RobolectricTestRunner::class)
class MultiCameraLiveEndTest {
    private fun endRows(screen: MultiCameraLiveActivity): List<String> {
        val rows = screen.endStream.endSummary.layoutSummaryStats
        return (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() }
    }

    @Test
    fun endingTheLiveEndsBothPlatformsLivesAndShowsTheEndScreen() {
        val screen = Robolectric.buildActivity(MultiCameraLiveActivity::class.java).setup().get()
        screen.getBinding<CameraLiveBinding>().edtBroadcastName.setText("Morning run")
        screen.multiStreamData = MultiStreamData(YouTubeEventData("b1", "c1"), FacebookStream(id = "lv1", streamUrl = "rtmps://fb/k", videoId = "v1"), null, null)
        screen.onStateChanged(StreamStatus(3, null))
        shadowOf(Looper.getMainLooper()).idle()

        screen.onStateChanged(StreamStatus(0, null))
        // Neither platform is signed in here: both answer an error, so the end screen shows the typed title.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            if (screen.multiStreamData != null) Thread.sleep(10)
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(screen.multiStreamData)
        assertEquals(View.VISIBLE, screen.endStream.rootView.visibility)
        assertEquals("Morning run", screen.endStream.endHeader.titleText.text.toString())

        // A platform that reports the ended live's video: its details show.
        val report = VideoInfo("Ride", "7", null, "120", null, "https://youtu.be/b1", "b1")
        val answers = arrayOf<Flow<*>>(flowOf(DataResult.Error("quota")), flowOf(DataResult.Success(report)))
        runBlocking { FlowUtils.collectFlow(CombinedFlow(answers, 3), LiveStatusSuspendLambda(screen, 0)) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("Ride", screen.endStream.endHeader.titleText.text.toString())
        assertEquals(true, endRows(screen).containsAll(listOf("7 likes", "120 views")))
    }
}
