package app.garvavex

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LayoutPrefsTest {
    @Test
    fun overridesAreKeptPerKitAndOrientationAndUnreadableOnesAreNone() {
        val layout = LayoutPrefs(RuntimeEnvironment.getApplication())
        layout.prefs.edit()
            .putString(LayoutPrefs.key("minimal", true), """{"np.basic#1":{"dx":0.1}}""")
            .putString(LayoutPrefs.key("minimal", false), "{not json")
            .commit()
        assertEquals(setOf("np.basic#1"), layout.overridesFor("minimal", true).keys)
        assertEquals(emptyMap<String, Any?>(), layout.overridesFor("minimal", false))
        assertEquals(emptyMap<String, Any?>(), layout.overridesFor("other", true))
    }
}
