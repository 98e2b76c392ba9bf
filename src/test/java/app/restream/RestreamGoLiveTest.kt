package app.restream

import android.Manifest
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import app.binding.CameraLiveBinding
import app.live.ui.GoLiveFragment
import com.dalnetix.lily.live.RtmpServer
import com.dalnetix.lily.live.activities.camera_live.RestreamCameraLiveActivity
import com.dalnetix.lily.live.model.PlatformModel
import com.dalnetix.lily.live.ui.home.HomeActivity
import androidx.preference.PreferenceManager
import net.openid.appauth.AuthState
import net.openid.appauth.AuthorizationManagementActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import platforms.RestreamPlatform
import java.net.HttpURLConnection
import java.net.URL

/** Restream from the home tab, against the replacement: the sign-in's consent, then the camera live to its ingest. */
@RunWith(RobolectricTestRunner::class)
class RestreamGoLiveTest {
    private val app = RuntimeEnvironment.getApplication()

    private fun waitFor(condition: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20000
        while (!condition() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }

    @Test
    fun signInThenTheCameraLiveGoesToTheAccountsKeyOnTheIngest() {
        RestreamPlatform.pointApp(app, RtmpServer.url)
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        // The phone has a browser, where the sign-in opens its page.
        val browser = ComponentName("com.android.browser", "com.android.browser.BrowserActivity")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = browser.packageName; signatures = arrayOf(Signature("00"))
            applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
        })
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https")
        })
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val goLive = home.currentFragment as GoLiveFragment

        // Not signed in: the row opens Restream's sign-in page in the browser (AppAuth).
        goLive.onPlatformClick(PlatformModel("RESTREAM_SERVER"))
        shadowOf(Looper.getMainLooper()).idle()
        val signIn = shadowOf(home).nextStartedActivityForResult
        val auth = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, signIn.intent).setup()
        val page = shadowOf(auth.get()).nextStartedActivity.data!!
        // The user consents (the page's Allow): the page sends the browser back to the app's redirect with a code.
        val consent = URL("$page&consent=allow").openConnection() as HttpURLConnection
        consent.instanceFollowRedirects = false
        val redirect = Uri.parse(consent.getHeaderField("Location"))
        auth.pause().newIntent(AuthorizationManagementActivity.createResponseHandlingIntent(app, redirect)).resume()
        shadowOf(home).receiveResult(signIn.intent, shadowOf(auth.get()).resultCode, shadowOf(auth.get()).resultIntent)
        waitFor { goLive.liveModeViewModel.getRestreamUser() != null }
        val user = goLive.liveModeViewModel.getRestreamUser()!!
        val token = AuthState.jsonDeserialize(PreferenceManager.getDefaultSharedPreferences(app).getString("RESTREAM_AUTH_STATE", null)!!).accessToken
        val account = RestreamPlatform.account(token)!!
        assertEquals(account.username, user.userName)
        assertEquals(account.username, goLive.accountNameFor("RESTREAM_SERVER"))

        // Signed in: the row opens the camera live, whose go-live streams with the account's key to the ingest.
        goLive.onPlatformClick(PlatformModel("RESTREAM_SERVER"))
        shadowOf(Looper.getMainLooper()).idle()
        val screen = Robolectric.buildActivity(RestreamCameraLiveActivity::class.java, shadowOf(home).nextStartedActivity).setup().get()
        screen.getBinding<CameraLiveBinding>().btnGoLive.performClick()
        waitFor { screen.streamSession != null }
        assertNotNull(org.robolectric.shadows.ShadowToast.getTextOfLatestToast(), screen.streamSession)
        assertEquals("${RtmpServer.url}/${account.streamKey}", screen.streamSession!!.config)
    }
}
