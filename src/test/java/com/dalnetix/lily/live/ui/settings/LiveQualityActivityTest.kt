package com.dalnetix.lily.live.ui.settings

import android.view.View
import androidx.preference.PreferenceManager
import app.live.jobs.QualityMode
import app.streaming.SettingsStore
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LiveQualityActivityTest {

    private fun store() = (RuntimeEnvironment.getApplication() as com.dalnetix.lily.live.Application).component.sharedPrefsStore.get() as SettingsStore

    @Test
    fun pickingAModeStoresItAndResetGoesBackToAuto() {
        val activity = Robolectric.buildActivity(LiveQualityActivity::class.java).setup().get()
        val b = activity.binding
        assertEquals(View.GONE, b.customBody.visibility)

        b.pillItemBinding2.root.performClick()
        assertEquals(QualityMode.CUSTOM, store().liveQuality.mode)
        assertEquals(View.VISIBLE, b.customBody.visibility)
        assertTrue(b.pillItemBinding2.root.isSelected)

        // Turning adaptive bitrate off keeps Custom and shows the warning.
        b.abrRow.performClick()
        assertEquals(false, store().liveQuality.customAbr)
        assertEquals(View.VISIBLE, b.abrWarning.visibility)

        b.reset.performClick()
        assertEquals(QualityMode.AUTO, store().liveQuality.mode)
        assertTrue(store().liveQuality.customAbr)

        b.back.performClick()
        assertTrue(activity.isFinishing)
    }

    @Test
    fun settingsRowSummarisesTheStoredSettingAndOpensTheScreen() {
        val context = RuntimeEnvironment.getApplication()
        PreferenceManager.getDefaultSharedPreferences(context).edit()
            .putString("live_quality_mode", "custom").putInt("live_quality_custom_kbps", 2500)
            .putBoolean("live_quality_custom_abr", false).commit()
        val pref = LiveQualityPreference(context)
        pref.refreshSummary()
        assertEquals("2500 kbps, fixed", pref.summaryText)
        assertEquals("Your own bitrate", pref.summary.toString())
        assertEquals(LiveQualityActivity::class.java.name, pref.intent!!.component!!.className)
    }
}
