package app.background

import android.view.View
import androidx.lifecycle.lifecycleScope
import app.accountlink.YouTubeViewModel
import app.live.ui2.pollStreams
import com.dalnetix.lily.live.activities.camera_live.MultiCameraLiveActivity
import com.dalnetix.lily.live.activities.camera_live.YouTubeCameraLiveActivity
import com.dalnetix.lily.live.activities.videofile.YouTubeVideoLiveActivity
import app.binding.LivePlayerBinding
import com.dalnetix.lily.live.model.MultiStreamData
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.YouTubeEventData
import com.google.api.client.http.LowLevelHttpRequest
import com.google.api.client.json.gson.GsonFactory
import com.google.api.client.testing.http.MockHttpTransport
import com.google.api.client.testing.http.MockLowLevelHttpRequest
import com.google.api.client.testing.http.MockLowLevelHttpResponse
import com.google.api.services.youtube.YouTube
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The camera multistream's chat poll (pollStreams) pages the YouTube chat every poll and lists it.
 * The video live's poll does the same with its own steps (ChatUnreadBadgeUpdater, CreateStarted).
 * The YouTube camera live's chat poll (pollCameraLiveChat): while the chat is hidden a longer page marks it unread
 * (YouTubeChatCountHandler); once shown, the wait ends early and the page fills the list (YouTubeUserListHandler).
 */
@RunWith(RobolectricTestRunner::class)
class LiveChatPollTest {
    private fun row(id: String) = """{"id":"$id","snippet":{"type":"textMessageEvent","displayMessage":"hi $id",""" +
        """"publishedAt":"2026-12-13T10:00:00Z"},"authorDetails":{"displayName":"Ann","channelId":"c1"}}"""

    /** The main looper runs until [done] holds (the pages come from the IO dispatcher). */
    private fun idleUntil(done: () -> Boolean) {
        repeat(1000) {
            ShadowLooper.idleMainLooper()
            if (done()) return
            Thread.sleep(20)
        }
    }

    @Test
    fun theHiddenChatIsMarkedUnreadAndTheShownChatIsListed() {
        val activity = Robolectric.buildActivity(YouTubeCameraLiveActivity::class.java).setup().get()
        val urls = mutableListOf<String>()
        val youTube = YouTube.Builder(object : MockHttpTransport() {
            override fun buildRequest(method: String, url: String): LowLevelHttpRequest {
                urls += url
                val body = """{"items":[${row("m1")},${row("m2")}]}"""
                return MockLowLevelHttpRequest(url).setResponse(MockLowLevelHttpResponse().setContentType("application/json").setContent(body))
            }
        }, GsonFactory.getDefaultInstance(), null).build()
        YouTubeViewModel::class.java.getDeclaredField("youtube").apply { isAccessible = true }.set(activity.chatRepository(), youTube)
        activity.eventData = YouTubeEventData("b1", "chat1")
        // The chat poller's own stream is held off (as after a failed page): the poll pages the chat itself.
        activity.chatPoller.lastChatTime = Long.MAX_VALUE
        val job = activity.lifecycleScope.launch { pollCameraLiveChat(this, activity) }

        // Nothing before the first 30 s; then the hidden chat's page marks it unread.
        ShadowLooper.idleMainLooper(29, TimeUnit.SECONDS)
        assertEquals(0, urls.size)
        ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS)
        val dot = activity.binding.headerView.viewChatUnreadDot
        idleUntil { dot.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, dot.visibility)
        assertEquals(2, activity.userListSize)
        assertEquals(0, activity.chatAdapter!!.itemCount)
        assertEquals(true, urls[0].contains("liveChat/messages") && urls[0].contains("liveChatId=chat1"))

