package app.account

import android.os.Looper
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import app.profile.ProfileFragment
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.VipComposeActivity
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import kotlinx.coroutines.runBlocking
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class AccountSheetFragmentTest {

    @Test
    fun theProfileAccountsRowOpensTheSheetOfThePlatformsAccountsWhoseRtmpRowOpensTheGoLiveTabsDestinations() {
        val controller = Robolectric.buildActivity(HomeActivity::class.java).setup()
        val home = controller.get()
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

        // Back from a sign-in (here Twitch's, saved meanwhile) the rows show the account.
        val sessions = (RuntimeEnvironment.getApplication() as Application).component.sessionStore.get()
        sessions.botUser = UserModel("TWITCH_SERVER", "ana_tw")
        controller.pause().resume()
        val twitchRow = rows.getChildAt(Platform.TWITCH.ordinal)
        assertEquals("ana_tw", twitchRow.findViewById<TextView>(R.id.tvRowAccount)!!.text.toString())
        assertEquals("Connected", twitchRow.findViewById<TextView>(R.id.tvRowStatus)!!.text.toString())

        rows.getChildAt(Platform.RTMP.ordinal).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(home.supportFragmentManager.findFragmentByTag("RtmpDestinationSheet"))
    }

    @Test
    fun theVipButtonOpensTheVipScreenAndClosesTheSheet() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.selectTab(HomeActivity.settingsTabPosition() + 1)
        (home.currentFragment as ProfileFragment).viewBinding!!.accountsRow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = home.supportFragmentManager.findFragmentByTag("AccountSheet") as AccountSheetFragment
        sheet.requireView().findViewById<View>(R.id.btnAccountVip)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(VipComposeActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
        assertNull(home.supportFragmentManager.findFragmentByTag("AccountSheet"))
    }

    /** A sign-in the view model reports while the sheet is open rebinds its rows (UserRefreshLambda), with no resume. */
    @Test
    fun aSignInReportedWhileTheSheetIsOpenShowsInItsRow() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.findViewById<View>(R.id.btnHomeAccount)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = home.supportFragmentManager.findFragmentByTag("AccountSheet") as AccountSheetFragment
        val user = UserModel("TWITCH_SERVER", "ana_tw")
        (RuntimeEnvironment.getApplication() as Application).component.sessionStore.get().botUser = user
        runBlocking { sheet.viewModel.twitchResultChannel.emit(Result.success(user)) }
        shadowOf(Looper.getMainLooper()).idle()
        val row = sheet.requireView().findViewById<LinearLayout>(R.id.accountRows)!!.getChildAt(Platform.TWITCH.ordinal)
        assertEquals("ana_tw", row.findViewById<TextView>(R.id.tvRowAccount)!!.text.toString())
    }

    /** Not signed in to Facebook (the SDK set up as at the start, no token), its row asks for the Facebook login method. */
    @Test
    fun facebooksRowWithoutASessionAsksTheLoginMethod() {
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java)
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.selectTab(HomeActivity.settingsTabPosition() + 1)
        (home.currentFragment as ProfileFragment).viewBinding!!.accountsRow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = home.supportFragmentManager.findFragmentByTag("AccountSheet") as AccountSheetFragment
        sheet.requireView().findViewById<LinearLayout>(R.id.accountRows)!!.getChildAt(Platform.FACEBOOK.ordinal).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(home.supportFragmentManager.findFragmentByTag("DialogFacebookLoginBehavior"))
    }
}
