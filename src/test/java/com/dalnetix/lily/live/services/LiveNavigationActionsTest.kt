package com.dalnetix.lily.live.services

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import app.recording.state.RecordingPart
import app.recording.state.RecordingState
import app.recording.state.RecordingStatus
import app.recording.state.RecordingStore
import com.dalnetix.lily.live.activities.videoedit.VideoPlayerActivity
import com.dalnetix.lily.live.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class LiveNavigationActionsTest {

    /** The game live's end window: its saved recording plays from the service; back home hides the floating controls. */
    @Test
    fun theEndWindowsSavedRecordingOpensInThePlayerAndBackGoesHome() {
        RecordingStore.state.value = RecordingState(parts = listOf(RecordingPart("/rec/1.mp4", RecordingStatus.READY,
            Uri.parse("file:///rec/1.mp4"), "Live 1", 2048L, 12_000L)))
        val controller = Robolectric.buildService(RTMPService::class.java).create()
        try {
            val service = controller.get()
            service.indicatorView = View(service)
            service.showEndWindow()
            shadowOf(Looper.getMainLooper()).idle()
            val block = service.endStreamBinding!!.savedVideoBlock
            assertEquals(View.VISIBLE, block.groupSaved.visibility)
            block.btnWatch.performClick()
            val watch = shadowOf(service).nextStartedActivity
            assertEquals(VideoPlayerActivity::class.java.name, watch.component!!.className)
            assertEquals("file:///rec/1.mp4", watch.getStringExtra("extra_video_uri"))
            assertEquals("Live 1", watch.getStringExtra("extra_video_name"))
            assertTrue(watch.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

            service.endStreamBinding!!.btnBack.performClick()
            assertEquals(View.GONE, service.indicatorView!!.visibility)
            val home = shadowOf(service).nextStartedActivity
            assertEquals(HomeActivity::class.java.name, home.component!!.className)
            assertTrue(home.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
        } finally {
            controller.destroy()
            RecordingStore.reset()
        }
    }
}
