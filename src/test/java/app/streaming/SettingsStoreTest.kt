package app.streaming

import android.content.Context
import app.live.jobs.BadLiveStreak
import app.live.jobs.LiveQualitySetting
import app.live.jobs.QualityMode
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SettingsStoreTest {

    private val prefs = RuntimeEnvironment.getApplication().getSharedPreferences("settings_test", Context.MODE_PRIVATE)
    private val store = SettingsStore(prefs)

    @Test
    fun liveQualityRoundTripsAndAnUnknownModeFallsBackToAuto() {
        assertEquals(LiveQualitySetting(QualityMode.AUTO, 0, true), store.liveQuality)
        store.setLiveQuality(LiveQualitySetting(QualityMode.CUSTOM, 2500, false))
        assertEquals(LiveQualitySetting(QualityMode.CUSTOM, 2500, false), store.liveQuality)
        prefs.edit().putString("live_quality_mode", "xyz").commit()
        assertEquals(LiveQualitySetting(QualityMode.AUTO, 2500, false), store.liveQuality)
    }

    @Test
    fun streakStateRoundTripsAndANullSignatureReadsBackNull() {
        store.setStreakState(BadLiveStreak("sig", 3, null))
        assertEquals(BadLiveStreak("sig", 3, null), store.streakState)
        assertEquals(false, store.isRemoveAds)
        assertEquals("720p", store.resolution)
    }
}
