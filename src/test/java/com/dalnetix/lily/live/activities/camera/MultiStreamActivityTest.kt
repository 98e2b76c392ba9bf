package com.dalnetix.lily.live.activities.camera

import android.Manifest
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import androidx.preference.PreferenceManager
import app.live.callbacks.MultiStreamViewTask
import com.dalnetix.lily.live.RtmpServer
import com.dalnetix.lily.live.model.LiveChatModel
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast
import platforms.FacebookPlatform
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The older multistream camera screen: its Create goes live to Facebook and the custom RTMP server at once, with the combined chat and audience. */
@RunWith(RobolectricTestRunner::class)
class MultiStreamActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    private val clock = TestScheduler()

    private fun consent(graph: String): String {
        val page = URL("$graph/v16.0/dialog/oauth?client_id=${FacebookSdk.getApplicationId()}&redirect_uri=fbconnect://success" +
            "&response_type=token,signed_request,graph_domain&state=s1&consent=allow").openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        return Uri.parse("http://x/?" + Uri.parse(page.getHeaderField("Location")).encodedFragment).getQueryParameter("access_token")!!
    }

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        }
    }

    @After
    fun signOut() {
        RxJavaPlugins.reset()
        AccessToken.setCurrentAccessToken(null)
        FacebookSdk.setFacebookDomain("facebook.com")
    }

    @Test
    fun itsCreateGoesLiveToFacebookAndTheRtmpServerWithTheCombinedChatAndAudience() {
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java)
        RxJavaPlugins.setComputationSchedulerHandler { clock }
        val graph = FacebookPlatform.pointApp(RtmpServer.url)
        val token = consent(graph)
        val user = FacebookPlatform.user(token)!!
        AccessToken.setCurrentAccessToken(AccessToken(token, FacebookSdk.getApplicationId(), user.id, null, null, null, null, null, null, null))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)
        val ownKey = RtmpServer.key("own")
        PreferenceManager.getDefaultSharedPreferences(app).edit().putString("CUSTOM_RTMP_URL", RtmpServer.url)
            .putString("CUSTOM_RTMP_STREAMKEY", ownKey).commit()

        // Opened as the image picker hands back a multistream with Facebook and the custom RTMP server on.
        val intent = Intent(app, MultiStreamActivity::class.java).putExtra("facebook_enabled", true).putExtra("custom_rtmp_enabled", true)
        val screen = Robolectric.buildActivity(MultiStreamActivity::class.java, intent).setup().get()
        screen.nameInput.setText("Both")
        screen.createButton.performClick()
        waitFor { screen.streamSession?.isStreaming == true }
        val live = FacebookPlatform.liveVideo(screen.multiStreamData!!.facebookStream!!.id!!)!!
        assertEquals("Both", live.title)
        assertTrue(RtmpServer.publishing(live.streamUrl.substringAfterLast('/')))
        assertTrue(RtmpServer.publishing(ownKey))

        // A viewer's Facebook comment: the next poll (30 s on) adds it to the combined chat, and the audience counts them.
        val post = URL("$graph/v16.0/${live.id}/comments").openConnection() as HttpURLConnection
        post.doOutput = true
        post.outputStream.use { it.write("message=Hello&access_token=${consent(graph)}".toByteArray()) }
        assertEquals(200, post.responseCode)
        clock.advanceTimeBy(30, TimeUnit.SECONDS)
        waitFor { screen.chatAdapter.messages.isNotEmpty() && screen.facebookAudienceText.text.toString() == "1" }
        assertEquals(listOf("Hello"), screen.chatAdapter.messages.map(LiveChatModel::message))
        assertEquals("1", screen.viewerCountText.text.toString())
        assertEquals("1", screen.facebookAudienceText.text.toString())
    }

    @Test
    fun aChatRowsDeleteThatYouTubeRefusesIsToldAndTheRowStays() {
        val screen = Robolectric.buildActivity(MultiStreamActivity::class.java).setup().get()
        screen.chatAdapter.addMessage(LiveChatModel().apply { messageId = "m1"; message = "Hi"; server = "YOUTUBE_SERVER" })

        // No YouTube account is signed in: the delete fails, the error is shown and the row stays.
        screen.onDeleteMessage("m1")
        waitFor { ShadowToast.shownToastCount() > 0 }
        assertEquals(1, ShadowToast.shownToastCount())
        assertEquals(listOf("m1"), screen.chatAdapter.messages.map(LiveChatModel::messageId))
    }

    @Test
    fun theLiveLayoutShowsTheAdPanelByTheAdsFlagAndTheStatsPanelByTheStatsFlag() {
        val screen = Robolectric.buildActivity(MultiStreamActivity::class.java).setup().get()
        screen.adPanel = View(screen)
        screen.statsPanel = View(screen)
        screen.adsVisible = true
        MultiStreamViewTask(screen, 2).run()
        assertEquals(View.VISIBLE, screen.adPanel.visibility)
        assertEquals(View.GONE, screen.statsPanel.visibility)
    }
}
