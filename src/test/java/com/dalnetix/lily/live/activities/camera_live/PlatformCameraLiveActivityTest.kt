package com.dalnetix.lily.live.activities.camera_live

import com.dalnetix.lily.live.RtmpServer
import android.content.Intent
import android.os.Looper
import android.view.View
import androidx.lifecycle.lifecycleScope
import app.binding.CameraLiveBinding
import app.live.audio.collectCameraStreams
import app.di.AppComponent2
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.FacebookLiveModel
import com.dalnetix.lily.live.model.MultiStreamData
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.model.YouTubeEventData
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import app.live.ui2.TwitchConnectCoroutine
import app.live.ui2.LiveStatusSuspendLambda
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import provider.ComponentProvider2

/** The platform camera screens: each goes live to the address its platform answers, and says so when it can't. */
@RunWith(RobolectricTestRunner::class)
class PlatformCameraLiveActivityTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun <T : CameraLiveActivity> open(type: Class<T>, intent: Intent = Intent(app, type)): T {
        val screen = Robolectric.buildActivity(type, intent).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        return screen
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** The live goes to [target] and runs (the tests' RTMP server takes lives to the platforms' ingests). */
    private fun assertLiveTo(screen: CameraLiveActivity, target: Any) {
        RtmpServer.awaitStarted(screen)
        assertEquals(target, screen.streamSession!!.config)
        assertEquals(3, screen.streamSession!!.status.state)
        assertEquals(View.VISIBLE, screen.getBinding<CameraLiveBinding>().ivEndLive.visibility)
    }

    @Test
    fun withoutASignedInAccountGoLiveSaysSoAndStaysReady() {
        for (type in listOf(YouTubeCameraLiveActivity::class.java, TwitchCameraLiveActivity::class.java,
                FacebookCameraLiveActivity::class.java, RestreamCameraLiveActivity::class.java)) {
            val screen = open(type)
            screen.getBinding<CameraLiveBinding>().btnGoLive.performClick()
            idle()
            assertNull(type.simpleName, screen.streamSession)
            assertEquals(app.getString(R.string.live_sign_in_first), ShadowToast.getTextOfLatestToast())
            assertTrue(screen.getBinding<CameraLiveBinding>().btnGoLive.isEnabled)
        }
    }