        // Shown, the chat is listed within the wait's next step, and the dot goes.
        activity.setChatVisible(true)
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        idleUntil { activity.chatAdapter!!.itemCount == 2 }
        assertEquals(listOf("hi m1", "hi m2"), activity.chatAdapter!!.items.map { (it as LiveChatModel).message })
        assertEquals(View.GONE, dot.visibility)
        assertEquals(2, urls.size)
        job.cancel()
    }

    private fun youTube(urls: MutableList<String>, page: () -> String) = YouTube.Builder(object : MockHttpTransport() {
        override fun buildRequest(method: String, url: String): LowLevelHttpRequest {
            urls += url
            return MockLowLevelHttpRequest(url).setResponse(MockLowLevelHttpResponse().setContentType("application/json").setContent(page()))
        }
    }, GsonFactory.getDefaultInstance(), null).build()

    @Test
    fun theMultistreamPollsItsYouTubeChatEachRound() {
        val activity = Robolectric.buildActivity(MultiCameraLiveActivity::class.java).setup().get()
        val urls = mutableListOf<String>()
        val youTube = youTube(urls) { if (urls.size == 1) """{"items":[${row("m1")}]}""" else """{"items":[${row("m1")},${row("m2")}]}""" }
        YouTubeViewModel::class.java.getDeclaredField("youtube").apply { isAccessible = true }.set(activity.youTubeViewModel, youTube)
        activity.multiStreamData = MultiStreamData(YouTubeEventData("b1", "chat1"), null, null, null)
        val job = activity.lifecycleScope.launch { pollStreams(this, activity) }

        // The clock moves on until a round asks; the rest of the round runs on other threads.
        idleUntil { if (urls.isEmpty()) ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); activity.chatAdapter!!.itemCount == 1 }
        assertEquals(listOf("hi m1"), activity.chatAdapter!!.items.map { (it as LiveChatModel).message })
        // Not live, the next round comes 30 s later and adds what the list lacks.
        idleUntil { if (urls.size < 2) ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); activity.chatAdapter!!.itemCount == 2 }
        assertEquals(listOf("hi m1", "hi m2"), activity.chatAdapter!!.items.map { (it as LiveChatModel).message })
        assertEquals(2, urls.size)
        job.cancel()
    }

    @Test
    fun theVideoLiveMarksItsHiddenChatUnreadAndListsItOnceShown() {
        val activity = Robolectric.buildActivity(YouTubeVideoLiveActivity::class.java).setup().get()
        val urls = mutableListOf<String>()
        YouTubeViewModel::class.java.getDeclaredField("youtube").apply { isAccessible = true }
            .set(activity.viewModel, youTube(urls) { """{"items":[${row("m1")},${row("m2")}]}""" })
        activity.eventData = YouTubeEventData("b1", "chat1")
        activity.chatPoller.lastChatTime = Long.MAX_VALUE
        val job = activity.lifecycleScope.launch { pollVideoLiveChat(this, activity) }
        val binding = activity.binding as LivePlayerBinding

        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS)
        idleUntil { binding.separatorView.visibility == View.VISIBLE }
        assertEquals(View.VISIBLE, binding.separatorView.visibility)
        assertEquals(2, activity.chatMessageCount)

        binding.fadingList.visibility = View.VISIBLE
        ShadowLooper.idleMainLooper(400, TimeUnit.MILLISECONDS)
        idleUntil { binding.fadingList.adapter?.itemCount == 2 }
        assertEquals(2, binding.fadingList.adapter!!.itemCount)
        assertEquals(View.GONE, binding.separatorView.visibility)
        job.cancel()
    }

    /** The video live's chat poller (YouTubeLiveCallback kind 1) streams the chat's pages into the list (CreateStarted.onPage). */
    @Test
    fun theVideoLivesChatPollerListsTheStreamedPages() {
        val activity = Robolectric.buildActivity(YouTubeVideoLiveActivity::class.java).setup().get()
        YouTubeViewModel::class.java.getDeclaredField("youtube").apply { isAccessible = true }
            .set(activity.viewModel, youTube(mutableListOf()) { """{"items":[${row("m1")},${row("m2")}],"pollingIntervalMillis":1000}""" })
        activity.eventData = YouTubeEventData("b1", "chat1")
        val job = activity.lifecycleScope.launch { pollVideoLiveChat(this, activity) }
        ShadowLooper.idleMainLooper(31, TimeUnit.SECONDS)
        val list = (activity.binding as LivePlayerBinding).fadingList
        idleUntil { list.adapter?.itemCount == 2 }
        assertEquals(2, list.adapter!!.itemCount)
        assertEquals(2, activity.chatMessageCount)
        job.cancel()
    }
}
