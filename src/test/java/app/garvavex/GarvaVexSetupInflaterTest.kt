package app.garvavex

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The game live set-up screen's binding, and its "more" section's summary line. */
@RunWith(RobolectricTestRunner::class)
class GarvaVexSetupInflaterTest {

    @Test
    fun moreSummaryShowsPickAndTitleOnlyWhileCollapsed() {
        val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            com.google.android.material.R.style.Theme_Material3_Light_NoActionBar)
        val binding = GarvaVexSetupInflater(LayoutInflater.from(context))
        val panel = MoreSummaryPanel(binding, "YOUTUBE_SERVER", { false }, LookStore(context))
        panel.items = listOf("Public", "Unlisted")
        panel.selectedIndex = 1
        binding.titleInput.setText("  Speedrun  ")

        panel.setMoreExpanded(false)
        assertEquals("Unlisted · Speedrun", binding.moreSummary.text.toString())
        assertEquals(View.VISIBLE, binding.moreSummary.visibility)
        assertEquals("Speedrun", panel.getInputForPlatform())

        panel.setMoreExpanded(true)
        assertTrue(binding.moreBody.visibility == View.VISIBLE)
        assertEquals(View.GONE, binding.moreSummary.visibility)

        // An index past the items and a blank title leave nothing to show.
        panel.selectedIndex = 5
        binding.titleInput.setText(" ")
        panel.setMoreExpanded(false)
        assertEquals("", binding.moreSummary.text.toString())
        assertFalse(binding.moreSummary.visibility == View.VISIBLE)
    }
}
