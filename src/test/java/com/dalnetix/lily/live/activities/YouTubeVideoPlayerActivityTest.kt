package com.dalnetix.lily.live.activities

import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.compose.ui.platform.ComposeView
import app.accounts.ui.LiveVideoAdapter
import app.live.dialog2.VideoActionsDialog
import app.live.ui.ContentTabsFragment
import app.live.ui.LiveListFragment
import app.ui6.VideoPlayerContent
import com.dalnetix.lily.live.model.LiveVideoModel
import com.dalnetix.lily.live.ui.home.HomeActivity
import com.google.api.services.youtube.model.LiveBroadcast
import com.google.api.services.youtube.model.LiveBroadcastSnippet
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import java.time.Duration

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

    /** The Videos tab's YouTube page: a live's row opens its actions sheet, whose Watch row opens this player on it. */
    @Test
    fun theYouTubePagesWatchRowOpensThePlayerOnTheLive() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val tabs = ContentTabsFragment()
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, tabs).commitNow()
        shadowOf(Looper.getMainLooper()).idle()
        val page = tabs.childFragmentManager.fragments.filterIsInstance<LiveListFragment>().single()
        val adapter = LiveVideoAdapter(page)
        val live = LiveBroadcast().setId("abc123").setSnippet(LiveBroadcastSnippet().setTitle("My stream"))
        adapter.submitList(listOf(LiveVideoModel(live, null, null)))
        val row = adapter.onCreateViewHolder(FrameLayout(home), 0).also { adapter.onBindViewHolder(it, 0) }
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        row.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = home.supportFragmentManager.findFragmentByTag("DialogVideoFeature") as VideoActionsDialog
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        sheet.binding!!.watchButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val opened = shadowOf(home).nextStartedActivity
        assertEquals(YouTubeVideoPlayerActivity::class.java.name, opened.component!!.className)
        assertEquals("abc123", opened.getStringExtra("extra_video_id"))
        assertEquals("My stream", opened.getStringExtra("extra_title"))
        val player = Robolectric.buildActivity(YouTubeVideoPlayerActivity::class.java, opened).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(player.findViewById<ViewGroup>(android.R.id.content)!!.hasPlayer())
    }
}

private fun android.view.View.hasPlayer(): Boolean =
    this is YouTubePlayerView || (this is ViewGroup && (0 until childCount).any { getChildAt(it).hasPlayer() })
