package app.scene

import android.graphics.drawable.BitmapDrawable
import com.dalnetix.lily.live.activities.camera_live.RTMPCameraLiveActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLooper
import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface
import org.robolectric.shadows.ShadowDialog

/**
 * The camera live frame panel's scene tab: picking a kit draws each scene's cover (portrait stage: 216x384) on its
 * tile, once per kit and size (picking it again takes them from the cache); the "off" chip clears them. The PRO page's result lets the scene switch that waited on it go
 * on once the user is PRO.
 */
@RunWith(RobolectricTestRunner::class)
class ScenePanelTest {
    /** While streaming, another kit asks first (BroadcastController.confirmLiveSwitch); its OK applies that kit in the live scene. */
    @Test
    fun whileStreamingAnotherKitAsksFirstAndItsOkAppliesIt() {
        val activity = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().get()
        val scenes = activity.frameOverlay.sheetManager
        scenes.liveSupplier = { true }
        scenes.session = SceneSession("retro")
        scenes.selectKit("minimal")
        assertEquals("retro", scenes.session.kitId)

        (ShadowDialog.getLatestDialog() as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        shadowOf(android.os.Looper.getMainLooper()).idle()
        assertEquals("minimal", scenes.session.kitId)
        assertEquals(ChatEvent.LIVE, scenes.session.scene)
    }

    @Test
    fun pickingAKitDrawsTheSceneCoversAndTheOffChipClearsThem() {
        val activity = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().get()
        val scenes = activity.frameOverlay.sheetManager
        val bar = scenes.sceneView!!
        bar.kitRow.getChildAt(1).performClick()
        val end = System.currentTimeMillis() + 10_000
        while (bar.sceneTiles.values.any { it.cover.drawable == null } && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        val cover = (bar.sceneTiles.getValue(ChatEvent.LIVE).cover.drawable as BitmapDrawable).bitmap
        assertEquals(216, cover.width)
        assertEquals(384, cover.height)
        assertEquals(ChatEvent.entries.size, scenes.cache.size)
        assertTrue(scenes.cache.values.contains(cover))

        bar.kitRow.getChildAt(0).performClick()
        assertNull((bar.sceneTiles.getValue(ChatEvent.BRB).cover.drawable as BitmapDrawable).bitmap)
        // Picking the kit again takes its covers from the cache.
        bar.kitRow.getChildAt(1).performClick()
        ShadowLooper.idleMainLooper()
        assertSame(cover, (bar.sceneTiles.getValue(ChatEvent.LIVE).cover.drawable as BitmapDrawable).bitmap)
    }

    @Test
    fun theProPagesResultRunsTheSceneSwitchThatWaitedOnIt() {
        val activity = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().get()
        val scenes = activity.frameOverlay.sheetManager
        scenes.sceneView!!.kitRow.getChildAt(1).performClick()
        scenes.requestPro("minimal", ChatEvent.BRB)
        val page = shadowOf(activity).nextStartedActivity
        activity.preferencesHelper.prefs.edit().putBoolean("KEY_REMOVE_ADS", true).commit()
        shadowOf(activity).receiveResult(page, Activity.RESULT_OK, null)
        assertNull(scenes.pendingRequest)
        assertEquals(ChatEvent.BRB, scenes.session.scene)
    }
}
