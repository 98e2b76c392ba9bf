package com.dalnetix.lily.live.activities.videofile

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import app.binding.LivePlayerBinding
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.FacebookLiveModel
import com.dalnetix.lily.live.model.YouTubeEventData
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import kotlinx.coroutines.runBlocking
import app.background.loadProfileCoroutine
import app.background.RestreamDataResultHandler
import app.background.loadWebChat
import net.openid.appauth.AuthState
import android.widget.TextView
import app.category.LiveCategory
import app.live.dialog2.BroadcastSetupFragment

@RunWith(RobolectricTestRunner::class)
class PlatformVideoLiveActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Opens the screen with a video already picked. */
    private fun <T : VideoFileLiveActivity> open(type: Class<T>): T {
        val screen = Robolectric.buildActivity(type, Intent(app, type)).setup().get()
        runBlocking { Uri.fromFile(java.io.File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(8)) }).getRealPathFromURIWithThumbFile(screen) }
        idle()
        return screen
    }

    private fun assertLiveTo(screen: VideoFileLiveActivity, target: String) {
        idle()
        assertTrue(screen.isStreaming())
        assertEquals(target, screen.liveManager!!.url)
        assertEquals(View.VISIBLE, (screen.binding as LivePlayerBinding).timer.visibility)
    }

    @Test
    fun withoutASignedInAccountGoLiveSaysSoAndGivesTheButtonBack() {
        for (type in listOf(YouTubeVideoLiveActivity::class.java, TwitchVideoLiveActivity::class.java,
                FacebookVideoLiveActivity::class.java, RestreamVideoLiveActivity::class.java)) {
            val screen = open(type)
            val button = (screen.binding as LivePlayerBinding).primaryButton
            button.performClick()
            idle()
            assertFalse(type.simpleName, screen.isStreaming())
            assertEquals(app.getString(R.string.live_sign_in_first), ShadowToast.getTextOfLatestToast())
            assertTrue(button.isEnabled)
        }
    }

    @Test
    fun eachDestinationSendsTheFileToItsIngestAndAFailedStepOffersTheButtonAgain() {
        val youTube = open(YouTubeVideoLiveActivity::class.java)
        youTube.showLoading()
        youTube.onEventData(DataResult.Error("quota"))
        val button = (youTube.binding as LivePlayerBinding).primaryButton
        idle()
        assertEquals("quota", youTube.window.decorView.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)!!.text.toString())
        assertEquals(app.getString(R.string.create_live), button.text.toString())
        assertTrue(button.isEnabled)
        youTube.onEventData(DataResult.Success(YouTubeEventData("b1", "c1", "rtmp://a.rtmp.youtube.com/live2", "abcd")))
        assertLiveTo(youTube, "rtmp://a.rtmp.youtube.com/live2/abcd")

        val twitch = open(TwitchVideoLiveActivity::class.java)
        twitch.onStreamKey(DataResult.Success("live_1"))
        assertLiveTo(twitch, "rtmps://live.twitch.tv:443/app/live_1")

        val facebook = open(FacebookVideoLiveActivity::class.java)
        facebook.onLiveVideo(DataResult.Success(FacebookLiveModel("v1", "rtmp://fb/rtmp/K", "rtmps://live-api-s.facebook.com:443/rtmp/K")))
        assertLiveTo(facebook, "rtmps://live-api-s.facebook.com:443/rtmp/K")

        // Restream: no key refreshes the sign-in (one that can't be refreshed ends at once) and offers the button again.
        val restream = open(RestreamVideoLiveActivity::class.java)
        restream.restreamRepository.saveAuthState(AuthState())
        restream.showLoading()
        runBlocking { RestreamDataResultHandler(restream)(DataResult.Error("expired")) }
        assertFalse(restream.isStreaming())
        assertEquals("no data, please try again", ShadowToast.getTextOfLatestToast())
        assertTrue((restream.binding as LivePlayerBinding).primaryButton.isEnabled)
        runBlocking { RestreamDataResultHandler(restream)(DataResult.Success("re_1")) }
        assertLiveTo(restream, "rtmp://live.restream.io/live/re_1")
        // Live, Restream's web chat opens in the chat box.
        runBlocking { loadWebChat(DataResult.Success("https://chat.restream.io/embed?token=t"), restream) }
        val chat = (restream.binding as LivePlayerBinding).webView
        assertEquals(View.VISIBLE, chat.visibility)
        assertEquals("https://chat.restream.io/embed?token=t", shadowOf(chat).lastLoadedUrl)
    }

    /** Facebook's live ends with its stream: stopping shows the end panel and gives the create button back. */
    @Test
    fun facebookShowsTheEndPanelWhenTheLiveEnds() {
        val facebook = open(FacebookVideoLiveActivity::class.java)
        facebook.onLiveVideo(DataResult.Success(FacebookLiveModel("v1", "rtmp://fb/rtmp/K", "rtmps://live-api-s.facebook.com:443/rtmp/K")))
        assertLiveTo(facebook, "rtmps://live-api-s.facebook.com:443/rtmp/K")
        val b = facebook.binding as LivePlayerBinding
        b.primaryButton.performClick()
        idle()
        assertFalse(facebook.isStreaming())
        assertEquals(View.VISIBLE, b.chatPanel.root.visibility)
        assertEquals(app.getString(R.string.create_live), b.primaryButton.text.toString())
    }

    /** Live on Twitch, the host panel names the channel and shows each viewer count Helix answers; an error keeps it. */
    @Test
    fun twitchShowsItsViewerCountWhileLive() {
        val twitch = open(TwitchVideoLiveActivity::class.java)
        val host = (twitch.binding as LivePlayerBinding).panelControls
        assertEquals(View.GONE, host.root.visibility)
        twitch.onStreamKey(DataResult.Success("live_1"))
        assertLiveTo(twitch, "rtmps://live.twitch.tv:443/app/live_1")
        assertEquals(View.VISIBLE, host.root.visibility)
        runBlocking { twitch.showViewerCount(DataResult.Success(42)) }
        runBlocking { twitch.showViewerCount(DataResult.Error("not live")) }
        assertEquals("42", (host.tvViewCount as TextView).text.toString())
        twitch.stopStreaming()
        idle()
        assertEquals(View.GONE, host.root.visibility)
    }

    /** Signed in on Twitch, the card names the channel and the key asked at the screen's start serves go-live at once. */
    @Test
    fun twitchGoesLiveWithTheKeyAskedWhenTheScreenOpened() {
        // No channel id: asking for the key fails at once, without the network.
        (app as com.dalnetix.lily.live.Application).component.sessionStore.get().botUser =
            com.dalnetix.lily.live.model.UserModel("TWITCH_SERVER", "ana")
        val twitch = open(TwitchVideoLiveActivity::class.java)
        assertEquals(null, twitch.loadedText)
        assertEquals("Twitch \u00b7 ana", (twitch.binding as LivePlayerBinding).infoTextThree.text.toString())
        runBlocking { loadProfileCoroutine(DataResult.Success("live_k"), twitch) }
        (twitch.binding as LivePlayerBinding).primaryButton.performClick()
        idle()
        // Signed in, go-live asks the stream input sheet first (app/live/dialog2/BroadcastSetupFragmentTest).
        val sheet = twitch.supportFragmentManager.findFragmentByTag("BroadcastSetupFragment") as BroadcastSetupFragment
        sheet.streamController!!.selector.selectedCategory = LiveCategory("509658", "Just Chatting", "")
        sheet.binding.btnOk.performClick()
        assertLiveTo(twitch, "rtmps://live.twitch.tv:443/app/live_k")
    }
}
