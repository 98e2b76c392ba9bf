package app.dispatch6

import android.view.View
import android.widget.FrameLayout
import app.ads.rewarded.NextGenRewardedAd
import app.live.dialog.Analytics
import app.params.Params
import app.request.AdRequest
import com.verve.ng.sdk.rewarded.activity.NextGenRewardedActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * Kind 0, a VAST video ad's load: it starts the ad's expiry and, for a NextGen rewarded ad, marks the ad started and
 * hides its screen's loading overlay.
 */
@RunWith(RobolectricTestRunner::class)
class DispatchRunnableTest {

    @Test
    fun aLoadedRewardedAdIsStartedWithItsOverlayHidden() {
        val host = Robolectric.buildActivity(NextGenRewardedActivity::class.java).create().get()
        host.b = FrameLayout(host)
        host.c = View(host)
        val rewarded = NextGenRewardedAd(host, "ad-1", "<VAST/>", 0, 0L, host)
        val request = AdRequest().apply { vastContent = "<VAST/>" }
        val ad = VideoAdInternal(host, request, Params(), rewarded)
        rewarded.controller = ad
        ad.listener = Analytics(rewarded, 1)

        DispatchRunnable(ad, 0).run()
        assertTrue(ad.isActive)
        assertNotNull(ad.expirationTimer)
        assertTrue(rewarded.started)
        assertEquals(View.INVISIBLE, host.c.visibility)
    }
}
