package app.ads.rewarded

import android.widget.FrameLayout
import app.ads.bridge.AdBridge
import app.dispatch6.VideoAdInternal
import app.dispatch6.VideoAdView
import app.params.Params
import app.request.AdRequest
import com.verve.ng.sdk.rewarded.activity.NextGenRewardedActivity
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The NextGen rewarded ad with its markup makes its video view, and holds the shared bridge until detached. */
@RunWith(RobolectricTestRunner::class)
class NextGenRewardedAdTest {

    @Test
    fun anAdWithMarkupMakesItsVideoViewAndFreesTheBridgeOnDetach() {
        val host = Robolectric.buildActivity(NextGenRewardedActivity::class.java).create().get()
        host.b = FrameLayout(host)
        val ad = NextGenRewardedAd(host, "ad-1", "<VAST/>", 0, 0L, host)
        assertSame(ad, AdBridge.getInstance().target)
        val view = ad.createContentView()
        assertTrue(view is VideoAdView)
        assertSame(view, ad.adView)

        ad.detach()
        assertNull(AdBridge.getInstance().target)
    }

    @Test
    fun closeWithAControllerClosesTheAdsScreen() {
        val host = Robolectric.buildActivity(NextGenRewardedActivity::class.java).create().get()
        host.b = FrameLayout(host)
        val ad = NextGenRewardedAd(host, "ad-1", "<VAST/>", 0, 0L, host)
        ad.controller = VideoAdInternal(host, AdRequest().apply { vastContent = "<VAST/>" }, Params(), ad)

        ad.onCloseRequested()
        assertTrue(host.isFinishing)
    }
}
