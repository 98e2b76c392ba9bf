package app.garvavex

import app.blur2.FillMode
import app.scene.ChatEvent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class LookStoreTest {

    private val store = LookStore(RuntimeEnvironment.getApplication())

    @Test
    fun savedLookComesBackAndClearedOrUnknownFieldsFallBackToDefaults() {
        val saved = GarvaVexLook(mic = false, gameAudio = true, landscape = false).copy(
            kitId = "neon", scene = ChatEvent.BRB, waiting = OptionChoice.UNTIL_TAP, fill = FillMode.ZOOM, title = "Ana",
        )
        store.save(saved)
        assertEquals(saved, store.loadDefault())

        store.prefs.edit().putString("scene", "gone").putString("waiting", "2h").putString("fill", "x").apply()
        store.save(store.loadDefault().copy(kitId = null))
        val back = store.loadDefault()
        assertEquals(ChatEvent.LIVE, back.scene)
        assertEquals(OptionChoice.OFF, back.waiting)
        assertEquals(FillMode.BLACK, back.fill)
        assertNull(back.kitId)
    }
}
