package app.live.ui2

import android.content.Context
import android.view.View
import org.robolectric.RuntimeEnvironment
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.camera_live.RTMPCameraLiveActivity
import app.drawing.FrameKind
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowLooper

/**
 * The camera live's last-setup banner (ApplyBanner with SetupClickListener): it offers the last live's components,
 * Apply puts them back on the effects tab and turns into Undo, which takes everything off again; its close button
 * hides it for the screen, as does putting a frame on (app.discover3.ActionInvoker kind 19).
 */
@RunWith(RobolectricTestRunner::class)
class ApplyBannerTest {
    @Before
    fun keepALastSetup() {
        RuntimeEnvironment.getApplication().getSharedPreferences("live_components", Context.MODE_PRIVATE).edit()
            .putString("last_stage_v1", """[{"uid":"np.basic#1","templateId":"np.basic","values":{"title":"Hi"}},{"uid":"timer.big#1","templateId":"timer.big"}]""")
            .commit()
    }

    @Test
    fun applyPutsTheLastSetupBackAndUndoTakesItOff() {
        val activity = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().get()
        val banner = activity.applyBanner!!
        assertEquals(View.VISIBLE, banner.barContainer.visibility)
        assertEquals(activity.getString(R.string.lc_last_setup, "basic \u00B7 big"), banner.hiddenLabel.text.toString())

        banner.hiddenApply.performClick()
        val stage = activity.frameOverlay.controller
        val end = System.currentTimeMillis() + 10_000
        while (stage.componentState.items.isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(listOf("np.basic", "timer.big"), stage.componentState.items.map { it.templateId })
        assertEquals("Hi", stage.componentState.items[0].values["title"])
        assertEquals(activity.getString(R.string.lc_last_setup_applied), banner.hiddenLabel.text.toString())
        assertEquals(activity.getString(R.string.lc_scene_undo), banner.hiddenApply.text.toString())

        banner.hiddenApply.performClick()
        assertTrue(stage.componentState.items.isEmpty())
        assertEquals(View.GONE, banner.barContainer.visibility)
    }

    @Test
    fun theCloseButtonHidesTheBannerForTheScreen() {
        val activity = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().get()
        val banner = activity.applyBanner!!
        banner.hiddenDismiss.performClick()
        assertEquals(View.GONE, banner.barContainer.visibility)
        activity.showApplyButtonIfPending()
        assertEquals(View.GONE, banner.barContainer.visibility)
    }

    @Test
    fun aFramePutOnTakesTheBannerAwayForTheScreen() {
        val activity = Robolectric.buildActivity(RTMPCameraLiveActivity::class.java).setup().get()
        val banner = activity.applyBanner!!
        assertEquals(View.VISIBLE, banner.barContainer.visibility)
        activity.frameOverlay.select(FrameKind.ON_AIR)
        val end = System.currentTimeMillis() + 10_000
        while (activity.frameOverlay.snapshot().isEmpty() && System.currentTimeMillis() < end) {
            Thread.sleep(20)
            ShadowLooper.idleMainLooper()
        }
        assertEquals(View.GONE, banner.barContainer.visibility)
        activity.frameOverlay.clearSelection()
        activity.showApplyButtonIfPending()
        assertEquals(View.GONE, banner.barContainer.visibility)
    }
}
