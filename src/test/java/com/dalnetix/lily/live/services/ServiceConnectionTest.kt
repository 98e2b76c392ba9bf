package com.dalnetix.lily.live.services

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Binder
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.preference.PreferenceManager
import com.dalnetix.lily.live.RtmpServer
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.model.VideoInfo
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowSystemClock
import org.robolectric.shadows.ShadowToast
import platforms.LocalPlatformServer
import platforms.TwitchPlatform
import rtmp.preset.DestinationStore
import rtmp.preset.RtmpDestination
import rtmp.preset.StreamOrientation
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ServiceConnectionTest {

    @get:org.junit.Rule
    val workManager = TestWorkManager()

    @org.junit.After
    fun stopPlatforms() = LocalPlatformServer.stop()

    /** The services the test started: they end with it, so that no answer of their lives' connections reaches a later test. */
    private val started = ArrayList<org.robolectric.android.controller.ServiceController<*>>()

    @org.junit.After
    fun endServices() = started.forEach { it.destroy() }

    /**
     * A service of cls started with a granted capture, live and with its indicator on screen; the custom RTMP
     * destination saved and active is the tests' RTMP server, under the stream key [key].
     */
    private fun <T : LiveStreamService> live(cls: Class<T>, key: String = RtmpServer.key("game")): T {
        val store = DestinationStore(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()), true)
        store.saveDestination(RtmpDestination("custom", RtmpServer.url, key, StreamOrientation.LANDSCAPE, "720p", 1L, 1L))
        store.setActiveDestination("custom")
        val data = Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder())
        val intent = Intent(RuntimeEnvironment.getApplication(), cls)
            .putExtra("EXTRA_MEDIA_PROJECTION_CODE", Activity.RESULT_OK)
            .putExtra("EXTRA_MEDIA_PROJECTION_DATA", data)
        val service = Robolectric.buildService(cls, intent).create().startCommand(0, 1).also { started += it }.get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        service.indicatorView = View(service)
        return service
    }

    /**
     * The custom RTMP game live publishes on the server under the destination's key while live (the capture's
     * encoder and the sound's sending to its track), is gone once the live ends, and publishes again when it resumes
     * (the menu's record button, through the RTMP stages).
     */
    @Test
    fun theRtmpStagesEndAndResumeTheLiveOverTheSameCapture() {
        val key = RtmpServer.key("game")
        val service = live(RTMPService::class.java, key)
        assertTrue(RtmpServer.awaitCondition { RtmpServer.publishing(key) && service.projectionSource?.encoder != null })
        assertTrue(RtmpServer.awaitCondition { RtmpServer.sendsAudio(key) })
        service.onButton2Click()
        assertFalse(service.isLive)
        assertEquals(View.GONE, service.indicatorView.visibility)
        assertTrue(RtmpServer.awaitCondition { !RtmpServer.publishing(key) })
        assertNull(service.projectionSource?.encoder)

        service.onButton2Click()
        assertTrue(service.isLive)
        assertEquals(View.VISIBLE, service.indicatorView.visibility)
        assertTrue(RtmpServer.awaitCondition { RtmpServer.publishing(key) })
    }

    /** A game live whose server refuses the connection (nothing listens) ends, and the user hears why. */
    @Test
    fun aRefusedGameLiveEnds() {
        val service = live(RTMPService::class.java)
        DestinationStore(PreferenceManager.getDefaultSharedPreferences(service), true)
            .saveDestination(RtmpDestination("custom", "rtmp://127.0.0.1:${RtmpServer.freePort()}/live", "k", StreamOrientation.LANDSCAPE, "720p", 1L, 1L))
        service.stopConnection()
        service.startConnection()
        assertTrue(RtmpServer.awaitCondition { !service.isLive })
        assertTrue(service.tracks.isEmpty())
        assertTrue(ShadowToast.shownToastCount() > 0)
    }

    /** A game live's end (stopConnection, as the dashboard's end button runs it) shows its summary window; back closes it. */
    @Test
    fun aGameLivesEndShowsItsSummaryWindow() {
        val service = live(RTMPService::class.java)
        service.showViewerCount(6)
        ShadowSystemClock.advanceBy(Duration.ofSeconds(42))
        service.stopConnection()
        shadowOf(Looper.getMainLooper()).idle()
        val end = service.endStreamBinding!!
        assertTrue(end.root.isAttachedToWindow)
        assertEquals("00:42", end.endSummary.tvSummaryDuration.text.toString())
        assertEquals("6 peak viewers", (end.endSummary.layoutSummaryStats.getChildAt(0) as TextView).text.toString())

        end.btnBack.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(service.endStreamBinding)
        assertFalse(end.root.isAttachedToWindow)
    }

    private val dialog = object : android.content.DialogInterface {
        override fun cancel() {}
        override fun dismiss() {}
    }

    @Test
    fun theNetworkCheckRetriesOnlyWhenOnline() {
        val service = live(RTMPService::class.java)
        val connectivity = service.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val network = connectivity.activeNetwork
        shadowOf(connectivity).setNetworkCapabilities(network, ShadowNetworkCapabilities.newInstance())
        service.stopConnection()
        NetworkCheckClickListener(service, 0).onClick(dialog, 0)
        assertEquals(service.getString(com.dalnetix.lily.live.R.string.check_network), ShadowToast.getTextOfLatestToast())
        assertFalse(service.isLive)

        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(network, online)
        NetworkCheckClickListener(service, 1).onClick(dialog, 0)
        assertTrue(service.isLive)
    }

    /**
     * The Twitch game live, signed in on the replacement of Twitch's servers: it publishes under the channel's stream
     * key on the test's RTMP server (the replacement's ingest) and is gone after the end; the token's retry follows.
     */
    @Test
    fun twitchGoesLiveWithItsTokenAndRetriesWhenTheTokenFails() {
        val app = RuntimeEnvironment.getApplication() as com.dalnetix.lily.live.Application
        val twitch = TwitchPlatform.pointApp(app, LocalPlatformServer.start())
        val page = java.net.URL(LocalPlatformServer.start().baseUrl +
            "/twitch/id/oauth2/authorize?client_id=c&redirect_uri=http://localhost&consent=allow&login=lily").openConnection() as java.net.HttpURLConnection
        page.instanceFollowRedirects = false
        val token = page.getHeaderField("Location").substringAfter("access_token=").substringBefore('&')
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("twitch_ingest", RtmpServer.url).commit()
        app.component.sharedPrefsStore.get().prefs.edit().putString("KEY_TWITCH_ACCESS_TOKEN", token).commit()
        val channel = twitch.channel("lily")
        app.component.sessionStore.get().botUser = UserModel("TWITCH_SERVER", "lily", CLIENT_ID = channel.id, ACCOUNT_ID = "lily")
        val service = live(TwitchService::class.java)
        assertTrue(RtmpServer.awaitCondition { RtmpServer.publishing(channel.streamKey) })
        service.stopConnection()
        assertTrue(RtmpServer.awaitCondition { !RtmpServer.publishing(channel.streamKey) })
        TwitchTokenCollector(service, null).invoke(DataResult.Success("token"), null)
        assertEquals("token", service.accessToken)
        assertTrue(service.isLive)

        TwitchTokenCollector(service, null).invoke(DataResult.Error("expired"), null)
        assertEquals("expired", ShadowToast.getTextOfLatestToast())
        assertTrue(service.isLive)

        TwitchViewerCountCollector(service, null).invoke(DataResult.Success(12), null)
        TwitchViewerCountCollector(service, null).invoke(DataResult.Error("quota"), null)
        assertEquals(12, service.viewerCount)
    }

    @Test
    fun aFinishedVideoInfoFetchKeepsItsDetailsOrNoneOnError() {
        val service = Robolectric.buildService(YouTubeService::class.java).create().get()
        YouTubeVideoInfoLambda(service, null).invoke(DataResult.Success(VideoInfo(title = "My live")), null)
        assertEquals("My live", service.videoInfo?.title)
        YouTubeVideoInfoLambda(service, null).invoke(DataResult.Error("quota"), null)
        assertNull(service.videoInfo)
        assertNull(service.videoInfoRequest)
    }
}
