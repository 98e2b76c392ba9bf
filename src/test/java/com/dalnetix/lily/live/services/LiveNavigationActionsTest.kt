package com.dalnetix.lily.live.services

import android.content.Intent
import android.net.Uri
import android.view.View
import app.recording.state.RecordingPart
import app.recording.state.RecordingStatus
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

    @Test
    fun homeHidesTheFloatingControlsAndASavedPartOpensInThePlayerFromTheService() {
        val service = Robolectric.buildService(LiveStreamService::class.java).create().get()
        service.indicatorView = View(service)
        val actions = LiveNavigationActions(service)

        actions.openHome()
        assertEquals(View.GONE, service.indicatorView!!.visibility)
        val home = shadowOf(service).nextStartedActivity
        assertEquals(HomeActivity::class.java.name, home.component!!.className)
        assertTrue(home.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)

        val part = RecordingPart("/rec/1.mp4", RecordingStatus.FINISHED, Uri.parse("file:///rec/1.mp4"), "Live 1")
        actions.onItemSelect(part)
        val watch = shadowOf(service).nextStartedActivity
        assertEquals(VideoPlayerActivity::class.java.name, watch.component!!.className)
        assertEquals("file:///rec/1.mp4", watch.getStringExtra("extra_video_uri"))
        assertEquals("Live 1", watch.getStringExtra("extra_video_name"))
        assertTrue(watch.flags and Intent.FLAG_ACTIVITY_NEW_TASK != 0)
    }
}
