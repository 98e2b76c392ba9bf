package com.dalnetix.lily.live.activities.camera_live

import com.dalnetix.lily.live.RtmpServer
import android.Manifest
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.content.Intent
import android.view.View
import androidx.fragment.app.DialogFragment
import com.dalnetix.lily.live.R
import com.facebook.CustomTabActivity
import com.facebook.CustomTabMainActivity
import com.facebook.FacebookActivity
import platforms.BrowserSignIn
import android.os.Looper
import app.binding.CameraLiveBinding
import app.live.ui.GoLiveFragment
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel
import com.dalnetix.lily.live.model.PlatformModel
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.ui.home.HomeActivity
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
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
import platforms.FacebookPlatform
import player.state.StreamStatus
import androidx.preference.PreferenceManager
import rtmp.preset.DestinationStore
import rtmp.preset.RtmpDestination
import rtmp.preset.StreamOrientation
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration

/** Facebook against the replacement: signed in from the Home row, the camera live creates its live video, shows its comments and ends it. */
@RunWith(RobolectricTestRunner::class)
class FacebookGoLiveTest {
    private val app = RuntimeEnvironment.getApplication()

    /** A user's consent (Allow) on the login dialog: the SDK's redirect carries the new user's token. */
    private fun consent(graph: String): String {
        val page = URL("$graph/v16.0/dialog/oauth?client_id=${FacebookSdk.getApplicationId()}&redirect_uri=fbconnect://success" +
            "&response_type=token,signed_request,graph_domain&state=s1&consent=allow").openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        val values = Uri.parse("http://x/?" + Uri.parse(page.getHeaderField("Location")).encodedFragment)
        assertEquals("s1", values.getQueryParameter("state"))
        return values.getQueryParameter("access_token")!!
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
        AccessToken.setCurrentAccessToken(null)
        FacebookSdk.setFacebookDomain("facebook.com")
    }

    @Test
    fun theCameraLiveCreatesItsLiveVideoShowsItsCommentsAndEndsIt() {
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java)
        val graph = FacebookPlatform.pointApp(RtmpServer.url)
        BrowserSignIn.phone()
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val goLive = home.currentFragment as GoLiveFragment

        // Not signed in: the row's login method sheet; its app login opens the SDK's login, whose custom tab opens the
        // login dialog in the browser, where the user consents; the redirect comes back to the tab, its result to the SDK.
        goLive.onPlatformClick(PlatformModel("FACEBOOK_SERVER"))
        shadowOf(Looper.getMainLooper()).idle()
        (home.supportFragmentManager.findFragmentByTag("DialogFacebookLoginBehavior") as DialogFragment).requireView()
            .findViewById<View>(R.id.tvGoogleAccount)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val login = shadowOf(home).nextStartedActivityForResult
        val sdk = Robolectric.buildActivity(FacebookActivity::class.java, login.intent)
        shadowOf(sdk.get()).setCallingActivity(home.componentName)
        sdk.setup()
        val opened = shadowOf(sdk.get()).nextStartedActivityForResult
        val tab = Robolectric.buildActivity(CustomTabMainActivity::class.java, opened.intent).setup()
        val page = shadowOf(tab.get()).nextStartedActivity.data!!
        val dialog = URL(page.scheme + "://" + Uri.decode(page.encodedAuthority) + page.encodedPath + "?" + page.encodedQuery +
            "&consent=allow").openConnection() as HttpURLConnection
        dialog.instanceFollowRedirects = false
        tab.newIntent(Intent(CustomTabActivity.CUSTOM_TAB_REDIRECT_ACTION).putExtra(CustomTabMainActivity.EXTRA_URL, dialog.getHeaderField("Location")))
        shadowOf(sdk.get()).receiveResult(opened.intent, shadowOf(tab.get()).resultCode, shadowOf(tab.get()).resultIntent)
        shadowOf(home).receiveResult(login.intent, shadowOf(sdk.get()).resultCode, shadowOf(sdk.get()).resultIntent)
        // The SDK's login result reaches the row: the user is loaded from the Graph.
        waitFor { goLive.liveModeViewModel.getFacebookUser() != null }
        val user = FacebookPlatform.user(AccessToken.getCurrentAccessToken()!!.token)!!
        assertEquals(user.name, goLive.accountNameFor("FACEBOOK_SERVER"))

