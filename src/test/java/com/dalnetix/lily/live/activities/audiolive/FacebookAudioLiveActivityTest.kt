package com.dalnetix.lily.live.activities.audiolive

import android.os.Looper
import app.live.audio.FacebookChatListLoader
import app.live.audio.FacebookStreamCreator
import app.live.audio.FacebookViewerCountUpdater
import android.view.View
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.FacebookStream
import androidx.lifecycle.lifecycleScope
import com.dalnetix.lily.live.services.LiveChatVisibilityCoroutine
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import player.state.StreamStatus
import java.time.Duration

/** Audio-only live on Facebook: a live video is created first, the stream goes to its ingest, its end asks for a new one. */
@RunWith(RobolectricTestRunner::class)
class FacebookAudioLiveActivityTest {
    @Test
    fun theCreatedLiveVideoIsStreamedToAndItsEndAsksForANewOne() {
        val screen = Robolectric.buildActivity(FacebookAudioLiveActivity::class.java).setup().get()
        val binding = screen.binding
        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))

        binding.btnGoLive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(screen.getString(R.string.live_sign_in_first), ShadowToast.getTextOfLatestToast())
        assertNull(screen.streamSession)

        // The live video as the Graph API created it: kept, and saved for the screen's re-creation.
        @Suppress("UNCHECKED_CAST")
        val created = FacebookStreamCreator(screen, "Morning show", null) as suspend (DataResult<*>) -> Unit
        val ingest = "rtmps://live-api-s.facebook.com:443/rtmp/FB-42"
        runBlocking { created(DataResult.Success(FacebookStream(id = "42", streamUrl = ingest))) }
        assertEquals("42", screen.streamData?.liveVideoId)
        assertEquals("Morning show", screen.liveTitle)
        assertNotNull(screen.getLiveViewModel().savedStateHandle.get<String>("STREAM_DATA_KEY"))

        ShadowSystemClock.advanceBy(Duration.ofSeconds(2))
        binding.btnGoLive.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(ingest, screen.streamConfig)
        assertNotNull(screen.streamSession)

        // The stop ends the live video on Facebook first (FacebookAudioLiveLoader mode 0, on the IO dispatcher).
        screen.handleStreamEvent(StreamStatus(0, null))
        for (i in 0 until 100) {
            shadowOf(Looper.getMainLooper()).idle()
            if (screen.streamData == null) break
            Thread.sleep(20)
        }
        assertNull(screen.streamData)
        assertNull(screen.getLiveViewModel().savedStateHandle.get<String>("STREAM_DATA_KEY"))
        assertEquals(screen.getString(R.string.create_live), binding.btnGoLive.text.toString())
    }

    @Test
    fun onceLiveTheChatPollsAnswerReplacesTheListAndTheViewerPollSetsTheCount() {
        val screen = Robolectric.buildActivity(FacebookAudioLiveActivity::class.java).setup().get()
        screen.addChatMessage(LiveChatModel().apply { message = "old" })
        // Facebook reports the video live (FacebookLiveStatusLambda): the chat button shows, the chat input with it.
        screen.lifecycleScope.launch(block = LiveChatVisibilityCoroutine(screen, true, null, 14) as suspend CoroutineScope.() -> Unit)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.VISIBLE, screen.binding.tvChatInput.visibility)
        assertEquals(screen.getString(R.string.start_live), screen.binding.btnGoLive.text.toString())
        assertEquals(View.VISIBLE, screen.binding.ivChat.visibility)

        @Suppress("UNCHECKED_CAST")
        val chat = FacebookChatListLoader(screen, null) as suspend (Any?) -> Any?
        @Suppress("UNCHECKED_CAST")
        val viewers = FacebookViewerCountUpdater(screen, null) as suspend (Any?) -> Any?
        val comments = listOf(LiveChatModel().apply { message = "hi" }, LiveChatModel().apply { message = "hello" })
        runBlocking {
            chat(DataResult.Success(comments))
            viewers(DataResult.Success(7))
            viewers(DataResult.Error("offline", null))
        }
        assertEquals(2, screen.chatAdapter!!.itemCount)
        assertEquals("7", (screen.binding.hostInfo.tvViewCount as android.widget.TextView).text.toString())
    }

    @Test
    fun whileStreamingTheLiveVideosStreamedCommentsJoinTheChat() {
        val screen = Robolectric.buildActivity(FacebookAudioLiveActivity::class.java).setup().get()
        screen.handleStreamEvent(StreamStatus(3, null))
        shadowOf(Looper.getMainLooper()).idle()
        screen.lifecycleScope.launch { screen.getFacebookViewModel().commentChannel.send(LiveChatModel().apply { message = "hi" }) }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(1, screen.chatAdapter!!.itemCount)
    }
}
