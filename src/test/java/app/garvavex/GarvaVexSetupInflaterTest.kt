package app.garvavex

import android.view.LayoutInflater
import android.view.View
import androidx.appcompat.view.ContextThemeWrapper
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.graphics.Bitmap
import app.scene.ChatEvent
import app.scene.Scene
import app.scene.ThemeKit
import java.io.File
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The game live set-up screen's binding, its "more" summary line, waiting panel and paywall intent. */
@RunWith(RobolectricTestRunner::class)
class GarvaVexSetupInflaterTest {
    private val context = ContextThemeWrapper(RuntimeEnvironment.getApplication(),
        com.google.android.material.R.style.Theme_Material3_Light_NoActionBar)

    @Test
    fun moreSummaryShowsPickAndTitleOnlyWhileCollapsed() {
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

    @Test
    fun waitingPanelFollowsKitAndChoice() {
        val binding = GarvaVexSetupInflater(LayoutInflater.from(context))
        val store = LookStore(context)
        var look = GarvaVexLook()
        val panel = BottomActionsController(binding, store, { look }, { look = it })

        // A kit without a waiting scene hides the panel; the sub-line stays the plain one.
        panel.applyState(ThemeKit("k", "Kit", "dark", false, null, mapOf(ChatEvent.LIVE to Scene.EMPTY), null))
        assertEquals(View.GONE, binding.waitingCard.visibility)

        panel.applyState(ThemeKit("k", "Kit", "dark", false, null, mapOf(ChatEvent.WAITING to Scene.EMPTY), null))
        assertEquals(View.VISIBLE, binding.waitingCard.visibility)
        panel.setWaiting(OptionChoice.S30)
        assertEquals(OptionChoice.S30, look.waiting)
        assertTrue(binding.waitingToggle.toggleView.let { it as androidx.appcompat.widget.SwitchCompat }.isChecked)
        assertEquals("30s", store.prefs.getString("waiting_last", null))
        assertEquals(context.getString(com.dalnetix.lily.live.R.string.game_live_setup_go_sub_waiting,
            context.getString(com.dalnetix.lily.live.R.string.game_live_waiting_seconds, 30)), binding.goLiveSub.text.toString())

        // Turning waiting off keeps the last real wait time.
        panel.setWaiting(OptionChoice.OFF)
        assertEquals("30s", store.prefs.getString("waiting_last", null))
        assertEquals(View.GONE, binding.waitingChipsScroll.visibility)
        assertEquals(context.getString(com.dalnetix.lily.live.R.string.game_live_setup_go_sub), binding.goLiveSub.text.toString())
    }

    @Test
    fun paywallIntentCarriesPreviewOnlyWithALockedName() {
        val binding = GarvaVexSetupInflater(LayoutInflater.from(context))
        val builder = PaywallIntentBuilder(context, binding)
        val bitmap = Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888)

        val plain = builder.buildPaywallIntent(Locked(null, null, true), bitmap)
        assertFalse(plain.hasExtra("vip_hero_path"))

        val withHero = builder.buildPaywallIntent(Locked(null, "Esports", false), bitmap)
        assertTrue(File(withHero.getStringExtra("vip_hero_path")!!).isFile)
        assertEquals("Unlock Esports with Pro", withHero.getStringExtra("vip_hero_title"))
    }
}
