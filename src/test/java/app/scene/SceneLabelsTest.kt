package app.scene

import app.effects.LiveStrings
import com.dalnetix.lily.live.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** Kit and component labels: mapped keys read their strings, unknown ones fall back to readable names. */
@RunWith(RobolectricTestRunner::class)
class SceneLabelsTest {
    private val context = RuntimeEnvironment.getApplication()

    private fun kit(id: String, name: String) = ThemeKit(id, name, "dark", false, null, emptyMap(), null)

    @Test
    fun kitNameUsesLabelOrCapitalisedId() {
        assertEquals(context.getString(R.string.lc_kit_cozycabin), SceneText.kitName(context, kit("cozy", "lc_kit_cozycabin")))
        assertEquals("Lofi", SceneText.kitName(context, kit("lofi", "lofi")))
    }

    @Test
    fun componentLabelsFallBack() {
        assertEquals(context.getString(R.string.lc_type_qr), LiveStrings.getTypeLabel(context, "qr"))
        assertEquals("My type", LiveStrings.getTypeLabel(context, "my-type"))
        assertNull(LiveStrings.templateResolver(context).invoke("no_such_template"))
    }
}