        goLive.onPlatformClick(PlatformModel("FACEBOOK_SERVER"))
        shadowOf(Looper.getMainLooper()).idle()
        val screen = Robolectric.buildActivity(FacebookCameraLiveActivity::class.java,
            shadowOf(home).nextStartedActivityForResult.intent).setup().get()
        screen.getBinding<CameraLiveBinding>().edtDescription.setText("Morning run")
        screen.getBinding<CameraLiveBinding>().btnGoLive.performClick()
        waitFor { screen.streamSession != null }
        val live = FacebookPlatform.liveVideo(screen.stream!!.liveVideoId!!)!!
        assertEquals("Morning run", live.title)
        assertEquals(live.streamUrl, screen.streamSession!!.config)
        // Its video, whose details the end reads.
        assertEquals(live.videoId, screen.stream!!.videoId)

        // On the air (the RTMP server's answer is not part of this test), a viewer's comment joins the chat.
        screen.onStateChanged(StreamStatus(3, null))
        val viewer = consent(graph)
        val post = URL("$graph/v16.0/${live.id}/comments").openConnection() as HttpURLConnection
        post.doOutput = true
        post.outputStream.use { it.write("message=Hello&access_token=$viewer".toByteArray()) }
        assertEquals(200, post.responseCode)
        waitFor { screen.chatAdapter?.items.orEmpty().any { (it as? LiveChatModel)?.message == "Hello" } }
        assertTrue(screen.chatAdapter!!.items.any { (it as LiveChatModel).userName == FacebookPlatform.user(viewer)!!.name })

        // The live's end ends its live video.
        screen.onStateChanged(StreamStatus(0, null))
        waitFor { live.status == "VOD" }
        assertEquals("VOD", live.status)
    }

    /** The multistream (the picker's start with Facebook and the saved RTMP server) goes live to both at once. */
    @Test
    fun theMultistreamGoesLiveToTheFacebookLiveVideoAndTheRtmpServer() {
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java)
        val token = consent(FacebookPlatform.pointApp(RtmpServer.url))
        val user = FacebookPlatform.user(token)!!
        AccessToken.setCurrentAccessToken(AccessToken(token, FacebookSdk.getApplicationId(), user.id, null, null, null, null, null, null, null))
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val facebook = (home.currentFragment as GoLiveFragment).liveModeViewModel.facebookManager
        facebook.setFacebookUser((runBlocking { facebook.fetchFacebookUserInfo().first() } as DataResult.Success<*>).value as UserModel)
        val store = DestinationStore(PreferenceManager.getDefaultSharedPreferences(app), true)
        val ownKey = RtmpServer.key("own")
        store.saveDestination(RtmpDestination("own", RtmpServer.url, ownKey, StreamOrientation.LANDSCAPE, "720p", 1L, 1L))
        store.setActiveDestination("own")

        MultiCameraLiveActivity.start(home, false, true, false, true)
        val screen = Robolectric.buildActivity(MultiCameraLiveActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        screen.getBinding<CameraLiveBinding>().edtDescription.setText("Both")
        screen.getBinding<CameraLiveBinding>().btnGoLive.performClick()
        waitFor { screen.streamSession != null }
        val live = FacebookPlatform.liveVideo(screen.multiStreamData!!.facebookStream!!.id!!)!!
        assertEquals("Both", live.title)
        assertEquals(listOf(live.streamUrl, RtmpServer.url + "/" + ownKey), screen.streamSession!!.config)
    }
}
