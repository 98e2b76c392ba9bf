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
    fun shareHandsTheSavedFileToAnotherAppThroughTheFileProvider() {
        // FileProvider keeps its roots in a static cache, which may hold an earlier test's data directory.
        androidx.core.content.FileProvider::class.java.getDeclaredField("sCache")
            .apply { isAccessible = true }.let { (it.get(null) as MutableMap<*, *>).clear() }
        val file = java.io.File(app.filesDir, "videos/live.mp4").apply { parentFile!!.mkdirs(); writeText("v") }
        val activity = open(Intent(app, VideoPlayerActivity::class.java).putExtra("extra_video_path", file.path))
        activity.requireViewById<TextView>(R.id.btnShare).performClick()
        val chooser = org.robolectric.Shadows.shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals("video/*", send.type)
        @Suppress("DEPRECATION")
        assertEquals("content://com.dalnetix.lily.live.provider/files/videos/live.mp4", send.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM).toString())
        assertTrue(send.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)
    }

    @Test
    fun closesWithoutAVideo() {
        assertTrue(open(Intent(app, VideoPlayerActivity::class.java)).isFinishing)
    }
}
