package com.dalnetix.lily.live.activities.videofile

import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import app.binding.LivePlayerBinding
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.RtmpServer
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
import android.app.AlertDialog
import android.content.DialogInterface
import com.google.api.client.googleapis.json.GoogleJsonError
import com.google.api.client.googleapis.json.GoogleJsonResponseException
import com.google.api.client.http.HttpHeaders
import com.google.api.client.http.HttpResponseException
import org.robolectric.shadows.ShadowAlertDialog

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

    /** The screen sends to [target] and is live once the server accepted the publish. */
    private fun assertLiveTo(screen: VideoFileLiveActivity, target: String) {
        assertEquals(target, screen.liveManager!!.url)
        assertTrue(RtmpServer.awaitCondition { (screen.binding as LivePlayerBinding).timer.visibility == View.VISIBLE })
        assertTrue(screen.isStreaming())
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
        assertEquals("quota", ShadowToast.getTextOfLatestToast())
        assertEquals(app.getString(R.string.create_live), button.text.toString())
        assertTrue(button.isEnabled)
        // The created broadcast goes live at once over RTMPS on its ingest host (YouTubeLiveCallback kind 2); an ingest on
        // this machine (the replacement's) reaches the RTMP server all the same, which speaks no TLS.
        val youTubeKey = RtmpServer.key("pv1")
        youTube.onEventData(DataResult.Success(YouTubeEventData("b1", "c1", RtmpServer.url, youTubeKey)))
        assertLiveTo(youTube, "rtmps://127.0.0.1:443/live/$youTubeKey")

        val twitch = open(TwitchVideoLiveActivity::class.java)
        val twitchKey = RtmpServer.key("live")
        twitch.onStreamKey(DataResult.Success(twitchKey))
        assertLiveTo(twitch, "rtmps://live.twitch.tv:443/app/$twitchKey")

        val facebook = open(FacebookVideoLiveActivity::class.java)
        facebook.onLiveVideo(DataResult.Success(FacebookLiveModel("v1", RtmpServer.url + "/pv2")))
        assertLiveTo(facebook, RtmpServer.url + "/pv2")

        // Restream: no key refreshes the sign-in (one that can't be refreshed ends at once) and offers the button again.
        val restream = open(RestreamVideoLiveActivity::class.java)
        restream.viewModel.restreamRepository.saveAuthState(AuthState())
        restream.showLoading()
        runBlocking { RestreamDataResultHandler(restream)(DataResult.Error("expired")) }
        assertFalse(restream.isStreaming())
        assertEquals("no data, please try again", ShadowToast.getTextOfLatestToast())
        assertTrue((restream.binding as LivePlayerBinding).primaryButton.isEnabled)
        val restreamKey = RtmpServer.key("re")
        runBlocking { RestreamDataResultHandler(restream)(DataResult.Success(restreamKey)) }
        assertLiveTo(restream, "rtmp://live.restream.io/live/$restreamKey")
        // Live, Restream's web chat opens in the chat box.
        runBlocking { loadWebChat(DataResult.Success("https://chat.restream.io/embed?token=t"), restream) }
        val chat = (restream.binding as LivePlayerBinding).webView
        assertEquals(View.VISIBLE, chat.visibility)
        assertEquals("https://chat.restream.io/embed?token=t", shadowOf(chat).lastLoadedUrl)
    }

    /** YouTube's API error is told in its dialog; at the broadcast limit, its button leaves the screen as a paused live. */
    @Test
    fun youTubesApiErrorIsToldInItsDialog() {
        val youTube = open(YouTubeVideoLiveActivity::class.java)
        val limit = GoogleJsonResponseException(HttpResponseException.Builder(403, "Forbidden", HttpHeaders()),
            GoogleJsonError().apply { errors = listOf(GoogleJsonError.ErrorInfo().apply { reason = "userBroadcastsExceedLimit" }) })
        youTube.onEventData(DataResult.Error("createBroadcast error", limit))
        idle()
        val dialog = ShadowAlertDialog.getLatestDialog() as AlertDialog
        assertEquals(app.getString(R.string.broadcast_limit_msg), dialog.findViewById<TextView>(android.R.id.message)!!.text.toString())
        dialog.getButton(DialogInterface.BUTTON_NEUTRAL).performClick()
        idle()
        assertTrue(youTube.isFinishing)
        assertTrue(shadowOf(youTube).resultIntent.getBooleanExtra("IS_PAUSE_STREAM", false))
    }

    /** Facebook's live ends with its stream: stopping shows the end panel and gives the create button back. */
    @Test
    fun facebookShowsTheEndPanelWhenTheLiveEnds() {
        val facebook = open(FacebookVideoLiveActivity::class.java)
        facebook.onLiveVideo(DataResult.Success(FacebookLiveModel("v1", RtmpServer.url + "/pv3")))
        assertLiveTo(facebook, RtmpServer.url + "/pv3")
        val b = facebook.binding as LivePlayerBinding
        b.primaryButton.performClick()
        assertTrue(RtmpServer.awaitCondition { b.chatPanel.root.visibility == View.VISIBLE })
        assertFalse(facebook.isStreaming())
        assertEquals(app.getString(R.string.create_live), b.primaryButton.text.toString())
    }

    /** A cover over 10 MB is compressed by id.zelory's Compressor (a0.o0, ValueMapper kind 23) before Facebook's live is asked for. */
    @Test
    fun facebooksLargeCoverIsCompressedBeforeTheLiveIsCreated() {
        val facebook = open(FacebookVideoLiveActivity::class.java)
        val cover = java.io.File(app.filesDir, "cover.jpg").apply { writeBytes(ByteArray(10_485_761)) }
        facebook.createLive(com.dalnetix.lily.live.model.StreamInputModel("t", null, cover, null))
        idle()
        val button = (facebook.binding as LivePlayerBinding).primaryButton
        assertFalse(button.isEnabled)
        // Not signed in, the create step fails once the cover was readied, and gives the button back.
        assertTrue(RtmpServer.awaitCondition { button.isEnabled })
        val compressed = java.io.File(app.cacheDir, "compressor/cover.jpg")
        assertTrue(compressed.length() in 1..10_485_760)
    }

    /** Live on Twitch, the host panel names the channel and shows each viewer count Helix answers; an error keeps it. */
    @Test
    fun twitchShowsItsViewerCountWhileLive() {
        val twitch = open(TwitchVideoLiveActivity::class.java)
        val host = (twitch.binding as LivePlayerBinding).panelControls
        assertEquals(View.GONE, host.root.visibility)
        val key = RtmpServer.key("live")
        twitch.onStreamKey(DataResult.Success(key))
        assertLiveTo(twitch, "rtmps://live.twitch.tv:443/app/$key")
        assertEquals(View.VISIBLE, host.root.visibility)
        runBlocking { twitch.showViewerCount(DataResult.Success(42)) }
        runBlocking { twitch.showViewerCount(DataResult.Error("not live")) }
        assertEquals("42", (host.tvViewCount as TextView).text.toString())
        twitch.stopStreaming()
        assertTrue(RtmpServer.awaitCondition { host.root.visibility == View.GONE })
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
        val key = RtmpServer.key("live")
        runBlocking { loadProfileCoroutine(DataResult.Success(key), twitch) }
        (twitch.binding as LivePlayerBinding).primaryButton.performClick()
        idle()
        // Signed in, go-live asks the stream input sheet first (app/live/dialog2/BroadcastSetupFragmentTest).
        val sheet = twitch.supportFragmentManager.findFragmentByTag("BroadcastSetupFragment") as BroadcastSetupFragment
        sheet.streamController!!.selector.selectedCategory = LiveCategory("509658", "Just Chatting", "")
        sheet.binding.btnOk.performClick()
        assertLiveTo(twitch, "rtmps://live.twitch.tv:443/app/$key")
    }
}
