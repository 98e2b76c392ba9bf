package com.dalnetix.lily.live.activities.videoedit

import android.content.Intent
import android.widget.TextView
import com.dalnetix.lily.live.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class VideoPlayerActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun open(intent: Intent): VideoPlayerActivity =
        Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()

    @Test
    fun playsTheSavedVideoByPathWhenItHasNoUriAndCloses() {
        val activity = open(Intent(app, VideoPlayerActivity::class.java)
            .putExtra("extra_video_path", "/sdcard/Movies/LiLyRecorder/live.mp4")
            .putExtra("extra_video_name", "live.mp4"))
        assertEquals("file:///sdcard/Movies/LiLyRecorder/live.mp4", activity.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals("live.mp4", activity.requireViewById<TextView>(R.id.tvVideoName).text.toString())
        activity.requireViewById<TextView>(R.id.btnClose).performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun closesWithoutAVideo() {
        assertTrue(open(Intent(app, VideoPlayerActivity::class.java)).isFinishing)
    }
}
