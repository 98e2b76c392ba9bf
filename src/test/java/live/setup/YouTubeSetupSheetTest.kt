package live.setup

import android.os.Bundle
import android.os.Looper
import androidx.appcompat.app.AppCompatActivity
import app.di.AppComponent2
import com.dalnetix.lily.live.model.UserModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import provider.ComponentProvider2

/** The YouTube live set-up sheet as LiveSetup.showSetupSheet opens it. */
@RunWith(RobolectricTestRunner::class)
class YouTubeSetupSheetTest {

    private fun activity(): AppCompatActivity {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        return controller.setup().get()
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    private fun sheetOf(activity: AppCompatActivity) =
        activity.supportFragmentManager.findFragmentByTag("YtSetupSheet") as YouTubeSetupFragment

    @Test
    fun opensOnceAndWithoutAYouTubeAccountAsksToCheckAgain() {
        val activity = activity()
        assertTrue(LiveSetup.showSetupSheet(activity.supportFragmentManager, "go_live_button", true))
        idle()
        assertTrue(LiveSetup.showSetupSheet(activity.supportFragmentManager, "sign_in", false))
        idle()
        assertEquals(1, activity.supportFragmentManager.fragments.count { it is YouTubeSetupFragment })
        val sheet = sheetOf(activity)
        val binding = sheet.binding!!
        assertEquals("No YouTube account signed in", binding.tvAccountEmail.text.toString())
        assertEquals("The check did not finish", binding.tvBannerTitle.text.toString())
        assertEquals("Check again", binding.btnPrimary.text.toString())

        binding.btnClose.performClick()
        idle()
        assertFalse(sheet.isAdded)
    }

    @Test
    @Config(qualifiers = "h400dp")
    fun aTallSheetScrollsWithinNineTenthsOfTheScreen() {
        val activity = activity()
        LiveSetup.showSetupSheet(activity.supportFragmentManager, "go_live_button", true)
        idle()
        val binding = sheetOf(activity).binding!!
        val titleBar = binding.root.height - binding.scroll.height
        assertTrue(binding.scroll.getChildAt(0).height > binding.scroll.height)
        assertEquals((activity.resources.displayMetrics.heightPixels * 0.9f).toInt() - titleBar, binding.scroll.height)
    }

    @Test
    fun aChannelFoundReadyBeforeLetsTheUserContinueLive() {
        val activity = activity()
        val users = (ComponentProvider2.get(activity) as AppComponent2).sessionStore.get()
        users.streamerUser = UserModel(SERVER_TYPE = "YOUTUBE_SERVER", USER_MAIL = "me@example.com")
        SetupPreferences(activity).saveReadyChannel("Me@Example.com ", "UC1")
        var result: Bundle? = null
        activity.supportFragmentManager.setFragmentResultListener("yt_setup", activity) { _, bundle -> result = bundle }

        LiveSetup.showSetupSheet(activity.supportFragmentManager, "go_live_button", true)
        idle()
        val sheet = sheetOf(activity)
        val binding = sheet.binding!!
        assertEquals("me@example.com", binding.tvAccountEmail.text.toString())
        assertEquals("Your channel can go live", binding.tvBannerTitle.text.toString())
        assertEquals("Continue", binding.btnPrimary.text.toString())

        binding.btnPrimary.performClick()
        idle()
        assertEquals(true, result!!.getBoolean("ready"))
        assertEquals(true, result!!.getBoolean("continue"))
        assertFalse(sheet.isAdded)
    }
}
