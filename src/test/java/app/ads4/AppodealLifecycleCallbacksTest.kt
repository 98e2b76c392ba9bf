package app.ads4

import android.content.Intent
import android.os.Looper
import androidx.preference.PreferenceManager
import com.appodeal.ads.Appodeal
import com.dalnetix.lily.live.activities.TermAndConditionActivity
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AppodealLifecycleCallbacksTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun create(cls: Class<out android.app.Activity>) {
        Robolectric.buildActivity(cls, Intent(app, cls)).create()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Before
    fun noAdSdkSetUpYet() {
        // The ad SDK stand-in keeps its state for the whole run; other tests may have set it up.
        Appodeal::class.java.getDeclaredField("initializedTypes").apply { isAccessible = true }.setInt(null, 0)
    }

    @Test
    fun aScreenSetsTheAdSdkUpUnlessAdsWereRemoved() {
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putBoolean("KEY_REMOVE_ADS", true).commit()
        create(TermAndConditionActivity::class.java)
        assertFalse(Appodeal.isInitialized(Appodeal.INTERSTITIAL))

        // (The splash sets the SDK up itself: ads/animation/SplashFlowLambda.startSplash.)
        prefs.edit().putBoolean("KEY_REMOVE_ADS", false).commit()
        create(TermAndConditionActivity::class.java)
        assertTrue(Appodeal.isInitialized(Appodeal.INTERSTITIAL))
    }
}
