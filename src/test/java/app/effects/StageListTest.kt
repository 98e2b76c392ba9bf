package app.effects

import app.layout.ComponentInstance
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

class StageListTest {
    @Test
    fun effectsGoFirstAndEachKindHasItsCap() {
        var stage = StageList()
        stage = stage.withInstance(ComponentInstance("n1", "np.basic"))!!
        for (i in 1..3) stage = stage.withInstance(ComponentInstance("e$i", "effect.rain"))!!
        assertEquals(listOf("e1", "e2", "e3", "n1"), stage.items.map { it.uid })
        // A fourth effect is refused; a component still fits, and a uid already there does not.
        assertNull(stage.withInstance(ComponentInstance("e4", "effect.snow")))
        assertNull(stage.withInstance(ComponentInstance("n1", "np.basic")))
        assertEquals(2, stage.withInstance(ComponentInstance("n2", "np.basic"))!!.countNonReflective())
    }
}
