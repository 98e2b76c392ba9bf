package app.account

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.profile.ProfileFragment
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountSheetFragmentTest {

    @Test
    fun theProfileAccountsRowOpensTheSheetWhoseRtmpRowOpensTheGoLiveTabsDestinations() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.selectTab(HomeActivity.settingsTabPosition() + 1)
        val profile = home.currentFragment as ProfileFragment
        profile.viewBinding!!.accountsRow.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = home.supportFragmentManager.findFragmentByTag("AccountSheet") as AccountSheetFragment
        val rows = sheet.requireView().findViewById<LinearLayout>(R.id.accountRows)!!
        // A row per platform; nobody is signed in, and a user who is not VIP sees the VIP button.
        assertEquals(Platform.entries.size, rows.childCount)
        assertEquals("Not connected", rows.getChildAt(0).findViewById<TextView>(R.id.tvRowAccount)!!.text.toString())
        assertEquals(View.VISIBLE, sheet.requireView().findViewById<View>(R.id.btnAccountVip)!!.visibility)

        rows.getChildAt(Platform.RTMP.ordinal).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(home.supportFragmentManager.findFragmentByTag("RtmpDestinationSheet"))
    }
}
