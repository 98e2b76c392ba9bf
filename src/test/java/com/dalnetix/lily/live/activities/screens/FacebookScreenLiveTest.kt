package com.dalnetix.lily.live.activities.screens

import android.content.ComponentName
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import app.di.ItemListHolder
import com.dalnetix.lily.live.RtmpServer
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.services.ScreenStreamBinder
import com.dalnetix.lily.live.services.ScreenStreamService
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import messages.FacebookPageEvent
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertSame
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
import java.util.concurrent.CopyOnWriteArrayList

/** The older Facebook screen live against the Graph replacement: its Go Live, its comment poll and its end's reaction count. */
@RunWith(RobolectricTestRunner::class)
class FacebookScreenLiveTest {
    private val app = RuntimeEnvironment.getApplication()
    private val heard = CopyOnWriteArrayList<Any>()

    /** What the screen posts on the app's event bus. */
    inner class Listener {
        @Subscribe
        fun on(event: ItemListHolder) {
            heard.add(event)
        }

        @Subscribe
        fun on(event: FacebookPageEvent) {
            heard.add(event)
        }
    }

    private val listener = Listener()

    /** A user's consent (Allow) on the login dialog: the redirect carries the new user's token. */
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
        EventBus.getDefault().unregister(listener)
        AccessToken.setCurrentAccessToken(null)
        FacebookSdk.setFacebookDomain("facebook.com")
    }

    @Test
    fun theGoLiveStreamsToItsLiveVideoWhoseCommentsArePolledAndWhoseEndPostsItsReactions() {
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java)
        val graph = FacebookPlatform.pointApp(RtmpServer.url)
        val token = consent(graph)
        val user = FacebookPlatform.user(token)!!
        AccessToken.setCurrentAccessToken(AccessToken(token, FacebookSdk.getApplicationId(), user.id, null, null, null, null, null, null, null))
        EventBus.getDefault().register(listener)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val internet = ShadowNetworkCapabilities.newInstance()
        shadowOf(internet).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, internet)

        // The service of a Facebook screen live, with the Facebook screen bound to it.
        val intent = Intent(app, ScreenStreamService::class.java).putExtra("SERVER", "FACEBOOK_SERVER")
        val service = Robolectric.buildService(ScreenStreamService::class.java, intent).create().startCommand(0, 1).get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, ScreenStreamService::class.java), ScreenStreamBinder(service))
        val screen = Robolectric.buildActivity(FacebookScreenActivity::class.java).create().get()
        shadowOf(Looper.getMainLooper()).idle()
        assertSame(screen, service.screenActivity)

        // The set-up panel's Go Live makes the live video on the user's timeline and streams to it.
        service.titleInput.setText("Desk tour")
        service.goLiveButton.performClick()
        waitFor { screen.isStreaming }
        val live = FacebookPlatform.liveVideo(screen.liveVideoId)!!
        assertEquals("Desk tour", live.title)
        assertTrue(RtmpServer.publishing(live.streamUrl.substringAfterLast('/')))

        // A viewer's comment: the poll reads it 30 s on and posts the comments.
        val post = URL("$graph/v16.0/${live.id}/comments").openConnection() as HttpURLConnection
        post.doOutput = true
        post.outputStream.use { it.write("message=Hello&access_token=${consent(graph)}".toByteArray()) }
        assertEquals(200, post.responseCode)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30))
        waitFor { heard.any { it is ItemListHolder } }
        assertEquals(listOf("Hello"), screen.commentItems.map { (it as LiveChatModel).message })

        // The menu's STOP: the live video ends, and its reaction count comes back with its thumbnail.
        service.stopStream()
        waitFor { heard.any { it is FacebookPageEvent } }
        val event = heard.filterIsInstance<FacebookPageEvent>().single()
        assertEquals("VOD", live.status)
        assertEquals(0, event.pageIndex)
        assertEquals("Desk tour", event.title)
        assertTrue(event.streamUri.contains("/" + live.videoId + "/picture"))
    }
}
