package platforms

import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.content.pm.Signature
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.net.Uri
import android.os.Looper
import net.openid.appauth.AuthorizationManagementActivity
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import java.net.HttpURLConnection
import java.net.URL

/** The phone of the platform tests: online, with a browser that a user answers a sign-in page in. */
object BrowserSignIn {
    fun phone() {
        val app = RuntimeEnvironment.getApplication()
        // AndroidX keeps the first Application's view-model factory in a static (a phone's process has one Application):
        // the screens' view models of this test are made with its own.
        androidx.lifecycle.ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance")
            .apply { isAccessible = true }.set(null, null)
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA, android.Manifest.permission.RECORD_AUDIO)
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
    }

    /**
     * The sign-in [host] started (AppAuth's activity, which opens the page in the browser), answered on the page
     * with [answer] ("consent=allow&login=NAME" or "consent=deny"): the page's redirect comes back to AppAuth, whose
     * result goes to [host].
     */
    fun answer(host: Activity, answer: String) {
        val started = shadowOf(host).nextStartedActivityForResult
        val auth = Robolectric.buildActivity(AuthorizationManagementActivity::class.java, started.intent).setup()
        val page = shadowOf(auth.get()).nextStartedActivity.data.toString()
        val connection = URL("$page&$answer").openConnection() as HttpURLConnection
        connection.instanceFollowRedirects = false
        val back = connection.getHeaderField("Location")
        connection.disconnect()
        auth.newIntent(AuthorizationManagementActivity.createResponseHandlingIntent(auth.get(), Uri.parse(back))).resume()
        shadowOf(host).receiveResult(started.intent, shadowOf(auth.get()).resultCode, shadowOf(auth.get()).resultIntent)
    }

    fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < deadline) {
            Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
    }
}
