package app.live.ui

import com.dalnetix.lily.live.R
import android.app.NotificationManager
import android.content.Context
import android.os.Looper
import androidx.preference.SwitchPreferenceCompat
import app.live.dialog2.OkButtonFragment
import com.dalnetix.lily.live.ui.home.HomeActivity
import com.dalnetix.lily.live.ui.settings.LanguageActivity
import com.dalnetix.lily.live.ui.settings.LanguagePreference
import com.dalnetix.lily.live.ui.settings.LiveQualityActivity
import com.dalnetix.lily.live.ui.settings.LiveQualityPreference
import com.dalnetix.lily.live.ui.settings.SaveVideoPreference
import com.dalnetix.lily.live.ui.settings.MicSourcePreference
import app.preferences.ui.OptionSheetFragment
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class SettingsFragmentTest {

    private fun open(): Pair<HomeActivity, SettingsFragment> {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val settings = SettingsFragment()
        home.showFragment(settings)
        shadowOf(Looper.getMainLooper()).idle()
        return home to settings
    }

    /** The microphone source row opens the option sheet: the camcorder source is marked recommended, and a pick is stored. */
    @Test
    fun micSourceRowsSheetMarksTheRecommendedSourceAndStoresThePick() {
        val (home, settings) = open()
        val pref = settings.findPreference<MicSourcePreference>("KEY_MICROPHONE_SOURCE")!!
        pref.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = home.supportFragmentManager.findFragmentByTag("OptionSheet") as OptionSheetFragment
        val root = sheet.requireView() as ViewGroup
        val rows = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<RadioGroup>().single()
        assertTrue((rows.getChildAt(2) as RadioButton).text.contains(home.getString(R.string.option_sheet_recommended)))
        rows.getChildAt(4).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("7", pref.value)
    }

    @Test
    fun savedVideosEntryOpensTheVideosTab() {
        val (home, settings) = open()
        home.selectTab(0)
        // The summary line of the save-video switch opens the saved videos.
        val list = settings.listView
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        val summary = home.getString(R.string.settings_record_stream_summary)
        (0 until list.childCount).mapNotNull { list.getChildAt(it)?.findViewById<android.widget.TextView>(android.R.id.summary) }
            .first { it.text == summary }.performClick()
        assertEquals(1, home.binding.tabLayout.selectedTabPosition)
    }

    @Test
    fun hidingTheFloatingButtonNeedsNotificationsThenExplainsWhereTheControlsGo() {
        val (home, settings) = open()
        val hideFab = settings.findPreference<SwitchPreferenceCompat>("KEY_HIDE_FAB")!!
        val notifications = shadowOf(home.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)

        notifications.setNotificationsEnabled(false)
        assertFalse(hideFab.callChangeListener(true))
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(home.supportFragmentManager.findFragmentByTag("RequestNotificationPermissionDialog"))

        notifications.setNotificationsEnabled(true)
        assertTrue(hideFab.callChangeListener(true))
        shadowOf(Looper.getMainLooper()).idle()
        val explain = home.supportFragmentManager.findFragmentByTag("DialogHideFabInstruction") as OkButtonFragment
        explain.binding.btnOk.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(explain.isAdded)
    }

    /** The saved description's row (DescriptionPreference) shows at most two lines of it. */
    @Test
    fun savedDescriptionRowShowsTwoLinesAtMost() {
        val (home, settings) = open()
        settings.findPreference<androidx.preference.EditTextPreference>("KEY_SETTING_SAVED_DESCRIPTION")!!.text = "a long description\n".repeat(6)
        shadowOf(Looper.getMainLooper()).idle()
        val list = settings.listView
        list.measure(1080, 1920)
        list.layout(0, 0, 1080, 1920)
        val title = home.getString(R.string.settings_description)
        val row = (0 until list.childCount).map { list.getChildAt(it) }
            .first { it.findViewById<android.widget.TextView>(android.R.id.title)?.text == title }
        assertEquals(2, row.findViewById<android.widget.TextView>(android.R.id.summary)!!.maxLines)
    }

    @Test
    fun liveQualityRowOpensItsScreen() {
        val (home, settings) = open()
        settings.findPreference<LiveQualityPreference>("live_quality")!!.performClick()
        assertEquals(LiveQualityActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    @Test
    fun languageRowOpensItsScreen() {
        val (home, settings) = open()
        settings.findPreference<LanguagePreference>("language")!!.performClick()
        assertEquals(LanguageActivity::class.java.name, shadowOf(home).nextStartedActivity.component!!.className)
    }

    /** The game audio input's change (app.melvibex.MultiCallback's preference role): the game's sound alone hides the microphone rows. */
    @Test
    fun gameAudioInputShowsTheMicrophoneRowsOnlyWhenTheMicrophoneIsHeard() {
        val (_, settings) = open()
        val input = settings.findPreference<androidx.preference.ListPreference>("KEY_AUDIO_GAME_INPUT")!!
        val micSource = settings.findPreference<MicSourcePreference>("KEY_MICROPHONE_SOURCE")!!
        assertTrue(input.callChangeListener("1"))
        assertFalse(micSource.isVisible)
        assertTrue(input.callChangeListener("2"))
        assertTrue(micSource.isVisible)
    }
}
