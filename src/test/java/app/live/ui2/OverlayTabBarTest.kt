package app.live.ui2

import android.content.Intent
import android.view.ViewGroup
import android.widget.HorizontalScrollView
import android.widget.LinearLayout
import com.dalnetix.lily.live.activities.camera_live.RTMPCameraLiveActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The camera live's effect tab bar: an item's tap (app.items.ClickDispatcher kind 2) selects it, a second tap edits it. */
@RunWith(RobolectricTestRunner::class)
class OverlayTabBarTest {
    private val selected = mutableListOf<OverlayItem>()
    private val edited = mutableListOf<OverlayItem>()

    private fun bar(): OverlayTabBar {
        val app = RuntimeEnvironment.getApplication()
        val screen = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java, Intent(app, RTMPCameraLiveActivity::class.java)).setup().get()
        return OverlayTabBar(screen).apply {
            setTabs(listOf(
                Tab("Filter", listOf(OverlayItem(null, title = "Off"), OverlayItem(null, title = "Glow", editable = true))),
                Tab("Pets", listOf(OverlayItem(null, title = "Cat"), OverlayItem(null, title = "Dog"))),
            )) { selected += it }
            onEdit = { edited += it }
        }
    }

    /** The item views of the shown tab (the scroll strip's row). */
    private fun items(bar: OverlayTabBar): ViewGroup = ((bar.getChildAt(1) as HorizontalScrollView).getChildAt(0) as LinearLayout)

    @Test
    fun tapSelectsThenEditsAnEditableItem() {
        val bar = bar()
        items(bar).getChildAt(1).performClick()
        assertEquals(listOf("Glow"), selected.map { it.title })
        assertEquals(1, bar.lastSelectedIndexByTab[0])
        items(bar).getChildAt(1).performClick()
        assertEquals(listOf("Glow"), edited.map { it.title })
        assertEquals(1, selected.size)
    }

    @Test
    fun crossTabExclusiveResetsTheOtherTabs() {
        val bar = bar()
        bar.crossTabExclusive = true
        bar.selectTab(1)
        items(bar).getChildAt(1).performClick()
        bar.selectTab(0)
        items(bar).getChildAt(1).performClick()
        assertEquals(0, bar.lastSelectedIndexByTab[1])
        assertEquals(listOf("Dog", "Glow"), selected.map { it.title })
        assertTrue(edited.isEmpty())
    }
}
