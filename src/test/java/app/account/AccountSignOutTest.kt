package app.account

import android.os.Looper
import android.widget.LinearLayout
import android.widget.TextView
import androidx.preference.PreferenceManager
import app.profile.ProfileFragment
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.UserModel
import com.dalnetix.lily.live.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class AccountSignOutTest {

    private val app = RuntimeEnvironment.getApplication() as Application

    /** The account sheet opened from the profile tab, and its rows. */
    private fun openSheet(): Pair<HomeActivity, LinearLayout> {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.selectTab(HomeActivity.settingsTabPosition() + 1)
        (home.currentFragment as ProfileFragment).viewBinding!!.accountsRow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = home.supportFragmentManager.findFragmentByTag("AccountSheet") as AccountSheetFragment
        return home to sheet.requireView().findViewById(R.id.accountRows)!!
    }

    @Test
    fun aSignedInRowsMenuSignsTheAccountOutWithItsToken() {
        app.component.sessionStore.get().botUser = UserModel("TWITCH_SERVER", "ana_tw")
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putString("KEY_TWITCH_ACCESS_TOKEN", "tok").apply()
        val rows = openSheet().second

        rows.getChildAt(Platform.TWITCH.ordinal).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        assertNull(popup.menu.findItem(1))
        val signOut = popup.menu.findItem(2)
        assertEquals("Sign out", signOut.title.toString())
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(signOut)
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(app.component.sessionStore.get().botUser)
        assertNull(prefs.getString("KEY_TWITCH_ACCESS_TOKEN", null))
        val twitchRow = rows.getChildAt(Platform.TWITCH.ordinal)
        assertEquals("Not connected", twitchRow.findViewById<TextView>(R.id.tvRowAccount)!!.text.toString())
    }

    @Test
    fun kicksSignOutDropsItsTokensAndItsSavedUser() {
        app.component.sessionStore.get().guestUser = UserModel("KICK_SERVER", "ana_kick")
        val prefs = PreferenceManager.getDefaultSharedPreferences(app)
        prefs.edit().putString("KEY_KICK_ACCESS_TOKEN", "a").putString("KEY_KICK_REFRESH_TOKEN", "r").apply()
        val (home, rows) = openSheet()
        assertEquals("ana_kick", (home.supportFragmentManager.fragments.first { it is app.live.ui.GoLiveFragment } as app.live.ui.GoLiveFragment).accountNameFor("KICK_SERVER"))

        rows.getChildAt(Platform.KICK.ordinal).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(2))
        shadowOf(Looper.getMainLooper()).idle()

        assertNull(app.component.sessionStore.get().guestUser)
        assertNull(prefs.getString("KEY_KICK_ACCESS_TOKEN", null))
        assertNull(prefs.getString("KEY_KICK_REFRESH_TOKEN", null))
        val kickRow = rows.getChildAt(Platform.KICK.ordinal)
        assertEquals("Not connected", kickRow.findViewById<TextView>(R.id.tvRowAccount)!!.text.toString())
        // Back on the Home tab, its Kick row is signed out too.
        home.selectTab(0)
        val tab = home.currentFragment as app.live.ui.GoLiveFragment
        platforms.BrowserSignIn.waitFor { tab.accountNameFor("KICK_SERVER").isEmpty() }
        assertEquals("", tab.accountNameFor("KICK_SERVER"))
    }

    @Test
    fun facebooksSignOutClearsTheProfileHeader() {
        Robolectric.setupContentProvider(com.facebook.internal.FacebookInitProvider::class.java)
        app.component.sessionStore.get().moderatorUser = UserModel("FACEBOOK_SERVER", "ana_fb")
        val (home, rows) = openSheet()
        val header = (home.currentFragment as ProfileFragment).viewBinding!!.tvName
        assertEquals("ana_fb", header.text.toString())

        rows.getChildAt(Platform.FACEBOOK.ordinal).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(2))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(app.getString(R.string.profile_guest), header.text.toString())
    }

    @Test
    fun facebooksRowMenuListsItsAccountsToSwitch() {
        app.component.sessionStore.get().moderatorUser = UserModel("FACEBOOK_SERVER", "ana_fb")
        val (home, rows) = openSheet()
        rows.getChildAt(Platform.FACEBOOK.ordinal).performClick()
        val popup = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(popup).onMenuItemClickListener.onMenuItemClick(popup.menu.findItem(1))
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(home.supportFragmentManager.findFragmentByTag("DialogListFbAccount"))
    }
}
