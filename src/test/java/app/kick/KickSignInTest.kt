package app.kick

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.live.ui.GoLiveFragment
import com.dalnetix.lily.live.model.PlatformModel
import com.dalnetix.lily.live.ui.home.HomeActivity
import net.openid.appauth.AuthorizationManagementActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities

@RunWith(RobolectricTestRunner::class)
class KickSignInTest {
    /** Kick's row, not signed in: its sign-in goes through AppAuth's activity (declared) to Kick's page in the browser. */
    @Test
    fun theKickRowOpensKicksSignInPageInTheBrowser() {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val connectivity = app.getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        val browser = ComponentName("com.android.browser", "com.android.browser.BrowserActivity")
        shadowOf(app.packageManager).installPackage(PackageInfo().apply {
            packageName = browser.packageName; versionName = "1"; signatures = arrayOf(Signature("00"))
            applicationInfo = ApplicationInfo().apply { packageName = browser.packageName }
        })
        shadowOf(app.packageManager).addActivityIfNotPresent(browser)
        shadowOf(app.packageManager).addIntentFilterForActivity(browser, IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT); addCategory(Intent.CATEGORY_BROWSABLE); addDataScheme("http"); addDataScheme("https")
        })
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()

        (home.currentFragment as GoLiveFragment).onPlatformClick(PlatformModel("KICK_SERVER"))
        val signIn = shadowOf(home).nextStartedActivity
        assertEquals(AuthorizationManagementActivity::class.java.name, app.packageManager.resolveActivity(signIn, 0)!!.activityInfo.name)
        val auth = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, signIn).setup().get()
        val page = shadowOf(auth).nextStartedActivity
        assertEquals(browser.packageName, page.`package`)
        assertEquals("id.kick.com", page.data!!.host)
    }
}
