package com.dalnetix.lily.live.activities

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import androidx.compose.ui.platform.ComposeView
import app.ui6.VideoPlayerContent
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class YouTubeVideoPlayerActivityTest {

    @Test
    fun opensTheVideoPageAndSharesItsShortLink() {
        val intent = Intent(RuntimeEnvironment.getApplication(), YouTubeVideoPlayerActivity::class.java)
            .putExtra("extra_video_id", "abc123")
            .putExtra("extra_title", "My stream")
            .putExtra("extra_view_count", 42L)
            .putExtra("extra_width", 1920)
            .putExtra("extra_height", 1080)
        val activity = Robolectric.buildActivity(YouTubeVideoPlayerActivity::class.java, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val content = activity.findViewById<ViewGroup>(android.R.id.content)!!
        assertTrue(content.getChildAt(0) is ComposeView)
        // The video plays in the YouTube player at the top.
        assertTrue(content.hasPlayer())

        VideoPlayerContent("abc123", "My stream", "", "", "", 0L, 42L, "", null, false, activity).share()
        val chooser = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        @Suppress("DEPRECATION")
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("My stream\nhttps://youtu.be/abc123", send.getStringExtra(Intent.EXTRA_TEXT))
    }
}

private fun android.view.View.hasPlayer(): Boolean =
    this is YouTubePlayerView || (this is ViewGroup && (0 until childCount).any { getChildAt(it).hasPlayer() })
