package app.live.dialog2

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import android.net.Uri
import android.os.Looper
import app.dashboard.ChatActionRequest
import com.dalnetix.lily.live.activities.screens.DrawConfigActivity
import com.dalnetix.lily.live.services.YouTubeService
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import java.io.File
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OverlayImageFragmentTest {

    @Test
    fun theDashboardsImageToolPlacesThePickedImageOverTheLive() {
        ShadowSettings.setCanDrawOverlays(true)
        val service = Robolectric.buildService(YouTubeService::class.java).create().get()
        val dashboard = service.overlay()
        dashboard.pageRouter.handleTool(ChatActionRequest.IMAGE, dashboard.rootView)
        val open = shadowOf(service).nextStartedActivity
        assertEquals(DrawConfigActivity::class.java.name, open.component!!.className)
        val activity = Robolectric.buildActivity(DrawConfigActivity::class.java, open).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val fragment = activity.supportFragmentManager.findFragmentByTag("overlay_image") as OverlayImageFragment
        assertTrue(!fragment.placeBtn.isEnabled)

        // The picker opens on its own; the picked image turns the place button on.
        val picker = shadowOf(activity).nextStartedActivityForResult
        val png = File(activity.cacheDir, "pick.png")
        png.outputStream().use { Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(png)))
        assertTrue(fragment.placeBtn.isEnabled)

        fragment.placeBtn.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
        assertEquals(1, service.items.size)
        assertTrue(activity.isFinishing)
        service.onDestroy()
    }

    @Test
    fun aCancelledPickWithNoImageYetClosesTheTool() {
        val activity = Robolectric.buildActivity(DrawConfigActivity::class.java).setup().get()
        shadowOf(Looper.getMainLooper()).idle()
        val picker = shadowOf(activity).nextStartedActivityForResult
        shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_CANCELED, null)
        assertTrue(activity.isFinishing)
    }
}