    @Test
    fun aYouTubeChannelAccountGoesLiveOnlyWithItsSavedSignInNotThePersonalToken() {
        val users = (ComponentProvider2.get(app) as AppComponent2).sessionStore.get()
        users.streamerUser = UserModel("YOUTUBE_SERVER", "channel", IS_PERSONAL = false, ACCESS_TOKEN = "personal-token")
        val screen = open(YouTubeCameraLiveActivity::class.java)
        screen.getBinding<CameraLiveBinding>().btnGoLive.performClick()
        idle()
        assertNull(screen.streamSession)
        assertEquals(app.getString(R.string.live_sign_in_first), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun youTubeStreamsToTheBoundStreamAndAFailedCreateOffersCreateLiveAgain() {
        val screen = open(YouTubeCameraLiveActivity::class.java)
        screen.disableGoLiveButton()
        screen.onEventData(DataResult.Error("quota"))
        val button = screen.getBinding<CameraLiveBinding>().btnGoLive
        assertEquals("quota", ShadowToast.getTextOfLatestToast())
        assertEquals(app.getString(R.string.create_live), button.text.toString())
        assertTrue(button.isEnabled)

        val key = RtmpServer.key("abcd")
        screen.onEventData(DataResult.Success(YouTubeEventData("b1", "c1", "rtmp://a.rtmp.youtube.com/live2", key)))
        assertLiveTo(screen, "rtmp://a.rtmp.youtube.com/live2/$key")
        assertTrue(RtmpServer.publishing(key))
        assertEquals("b1", screen.eventData!!.broadcastId)
    }

    @Test
    fun aScheduledYouTubeBroadcastFromTheLiveListGoesLiveOnItsBoundStream() {
        val key = RtmpServer.key("sched")
        val event = YouTubeEventData("b9", "c9", "rtmp://a.rtmp.youtube.com/live2", key)
        val screen = open(YouTubeCameraLiveActivity::class.java,
            Intent(app, YouTubeCameraLiveActivity::class.java).putExtra("STREAM_GO_LIVE_KEY", event.convertToJson()))
        screen.prepareLiveStream()
        assertLiveTo(screen, "rtmp://a.rtmp.youtube.com/live2/$key")
        assertEquals("b9", screen.eventData!!.broadcastId)
        assertNull(screen.scheduledEvent)
    }

    @Test
    fun theRestreamLivesChatIsItsWebChatWhichTheChatButtonShowsAndHides() {
        val restream = open(RestreamCameraLiveActivity::class.java)
        val binding = restream.getBinding<CameraLiveBinding>()
        restream.onWebChatUrl(DataResult.Error("expired"))
        assertEquals("load web chat failed: expired", ShadowToast.getTextOfLatestToast())
        restream.onWebChatUrl(DataResult.Success("https://chat.restream.io/embed"))
        assertEquals("https://chat.restream.io/embed", shadowOf(binding.webChatBox).lastLoadedUrl)
        assertEquals(View.VISIBLE, binding.webChatBox.visibility)
        assertEquals(View.GONE, binding.chatBox.visibility)
        binding.headerView.ivChat.performClick()
        assertEquals(View.GONE, binding.webChatBox.visibility)
        binding.headerView.ivChat.performClick()
        assertEquals(View.VISIBLE, binding.webChatBox.visibility)
    }

    @Test
    fun twitchFacebookAndRestreamStreamToTheirIngests() {
        val twitch = open(TwitchCameraLiveActivity::class.java)
        @Suppress("UNCHECKED_CAST")
        val twitchKey = RtmpServer.key("live")
        runBlocking { (TwitchConnectCoroutine(twitch, null) as suspend (Any?) -> Any?)(DataResult.Success(twitchKey)) }
        assertLiveTo(twitch, "rtmps://live.twitch.tv:443/app/$twitchKey")

        val facebook = open(FacebookCameraLiveActivity::class.java)
        val facebookKey = RtmpServer.key("K")
        facebook.onLiveVideo(DataResult.Success(FacebookLiveModel("v1", "rtmp://fb/rtmp/$facebookKey", "rtmps://live-api-s.facebook.com:443/rtmp/$facebookKey")))
        assertLiveTo(facebook, "rtmps://live-api-s.facebook.com:443/rtmp/$facebookKey")

        val restream = open(RestreamCameraLiveActivity::class.java)
        restream.onStreamKey(DataResult.Error("expired"))
        assertNull(restream.streamSession)
        val restreamKey = RtmpServer.key("re")
        restream.onStreamKey(DataResult.Success(restreamKey))
        assertLiveTo(restream, "rtmp://live.restream.io/live/$restreamKey")
    }

    @Test
    fun multistreamLeavesOutAndTellsThePlatformThatDidNotConnect() {
        val intent = Intent(app, MultiCameraLiveActivity::class.java)
            .putExtra("youtube_enabled", true).putExtra("facebook_enabled", true).putExtra("twitch_enabled", true)
        val screen = open(MultiCameraLiveActivity::class.java, intent)
        // The platforms' answers are sorted into the stream data as the screen sorts them; a refusal's message is told.
        val (youTubeKey, twitchKey) = RtmpServer.key("k1") to RtmpServer.key("tw")
        val answers = arrayOf<Any?>(DataResult.Success(YouTubeEventData("b1", null, "rtmp://yt/live2", youTubeKey)),
            DataResult.Error("Facebook refused"), DataResult.Success(twitchKey), null)
        screen.lifecycleScope.launch { collectCameraStreams(screen, FlowCollector { LiveStatusSuspendLambda(screen, 1)(it) }, answers) }
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(ShadowToast.showedToast("Facebook refused"))
        assertTrue(ShadowToast.showedToast("Connect Facebook failed"))
        assertLiveTo(screen, listOf("rtmp://yt/live2/$youTubeKey", "rtmps://live.twitch.tv:443/app/$twitchKey"))
        assertTrue(RtmpServer.publishing(youTubeKey) && RtmpServer.publishing(twitchKey))
        // The created live's share links are offered.
        assertTrue(screen.supportFragmentManager.findFragmentByTag("ShareLinksDialog") != null)

        val none = open(MultiCameraLiveActivity::class.java, intent)
        runBlocking { LiveStatusSuspendLambda(none, 1)(MultiStreamData(null, null, null, null)) }
        assertNull(none.streamSession)
        assertTrue(none.getBinding<CameraLiveBinding>().btnGoLive.isEnabled)
    }
}
