package app.ui

import android.view.View
import android.view.ViewGroup
import app.drawing.FrameKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class FrameSelectorTest {
    @Test
    fun tapSelectsThenEditsAndTogglesCollapse() {
        val panel = FrameSelector(RuntimeEnvironment.getApplication(), false)
        val picked = ArrayList<String>()
        panel.setOnSelect { picked.add("select ${it?.key}") }
        panel.setOnEdit { picked.add("edit ${it?.key}") }
        val kind = panel.kinds.first()
        val card = cardOf(panel, kind)

        // ClickAction: a tap selects a frame; once it is the selected one (or an active one) a tap edits it.
        card.performClick()
        panel.setSelected(kind)
        card.performClick()
        panel.setSelected(null)
        panel.activeKinds.add(kind)
        card.performClick()
        assertEquals(listOf("select ${kind.key}", "edit ${kind.key}", "edit ${kind.key}"), picked)

        // ToggleClickListener kind 0 flips the collapse.
        ToggleClickListener(0, panel).onClick(panel)
        assertTrue(panel.collapsed)
    }

    private fun cardOf(panel: FrameSelector, kind: FrameKind): View {
        val cards = ArrayList<View>()
        fun walk(v: View) {
            if (v.hasOnClickListeners() && v is ViewGroup && v.getChildAt(0) is android.widget.ImageView) cards.add(v)
            if (v is ViewGroup) for (i in 0 until v.childCount) walk(v.getChildAt(i))
        }
        walk(panel)
        return cards[panel.kinds.indexOf(kind)]
    }
}
