package app.ads.nextgen

import android.widget.FrameLayout
import app.ads.bridge.AdBridge
import app.dispatch6.VideoAdInternal
import app.params.Params
import app.request.AdRequest
import com.verve.ng.sdk.interstitial.activity.NextGenInterstitialActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The NextGen interstitial is the shared bridge's target (its volume changes) from its creation until released. */
@RunWith(RobolectricTestRunner::class)
class NextGenInterstitialAdTest {

    @Test
    fun theAdIsTheBridgesTargetUntilReleased() {
        val host = Robolectric.buildActivity(NextGenInterstitialActivity::class.java).create().get()
        host.b = FrameLayout(host)
        val ad = NextGenInterstitialAd(host, "ad-1", null, 0, 0L, host)
        assertSame(ad, AdBridge.getInstance().target)
        // Without an ad response there is no view to show.
        assertNull(ad.createAdView())

        ad.onRelease()
        assertNull(AdBridge.getInstance().target)
    }

    @Test
    fun closeWithAControllerClosesTheAdsScreen() {
        val host = Robolectric.buildActivity(NextGenInterstitialActivity::class.java).create().get()
        host.b = FrameLayout(host)
        val ad = NextGenInterstitialAd(host, "ad-1", "<VAST/>", 0, 0L, host)
        ad.controller = VideoAdInternal(host, AdRequest().apply { vastContent = "<VAST/>" }, Params(), ad)

        ad.onCloseRequested()
        assertTrue(host.isFinishing)
    }
}
