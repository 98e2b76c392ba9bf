package app.live.ui

import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.main.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkCapabilities
import org.robolectric.shadows.ShadowToast

/** The older main screen's multi-server tile (its grid's position 3) in camera mode opens the multi-server dialog. */
@RunWith(RobolectricTestRunner::class)
class MultiServerDialogTest {

    @Test
    fun aPlatformWithoutAccountStaysOffAndOneIsNotEnough() {
        // The Facebook SDK sets itself up from the manifest's app id, through its init provider, as at the app's start.
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java)
        val connectivity = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager::class.java)!!
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        activity.gridView.performItemClick(null, 3, 0L)
        shadowOf(Looper.getMainLooper()).idle()
        val dialog = activity.supportFragmentManager.findFragmentByTag("MultiDialog") as MultiServerDialog
        val view = dialog.requireView()
        assertEquals("No Account", view.findViewById<android.widget.TextView>(R.id.tvNameTwitch)!!.text.toString())

        // Without a linked account (or a saved RTMP address) a switch turned on goes back off.
        val twitch = view.findViewById<View>(R.id.switchTwitchMulti) as android.widget.CompoundButton
        twitch.isChecked = true
        assertEquals(false, twitch.isChecked)
        val rtmp = view.findViewById<View>(R.id.switchCustomRtmp) as android.widget.CompoundButton
        rtmp.isChecked = true
        assertEquals(false, rtmp.isChecked)

        // OK with fewer than two platforms only warns: the dialog stays and nothing starts.
        val toasts = ShadowToast.shownToastCount()
        // The button ignores taps within a moment of the last (and of the clock's start).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(3))
        view.findViewById<View>(R.id.btnOke)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(toasts + 1, ShadowToast.shownToastCount())
        assertTrue(dialog.isAdded)
        assertEquals(null, shadowOf(activity).nextStartedActivity)
    }
}
