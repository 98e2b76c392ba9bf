package app.scene

import app.layout.ComponentInstance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** A scene session's kit decisions and its scene switches (layouts kept per scene, mic muted and restored). */
class SceneSessionTest {
    private fun kit(id: String, pro: Boolean) = ThemeKit(id, id, "dark", pro, null, emptyMap(), null)
    private val own = ComponentInstance("own-1", "timer")
    private val brb = ComponentInstance("kit-brb", "brb.title")

    @Test
    fun actionForAKit() {
        val session = SceneSession(kitId = "cozy")
        assertEquals(SceneAction.PAYWALL, session.actionFor(kit("gold", true), isPro = false, stage4 = true))
        assertEquals(SceneAction.SWITCH, session.actionFor(kit("cozy", true), isPro = false, stage4 = false))
        assertEquals(SceneAction.CONFIRM_APPLY, session.actionFor(kit("gold", true), isPro = true, stage4 = true))
        assertEquals(SceneAction.APPLY, session.actionFor(kit("gold", false), isPro = false, stage4 = false))
    }

    @Test
    fun switchingKeepsTheLeftLayoutAndRestoresTheMic() {
        val live = SceneSession(kitId = "cozy", own = listOf(own))
        val toBrb = live.switchTo(ChatEvent.BRB, listOf(own), { listOf(brb) }, { it == ChatEvent.BRB }, micOn = false)
        assertEquals(listOf(brb), toBrb.stage)
        assertEquals(true, toBrb.mic)

        // Back on LIVE, the layout left there comes back and the mic returns to its state before the mute.
        val back = toBrb.session.switchTo(ChatEvent.LIVE, toBrb.stage, { error("kept") }, { false }, micOn = true)
        assertEquals(listOf(own), back.stage)
        assertEquals(false, back.mic)
        assertNull(back.session.micBefore)

        // Without a kit nothing changes.
        val none = SceneSession().switchTo(ChatEvent.BRB, listOf(own), { listOf(brb) }, { true }, micOn = true)
        assertEquals(listOf(own), none.stage)
        assertNull(none.mic)
    }
}
