package app.garvavex

import app.layout.ComponentInstance
import app.layout.ComponentPlacement
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class LayoutOverridesTest {
    @Test
    fun aPlacementMovesOnlyItsOrientationAndHiddenComponentsLeaveTheLive() {
        val moved = ComponentPlacement(0.1f, -0.2f, 1.4f)
        val items = listOf(ComponentInstance("a", "np.basic"), ComponentInstance("b", "logo"), ComponentInstance("c", "qr"))
        val overrides = mapOf("a" to Override(moved), "b" to Override(hidden = true))

        val edited = LayoutOverrides.apply(items, overrides, landscape = true)
        assertEquals(listOf("a", "b", "c"), edited.map { it.uid })
        assertEquals(moved, edited[0].landscape)
        assertEquals(ComponentPlacement.DEFAULT, edited[0].portrait)
        assertEquals(listOf(false, true, false), edited.map { it.hidden })
        assertEquals(moved, LayoutOverrides.apply(items, overrides, landscape = false)[0].portrait)
        assertEquals(listOf("a", "c"), LayoutOverrides.applyVisible(items, overrides, landscape = true).map { it.uid })
    }
}
