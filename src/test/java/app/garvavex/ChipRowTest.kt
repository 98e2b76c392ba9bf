package app.garvavex

import android.widget.LinearLayout
import android.widget.TextView
import org.robolectric.RuntimeEnvironment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class ChipRowTest {

    private val scenes = listOf(Chip(null, "None", false), Chip("neon", "Neon", true))

    private fun render(inQue: Boolean, picked: MutableList<String?> = mutableListOf()): ChipRow {
        val row = ChipRow(LinearLayout(RuntimeEnvironment.getApplication())) { picked += it }
        row.renderChips("neon", scenes, inQue)
        return row
    }

    @Test
    fun proScenesWearTheCrownOnlyInTheQueueAndPicksHandTheIdOn() {
        val picked = mutableListOf<String?>()
        val row = render(inQue = true, picked = picked)
        val pro = row.row.getChildAt(1) as TextView
        assertEquals("👑 Neon", pro.text.toString())
        assertEquals("Neon PRO", pro.contentDescription)
        assertTrue(pro.isSelected)
        assertFalse(row.row.getChildAt(0).isSelected)
        row.row.getChildAt(0).performClick()
        assertEquals(listOf<String?>(null), picked)

        assertEquals("Neon", (render(inQue = false).row.getChildAt(1) as TextView).text.toString())
    }
}
