package com.dalnetix.lily.live.activities.camera

import android.Manifest
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import android.view.View
import com.dalnetix.lily.live.RtmpServer
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import io.reactivex.rxjava3.plugins.RxJavaPlugins
import io.reactivex.rxjava3.schedulers.TestScheduler
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import platforms.FacebookPlatform
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.util.concurrent.TimeUnit

/** The older Facebook camera screen against the Graph replacement: its Create, its live's comments and viewers, and the ended video. */
@RunWith(RobolectricTestRunner::class)
class FacebookCameraActivityTest {
    private val app = RuntimeEnvironment.getApplication()
    /** The polls' clock (RxJava's interval timers). */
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
    fun itsCreateStreamsToANewLiveVideoShowsItsCommentsAndViewersAndTheEndedVideo() {
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java)
        Robolectric.setupContentProvider(com.squareup.picasso.PicassoProvider::class.java)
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

        // Opened (as the older home's Facebook camera live opens it): the user's own profile is the destination.
        val screen = Robolectric.buildActivity(FacebookCameraActivity::class.java).setup().get()
        waitFor { screen.pageAccounts.isNotEmpty() }
        assertEquals(user.name, screen.accountNameText.text.toString())
        assertEquals(View.VISIBLE, screen.privacyLayout.visibility)

        screen.descriptionInput.setText("Evening walk")
        screen.createButton.performClick()
        waitFor { screen.streamSession?.isStreaming == true }
        val live = FacebookPlatform.liveVideo(screen.facebookStream!!.liveVideoId!!)!!
        assertEquals("Evening walk", live.description)
        assertEquals(live.streamUrl.substringAfterLast('/'), screen.streamConfig.streamKey)

        // A viewer comments: the next poll (30 s on) shows the comment and the viewer count.
        val post = URL("$graph/v16.0/${live.id}/comments").openConnection() as HttpURLConnection
        post.doOutput = true
        post.outputStream.use { it.write("message=Hello&access_token=${consent(graph)}".toByteArray()) }
        assertEquals(200, post.responseCode)
        clock.advanceTimeBy(30, TimeUnit.SECONDS)
        waitFor { screen.chatAdapter.messages.isNotEmpty() && screen.viewerCountText.text.toString() == "1" }
        assertEquals("Hello", screen.chatAdapter.messages.single().message)
        assertEquals("1", screen.viewerCountText.text.toString())

        // The live's end: the live video ends and the ended video's details are shown.
        screen.streamSession.stop()
        waitFor { screen.videoLink != null }
        assertEquals("VOD", live.status)
        assertEquals(View.VISIBLE, screen.videoInfoLayout.visibility)
        assertEquals(live.title, screen.videoTitleText.text.toString())
        assertTrue(screen.videoLink!!.endsWith("/videos/" + live.videoId))
        assertNull(screen.facebookStream)
    }
}
