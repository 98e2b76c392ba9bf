package app.account

import android.os.Looper
import android.view.View
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.VipComposeActivity
import com.dalnetix.lily.live.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The home header's buttons (app.account.HomeClickAction): VIP screen, schedule form, account sheet. */
@RunWith(RobolectricTestRunner::class)
class HomeClickActionTest {
    private fun tap(home: HomeActivity, id: Int) {
        home.findViewById<View>(id)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    @Test
    fun theHeaderOpensTheVipScreenTheScheduleFormAndOneAccountSheet() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        tap(home, R.id.btnHomeVip)
        assertEquals(VipComposeActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)

        tap(home, R.id.btnHomeSchedule)
        assertNotNull(home.supportFragmentManager.findFragmentByTag("go_live_picker"))

        tap(home, R.id.btnHomeAccount)
        tap(home, R.id.btnHomeAccount)
        // A second tap stacks no second sheet; a user who is not VIP sees its VIP button.
        assertEquals(1, home.supportFragmentManager.fragments.count { it is AccountSheetFragment })
        val sheet = home.supportFragmentManager.findFragmentByTag("AccountSheet") as AccountSheetFragment
        assertEquals(View.VISIBLE, sheet.requireView().findViewById<View>(R.id.btnAccountVip)!!.visibility)
    }
}
