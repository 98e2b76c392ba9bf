package app.effects

import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import app.scene.ChatEvent
import com.dalnetix.lily.live.activities.camera_live.RTMPCameraLiveActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The camera live's effects tab: a tap on a component's chip shows that component's live preview over its
 * backdrop (EffectPreviewView); taking the kit down empties the row and hides the preview.
 */
@RunWith(RobolectricTestRunner::class)
class EffectPreviewTest {
    @Test
    fun aChipOfTheEffectsRowShowsItsComponentsPreview() {
        val activity = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().get()
        val frames = activity.frameOverlay
        val bar = frames.sheetManager.sceneView!!
        bar.kitRow.getChildAt(1).performClick()
        bar.sceneTiles.getValue(ChatEvent.BRB).view.performClick()
        val stage = frames.controller
        val end = System.currentTimeMillis() + 10_000
        while (stage.componentState.items.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        frames.show()
        frames.panel!!.selectTab(1)
        val preview = stage.previewView!!
        assertEquals(View.GONE, preview.visibility)

        stage.effectsRowView!!.getChildAt(0).performClick()
        assertEquals(View.VISIBLE, preview.visibility)
        assertEquals(stage.componentState.items[0].templateId, preview.overlay!!.template.id)
        ShadowLooper.idleMainLooper()
        assertTrue(preview.width > 0 && preview.height > 0)
        preview.draw(Canvas(Bitmap.createBitmap(preview.width, preview.height, Bitmap.Config.ARGB_8888)))
        assertEquals(preview.width, preview.cachedBitmap!!.width)

        bar.kitRow.getChildAt(0).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(View.GONE, preview.visibility)
        assertNull(preview.overlay)
    }
}
