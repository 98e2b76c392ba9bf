package app.scene

import android.view.View
import android.view.ViewGroup
import com.dalnetix.lily.live.activities.camera_live.RTMPCameraLiveActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper
import java.util.concurrent.TimeUnit

/**
 * The camera live screen's scene switch: putting a kit on shows the "switched" snackbar, whose Undo
 * (app.ui.DispatchingClickListener kind 17 over the controller's undo) takes the screen back to the stage before it.
 */
@RunWith(RobolectricTestRunner::class)
class SceneUndoTest {
    private fun find(view: View, id: Int): View? = when {
        view.id == id && view.isShown -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), id) }
        else -> null
    }

    @Test
    fun undoOfTheSwitchedSnackbarTakesTheKitOffAgain() {
        val activity = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().get()
        val controller = activity.frameOverlay.sheetManager
        val bar = controller.sceneView as KitSceneBar
        bar.kitRow.getChildAt(1).performClick()
        assertEquals("minimal", controller.session.kitId)
        // The snackbar shows once the screen's pending work is done; wait for it (within its 5 s).
        var undo: View? = null
        for (step in 0 until 30) {
            Thread.sleep(200)
            ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS)
            undo = find(activity.window.decorView, com.google.android.material.R.id.snackbar_action) ?: continue
            break
        }
        undo!!.performClick()
        assertNull(controller.session.kitId)
        assertNull(controller.selectedKitId)
    }
}
