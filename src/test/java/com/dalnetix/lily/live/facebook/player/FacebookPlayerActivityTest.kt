package com.dalnetix.lily.live.facebook.player

import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import app.render.LoadingState
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import app.async.FacebookTabFragment
import app.async.FbMedia
import app.async.MediaCardItem
import app.async.MediaKind
import app.live.ui.PlatformType
import com.dalnetix.lily.live.ui.home.HomeActivity
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class FacebookPlayerActivityTest {

    private fun open(privacy: String?, videoId: String? = null): FacebookPlayerActivity {
        // The extras app.async.MediaActionLambda puts on the intent; no video id, so no Graph call.
        val intent = Intent(RuntimeEnvironment.getApplication(), FacebookPlayerActivity::class.java)
            .putExtra("fb_play_kind", "VIDEO")
            .putExtra("fb_play_url", "https://www.facebook.com/page/videos/42?ref=x")
            .putExtra("fb_play_title", "My stream")
            .putExtra("fb_play_duration", -1L)
            .putExtra("fb_play_privacy", privacy)
            .putExtra("fb_play_video_id", videoId)
        val activity = Robolectric.buildActivity(FacebookPlayerActivity::class.java, intent).setup().get()
        // The Graph lookup of a video id runs on the IO dispatcher.
        val end = System.currentTimeMillis() + 20000
        do {
            shadowOf(Looper.getMainLooper()).idle()
        } while (activity.viewModel.state.value is LoadingState && System.currentTimeMillis() < end)
        return activity
    }

    @Test
    fun publicPostPlaysInTheEmbedAndOthersShowTheNotice() {
        val public = open("PUBLIC")
        assertEquals("My stream", public.binding.tvTitle.text.toString())
        assertEquals(View.VISIBLE, public.binding.webView.visibility)
        assertEquals(View.GONE, public.binding.tvUnavailable.visibility)
        assertEquals(
            "https://www.facebook.com/plugins/video.php?href=" +
                "https%3A%2F%2Fwww.facebook.com%2Fpage%2Fvideos%2F42%3Fref%3Dx&show_text=false",
            shadowOf(public.binding.webView).lastLoadedUrl,
        )
        assertEquals(null, public.viewModel.pending!!.durationSec)

        // Without a Facebook session the Graph gives no source, so the video falls back to the embed.
        val withId = open("PUBLIC", videoId = "42")
        assertEquals(View.VISIBLE, withId.binding.webView.visibility)
        assertTrue(shadowOf(withId.binding.webView).lastLoadedUrl.startsWith("https://www.facebook.com/plugins/video.php"))

        val unknown = open(null)
        assertEquals(View.GONE, unknown.binding.webView.visibility)
        assertEquals(View.VISIBLE, unknown.binding.tvUnavailable.visibility)
    }

    @Test
    fun copyClosesThePlayerAndPutsTheLinkOnTheClipboard() {
        val activity = open("PUBLIC")
        activity.binding.btnCopy.performClick()
        assertTrue(activity.isFinishing)
        val clipboard = activity.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://www.facebook.com/page/videos/42?ref=x", clipboard.primaryClip!!.getItemAt(0).text.toString())
    }

    /** A video card of the Videos tab's Facebook page opens the player with the video's extras. */
    @Test
    fun aFacebookPageVideoCardOpensThePlayer() {
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.selectTab(1)
        shadowOf(Looper.getMainLooper()).idle()
        val tabs = home.contentTabsFragment!!
        tabs.selectTab(PlatformType.FACEBOOK)
        shadowOf(Looper.getMainLooper()).idle()
        val page = tabs.childFragmentManager.findFragmentByTag("f${PlatformType.FACEBOOK.ordinal}") as FacebookTabFragment
        val media = FbMedia(MediaKind.VIDEO, "p_42", "42", "My stream", 0L, "https://www.facebook.com/page/videos/42",
            null, 60L, false, 3, 1, null)
        page.feedAdapter.submitList(listOf(MediaCardItem(media)))
        // The list's diff runs on a background thread.
        val end = System.currentTimeMillis() + 20000
        while (page.feedAdapter.itemCount == 0 && System.currentTimeMillis() < end) shadowOf(Looper.getMainLooper()).idle()
        val list = page.binding.rcvFacebook
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        // Taps within a second of the clock's start are dropped by the card's debouncer.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        (list.findViewHolderForAdapterPosition(0) as app.async.MediaViewHolder).b.shapeImage.performClick()

        val started = shadowOf(home).nextStartedActivity
        assertEquals(FacebookPlayerActivity::class.java.name, started.component!!.className)
        assertEquals("42", started.getStringExtra("fb_play_video_id"))
        assertEquals(60L, started.getLongExtra("fb_play_duration", 0L))
    }
}
