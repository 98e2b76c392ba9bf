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
import androidx.preference.PreferenceManager
import app.binding.CameraLiveBinding
import com.dalnetix.lily.live.RtmpServer
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowAlertDialog
import rtmp.preset.DestinationStore
import rtmp.preset.RtmpDestination
import rtmp.preset.StreamOrientation

/**
 * The camera live frame panel's scene tab: picking a kit draws each scene's cover (portrait stage: 216x384) on its
 * tile, once per kit and size (picking it again takes them from the cache); the "off" chip clears them. The PRO page's result lets the scene switch that waited on it go
 * on once the user is PRO.
 */
@RunWith(RobolectricTestRunner::class)
class ScenePanelTest {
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
    fun theMinimalKitsBrbScenePutsItsNameplateOnTheEffectsTab() {
        val activity = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().get()
        val bar = activity.frameOverlay.sheetManager.sceneView!!
        bar.kitRow.getChildAt(1).performClick()
        bar.sceneTiles.getValue(ChatEvent.BRB).view.performClick()
        val stage = activity.frameOverlay.controller
        val end = System.currentTimeMillis() + 10_000
        while (stage.componentState.items.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(listOf("np.basic#1"), stage.componentState.items.map { it.uid })
        assertEquals("Be right back", stage.componentState.items[0].values["title"])
        assertEquals("np.basic#1", stage.effectsRowView!!.getChildAt(0).tag)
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

    @Test
    fun aKitPickedWhileLiveIsPutOnOnlyOnceTheUserSaysSo() {
        val store = DestinationStore(PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()), true)
        store.saveDestination(RtmpDestination("p1", RtmpServer.url, RtmpServer.key("scene"), StreamOrientation.LANDSCAPE, "720p", 0L, 0L))
        store.setActiveDestination("p1")
        val activity = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().get()
        activity.getBinding<CameraLiveBinding>().btnGoLive.performClick()
        RtmpServer.awaitStarted(activity)
        assertTrue(activity.isStreaming())

        val scenes = activity.frameOverlay.sheetManager
        scenes.sceneView!!.kitRow.getChildAt(1).performClick()
        val ask = ShadowAlertDialog.getLatestAlertDialog()
        assertEquals("Switch to Minimal?", shadowOf(ask).title)
        assertNull(scenes.session.kitId)
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        ShadowLooper.idleMainLooper()
        assertEquals("minimal", scenes.session.kitId)
    }
}
