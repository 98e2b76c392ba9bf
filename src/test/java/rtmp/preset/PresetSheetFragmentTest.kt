package rtmp.preset

import android.os.Bundle
import android.os.Looper
import android.widget.Button
import android.widget.LinearLayout
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The go-live tab's RTMP destinations sheet, on the home screen that hosts that tab. */
@RunWith(RobolectricTestRunner::class)
class PresetSheetFragmentTest {
    @Test
    fun savedDestinationGoesLiveAndATileAsksForSetup() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val results = mutableListOf<Bundle>()
        home.supportFragmentManager.setFragmentResultListener("rtmp_destination_request", home) { _, b -> results += b }

        val sheet = PresetSheetFragment()
        val store = sheet.let {
            it.show(home.supportFragmentManager, "RtmpDestinationSheet")
            shadowOf(Looper.getMainLooper()).idle()
            it.viewModel.rtmpRepository.destinationStore
        }
        // A saved, configured destination of a preset whose key does not rotate.
        store.saveDestination(RtmpDestination("custom", "rtmp://live.example.com/app", "abc123", StreamOrientation.LANDSCAPE, "720p", 1L, 1L))
        sheet.bindViews()
        // The sheet's buttons ignore taps within a second of the last one (the clock starts near 0).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))

        val saved = sheet.binding!!.footerContainer
        assertEquals(1, saved.childCount)
        (saved.getChildAt(0) as LinearLayout).findViewById<Button>(R.id.rtmpSavedLive)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("go_live", results.single().getString("action"))
        assertEquals("custom", results.single().getString("preset_id"))
        assertEquals("custom", store.activeDestination()?.presetId)
        // Going live stamps the destination's last use.
        assertTrue(store.loadDestination("custom")!!.lastUsedAt > 1L)

        val again = PresetSheetFragment()
        again.show(home.supportFragmentManager, "RtmpDestinationSheet")
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(again.binding!!.gridLayout.childCount == RtmpPresets.presets.size)
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        again.binding!!.gridLayout.getChildAt(0).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("setup", results.last().getString("action"))
        assertEquals(RtmpPresets.presets.first().id, results.last().getString("preset_id"))
    }
}
