package adapter.gam

import ads.omsdk.AdLoadResultCallback
import com.google.android.gms.ads.AdSize
import errors.LoadingError
import io.bidmachine.AdsFormat
import io.bidmachine.ads.networks.gam_dynamic.f_2
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import version.SdkVersion

/** The GAM network: the ad it makes per format, and what it reports with no Mobile Ads SDK set up. */
@RunWith(RobolectricTestRunner::class)
class GamAdapterTest {
    private val network = GamAdapter(7, SdkVersion(0, 0, 0))

    @Test
    fun eachFormatGetsItsAdAndBannerSize() {
        val mrec = network.createAd(null, null, AdsFormat.Banner_300x250, null, null) as GamBannerAd
        val plain = network.createAd(null, null, AdsFormat.Banner, null, null) as GamBannerAd
        assertSame(AdSize.MEDIUM_RECTANGLE, mrec.adSize)
        assertSame(AdSize.BANNER, plain.adSize)
        assertTrue(network.createAd(null, null, AdsFormat.InterstitialVideo, null, null) is GamInterstitialAd)
        assertTrue(network.createAd(null, null, AdsFormat.RewardedStatic, null, null) is GamRewardedAd)
    }

    @Test
    fun withoutAnAdsApplicationIdTheNetworkIsNotConfigured() {
        assertFalse(network.isConfigured(RuntimeEnvironment.getApplication()))
    }

    @Test
    fun showingBeforeALoadReportsAnInternalError() {
        val errors = ArrayList<LoadingError>()
        val callback = f_2().apply {
            a = object : AdLoadResultCallback(null) {
                override fun onError(error: LoadingError) {
                    errors.add(error)
                }
            }
        }
        val interstitial = network.createAd(null, null, AdsFormat.Interstitial, null, null) as GamInterstitialAd
        val activity = Robolectric.buildActivity(android.app.Activity::class.java).setup().get()

        interstitial.i(activity, callback)

        assertEquals(1, errors.size)
        assertEquals(LoadingError.INTERNAL, errors[0].type)
        assertEquals("Internal GAM interstitial object is null or not loaded", errors[0].message)
    }
}
