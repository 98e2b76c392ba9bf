package com.dalnetix.lily.live.activities.camera_live

import android.os.Looper
import android.view.View
import android.widget.TextView
import app.binding.CameraLiveBinding
import app.live.ui2.YouTubeVideoInfoHandler
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.VideoInfo
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The YouTube camera live's end screen shows YouTube's details of the ended broadcast (YouTubeVideoInfoHandler); a failed ask shows what the screen knows. */
@RunWith(RobolectricTestRunner::class)
class YouTubeEndVideoInfoTest {
    @Suppress("UNCHECKED_CAST")
    private fun handle(screen: YouTubeCameraLiveActivity, result: DataResult<*>) {
        screen.pendingVideoInfo = Job()
        runBlocking { (YouTubeVideoInfoHandler(screen, null) as suspend (Any?) -> Any?)(result) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(null, screen.pendingVideoInfo)
    }

    @Test
    fun theReportedDetailsShowAndAFailedAskShowsTheTypedTitle() {
        val screen = Robolectric.buildActivity(YouTubeCameraLiveActivity::class.java).setup().get()
        screen.getBinding<CameraLiveBinding>().edtBroadcastName.setText("Morning run")
        handle(screen, DataResult.Success(VideoInfo("Ride", "7", null, "120", null, "https://youtu.be/b1", "b1")))
        val end = screen.endStream
        assertEquals(View.VISIBLE, end.rootView.visibility)
        assertEquals("Ride", end.endHeader.titleText.text.toString())
        val rows = end.endSummary.layoutSummaryStats
        val texts = (0 until rows.childCount).map { (rows.getChildAt(it) as TextView).text.toString() }
        assertEquals(true, texts.containsAll(listOf("7 likes", "120 views")))

        handle(screen, DataResult.Error("video info error"))
        assertEquals("Morning run", end.endHeader.titleText.text.toString())
    }
}
