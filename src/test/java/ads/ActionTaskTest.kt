package ads

import android.Manifest
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import android.view.View
import androidx.appcompat.app.AlertDialog
import app.account.AccountSheetFragment
import app.account.Platform
import app.discover3.SignInViewModel
import app.home.PlatformDataItem
import app.live.dialog2.StreamTypeDialog
import app.live.ui.GoLiveFragment
import app.profile.ProfileFragment
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.ui.home.HomeActivity
import java.time.Duration
import java.util.Locale
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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

@RunWith(RobolectricTestRunner::class)
class ActionTaskTest {

    private fun openHome(): HomeActivity {
        val app = RuntimeEnvironment.getApplication()
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO)
        val connectivity = app.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        val online = ShadowNetworkCapabilities.newInstance()
        shadowOf(online).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(connectivity).setNetworkCapabilities(connectivity.activeNetwork, online)
        return Robolectric.buildActivity(HomeActivity::class.java).setup().get()
    }

    /** Kind 20, the go-live tab's platform row: while its account is still syncing, a tap only says so. */
    @Test
    fun aGoLiveRowWhoseAccountIsStillSyncingOnlySaysSo() {
        val home = openHome()
        val goLive = home.currentFragment as GoLiveFragment
        goLive.platformModels.first { it.name == "TWITCH_SERVER" }.syncing = true
        val list = goLive.binding!!.listView
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        val index = goLive.adapter.currentList.indexOfFirst { it is PlatformDataItem && it.platform.name == "TWITCH_SERVER" }
        // The rows ignore taps within two seconds of the last (and of the clock's start).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        list.findViewHolderForAdapterPosition(index)!!.itemView.performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals(home.getString(R.string.home_account_loading_wait), ShadowToast.getTextOfLatestToast())
        assertNull(shadowOf(home).nextStartedActivity)
    }

    private fun openAccountRows(home: HomeActivity): android.widget.LinearLayout {
        home.selectTab(HomeActivity.settingsTabPosition() + 1)
        (home.currentFragment as ProfileFragment).viewBinding!!.accountsRow.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = home.supportFragmentManager.findFragmentByTag("AccountSheet") as AccountSheetFragment
        return sheet.requireView().findViewById(R.id.accountRows)!!
    }

    /** Kind 23, the account sheet's row: YouTube without an account opens its account choice. */
    @Test
    fun anAccountSheetRowWithoutAnAccountStartsItsSignIn() {
        val home = openHome()
        openAccountRows(home).getChildAt(Platform.YOUTUBE.ordinal).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertTrue(home.supportFragmentManager.fragments.any { it is StreamTypeDialog })
    }

    /** Kind 23: Twitch without an account asks the go-live tab for its sign-in. */
    @Test
    fun aTwitchRowWithoutAnAccountAsksForItsSignIn() {
        val home = openHome()
        val rows = openAccountRows(home)
        var server: String? = null
        home.supportFragmentManager.setFragmentResultListener("MANAGE_ACCOUNT_REQUEST", home) { _, result ->
            server = result.getString("SERVER")
        }
        rows.getChildAt(Platform.TWITCH.ordinal).performClick()
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("TWITCH_SERVER", server)
    }

    /** Kind 21, the add-channel form's language: the language picked becomes the channel's main language. */
    @Test
    fun theLanguagePickedBecomesTheMainLanguage() {
        val home = openHome()
        val viewModel = SignInViewModel(RuntimeEnvironment.getApplication())
        ActionTask(home, 21, viewModel.uiState.value, viewModel).invoke()
        val dialog = ShadowDialog.getLatestDialog() as AlertDialog
        val french = Locale("fr").getDisplayLanguage(Locale.getDefault())
        val list = dialog.listView
        val position = (0 until list.adapter.count).first { list.adapter.getItem(it).toString() == french }

        list.performItemClick(list, position, list.adapter.getItemId(position))
        shadowOf(Looper.getMainLooper()).idle()

        assertEquals("fr", viewModel.uiState.value.mainLanguage)
    }
}
