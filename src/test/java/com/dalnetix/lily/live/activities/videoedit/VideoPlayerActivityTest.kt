package com.dalnetix.lily.live.activities.videoedit

import android.content.Intent
import android.net.Uri
import android.os.Environment
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.live.ui.LocalVideosFragment
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class VideoPlayerActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun open(intent: Intent): VideoPlayerActivity =
        Robolectric.buildActivity(VideoPlayerActivity::class.java, intent).setup().get()

    /** A row of the Videos tab's Saved page (LocalVideosFragment) plays its video here, by its path. */
    @Test
    fun aSavedPagesRowPlaysItsVideoByPathAndCloses() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val file = File(home.getExternalFilesDir(Environment.DIRECTORY_MOVIES), "record_1.mp4").apply { writeText("a") }
        val page = LocalVideosFragment()
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val list = page.binding!!.rvVideos
        // The folders are read off the main thread; a row's clicks are debounced for a second.
        repeat(100) {
            if (list.adapter!!.itemCount < 2) Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
        }
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()

        val activity = open(shadowOf(home).nextStartedActivity)
        assertEquals(Uri.fromFile(file).toString(), activity.player!!.currentMediaItem!!.localConfiguration!!.uri.toString())
        assertEquals("record_1.mp4", activity.requireViewById<TextView>(R.id.tvVideoName).text.toString())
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
