package com.dalnetix.lily.live.activities.camera_live

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.lifecycleScope
import app.live.ui2.OverlayTabBar
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.FilterModel
import com.dalnetix.lily.live.model.FilterType
import com.dalnetix.lily.live.model.TextOverlayModel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * CameraLiveTask's steps as the camera screen runs them: the camera stops with the screen and starts again on the
 * camera last switched to; the effects button opens the filter and pet tabs (step 7), and a filter picked there goes
 * to the screen's filter flow and stays on the renderer as its active item.
 */
@RunWith(RobolectricTestRunner::class)
class CameraLiveTaskTest {
    private fun <T : View> find(view: View, type: Class<T>): T? {
        if (type.isInstance(view)) return type.cast(view)
        if (view is ViewGroup) for (i in 0 until view.childCount) find(view.getChildAt(i), type)?.let { return it }
        return null
    }

    private fun findText(view: View, text: String): View? {
        if (view is TextView && view.text.toString() == text) return view
        if (view is ViewGroup) for (i in 0 until view.childCount) findText(view.getChildAt(i), text)?.let { return it }
        return null
    }

    @Test
    fun theCameraStopsWithTheScreenAndStartsAgainOnTheSavedCamera() {
        val controller = Robolectric.buildActivity(RecorderCameraLiveActivity::class.java).setup()
        val cameraView = controller.get().binding.cameraView
        assertTrue(cameraView.isReady)
        assertFalse(cameraView.camera.isFront)

        controller.get().preferencesHelper.prefs.edit().putBoolean("KEY_CAMERA_LIVE_FRONT", true).apply()
        controller.pause()
        assertFalse(cameraView.isReady)
        controller.resume()
        assertTrue(cameraView.isReady)
        assertTrue(cameraView.camera.isFront)
        assertEquals(-1f, cameraView.scaleX)
    }

    @Test
    fun theOverlaysGoWithTheScreen() {
        val controller = Robolectric.buildActivity(RecorderCameraLiveActivity::class.java).setup()
        val cameraView = controller.get().binding.cameraView
        CameraLiveActivity.applyTextOverlay(controller.get(), TextOverlayModel(text = "hello"))
        assertEquals(1, cameraView.sprites.size)

        controller.pause().stop().destroy()
        assertTrue(cameraView.sprites.isEmpty())
    }

    @Test
    fun theEffectsButtonOpensTheFilterAndPetTabsAndAFilterGoesOnTheRenderer() {
        val screen = Robolectric.buildActivity(RecorderCameraLiveActivity::class.java).setup().get()
        val picked = mutableListOf<FilterModel?>()
        screen.lifecycleScope.launch { screen.overlayViewModel.filterFlow.collect { picked += it } }

        screen.binding.root.requireViewById<View>(R.id.ivEffects).performClick()
        ShadowLooper.idleMainLooper()
        val panel = screen.binding.root.requireViewById<View>(R.id.llEffectsPanel)
        assertEquals(View.VISIBLE, panel.visibility)
        val bar = find(panel, OverlayTabBar::class.java)!!
        assertEquals(listOf("Filter", "Pets"), bar.currentTabs.map { it.title })
        assertEquals(listOf("Off", "Off"), bar.currentTabs.map { it.items.first().title })

        var item: View = findText(bar, "Sepia")!!
        while (!item.hasOnClickListeners()) item = item.parent as View
        item.performClick()
        ShadowLooper.idleMainLooper()
        assertEquals(listOf(FilterModel("Sepia", FilterType.SEPIA)), picked)
        assertEquals(FilterType.SEPIA, screen.glRenderer!!.activeItem!!.filterModel!!.filterType)
    }
}
