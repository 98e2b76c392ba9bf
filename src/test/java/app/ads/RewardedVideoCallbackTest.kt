package app.ads

import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.RewardGateActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** The reward gate's "watch a video": no rewarded video loads, so it says so and closes, nothing unlocked. */
@RunWith(RobolectricTestRunner::class)
class RewardedVideoCallbackTest {
    @Test
    fun aFailedLoadEndsTheGateAsNoFill() {
        val app = RuntimeEnvironment.getApplication()
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)

        val intent = Intent(app, RewardGateActivity::class.java).putExtra("EXTRA_FEATURE_ID", "voice_changer")
        val gate = Robolectric.buildActivity(RewardGateActivity::class.java, intent).setup().get()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.btnWatchAd)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(gate.rewardResolved && gate.isFinishing && gate.job!!.isCancelled)
        assertEquals(app.getString(R.string.reward_no_fill), ShadowToast.getTextOfLatestToast())
        assertTrue(shadowOf(app).broadcastIntents.isEmpty())
    }
}
