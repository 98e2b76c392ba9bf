package app.ui

import android.view.View
import android.widget.TextView
import app.binding.CameraLiveBinding
import app.drawing.FrameKind
import app.overlay.OverlayItem
import app.scene.KitSceneBar
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.VipComposeActivity
import com.dalnetix.lily.live.activities.camera_live.RTMPCameraLiveActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowLooper

/**
 * The camera live screen's frame panel (CameraOverlayController, with its scene tab BroadcastController): the frames
 * button opens and closes it; a frame goes over the camera's frames and comes off again; a frame that needs its text
 * opens its editor first, whose Apply keeps the entries and puts the frame up; a Pro frame opens the
 * purchase page for a user who is not Pro; the scene tab lists the kits after its "off" chip, and a kit put on shows the
 * collapsed scene bar, whose kit button opens that tab.
 */
@RunWith(RobolectricTestRunner::class)
class CameraOverlayControllerTest {
    private fun waitFor(condition: () -> Boolean) {
        val end = System.currentTimeMillis() + 10_000
        while (!condition() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
    }

    @Test
    fun theFramesButtonOpensThePanelAndAFrameGoesOverThePreview() {
        val activity = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().get()
        val binding = activity.getBinding<CameraLiveBinding>()
        val frames = activity.frameOverlay
        binding.root.requireViewById<View>(R.id.ivFrames).performClick()
        assertTrue(frames.isVisible)

        frames.select(FrameKind.ON_AIR)
        waitFor { binding.cameraView.sprites.isNotEmpty() }
        val item = binding.cameraView.sprites.single() as OverlayItem
        assertEquals(FrameKind.ON_AIR, frames.selectedKind)
        assertEquals(FrameKind.ON_AIR, item.kind.kind)

        frames.clearSelection()
        assertTrue(item.hidden)
        assertNull(frames.selectedKind)
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertTrue(binding.cameraView.sprites.isEmpty())

        frames.hide()
        ShadowLooper.idleMainLooper(200, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertFalse(frames.isVisible)
    }

    @Test
    fun anotherFrameTakesThePreviousOneOffThePreview() {
        val activity = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().get()
        val binding = activity.getBinding<CameraLiveBinding>()
        val frames = activity.frameOverlay
        frames.select(FrameKind.ON_AIR)
        waitFor { binding.cameraView.sprites.isNotEmpty() }
        val first = binding.cameraView.sprites.single() as OverlayItem

        frames.select(FrameKind.VIEWER_STATS)
        waitFor { frames.selectedKind == FrameKind.VIEWER_STATS }
        assertTrue(first.hidden)
        ShadowLooper.idleMainLooper(500, java.util.concurrent.TimeUnit.MILLISECONDS)
        assertEquals(FrameKind.VIEWER_STATS, (binding.cameraView.sprites.single() as OverlayItem).kind.kind)
    }

    @Test
    fun aFrameThatNeedsItsTextOpensTheEditorFirstAndApplyPutsItUp() {
        val activity = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().get()
        val binding = activity.getBinding<CameraLiveBinding>()
        activity.frameOverlay.select(FrameKind.BREAKING)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertTrue(binding.cameraView.sprites.isEmpty())
        val dialog = ShadowDialog.getLatestDialog()
        val apply = findText(dialog.window!!.decorView, activity.getString(R.string.lf_apply))!!
        apply.performClick()
        waitFor { binding.cameraView.sprites.isNotEmpty() }
        assertEquals(FrameKind.BREAKING, activity.frameOverlay.selectedKind)
        assertFalse(dialog.isShowing)
        // The entries are kept: the next pick of the frame puts it up at once.
        assertTrue(activity.frameOverlay.store.loadValues(FrameKind.BREAKING) != null)
    }

    private fun findText(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is android.view.ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findText(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun aProFrameOpensThePurchasePageForAUserWhoIsNotPro() {
        val activity = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().get()
        activity.frameOverlay.select(FrameKind.ESPORTS)
        assertEquals(VipComposeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertNull(activity.frameOverlay.selectedKind)
    }

    @Test
    fun theSceneTabListsTheKitsAfterItsOffChip() {
        val activity = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().get()
        val bar = activity.frameOverlay.sheetManager.sceneView as KitSceneBar
        assertEquals(listOf(null, "minimal"), bar.kitChips.keys.toList())
        assertEquals(activity.getString(R.string.lc_scene_off), (bar.kitRow.getChildAt(0) as TextView).text.toString())
        bar.kitRow.getChildAt(1).performClick()
        assertEquals("minimal", activity.frameOverlay.sheetManager.session.kitId)
        // A scene tile switches the kit's scene; the "off" chip takes the kit down again.
        bar.sceneTiles.getValue(app.scene.ChatEvent.BRB).view.performClick()
        assertEquals(app.scene.ChatEvent.BRB, activity.frameOverlay.sheetManager.session.scene)
        bar.kitRow.getChildAt(0).performClick()
        assertNull(activity.frameOverlay.sheetManager.session.kitId)
        bar.kitRow.getChildAt(1).performClick()

        // With a kit on, the collapsed scene bar shows over the preview; its kit button opens the panel's scene tab.
        val sceneBar = activity.frameOverlay.sheetManager.sceneBar!!
        assertEquals(View.VISIBLE, sceneBar.visibility)
        // Its kit button's text (at first the text view's 14 sp) takes the largest size from 9 sp down to 6 sp that
        // keeps it in two lines (app.bubble.overlay.TextMeasurer).
        val kitButton = sceneBar.getChildAt(0) as TextView
        val nineSp = (9 * activity.resources.displayMetrics.scaledDensity).toInt().toFloat()
        waitFor { kitButton.textSize == nineSp }
        assertEquals(nineSp, kitButton.textSize)
        sceneBar.getChildAt(0).performClick()
        assertTrue(activity.frameOverlay.isVisible)
        assertEquals(2, activity.frameOverlay.panel!!.activeTab)
    }
}
