package com.dalnetix.lily.live.services

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Binder
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import app.dashboard.DashOverlayPage
import com.dalnetix.lily.live.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class OverlayToolsActionTest {

    @get:org.junit.Rule
    val workManager = TestWorkManager()

    private fun find(view: View, text: String): View? = when {
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { find(view.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun theMenusToolsButtonOpensTheToolsPanelWhoseOverlaysButtonTogglesTheOverlayList() {
        ShadowSettings.setCanDrawOverlays(true)
        val data = Intent().putExtra("android.media.projection.extra.EXTRA_MEDIA_PROJECTION", Binder())
        val intent = Intent(RuntimeEnvironment.getApplication(), YouTubeService::class.java)
            .putExtra("SERVER", "YOUTUBE_SERVER")
            .putExtra("EXTRA_MEDIA_PROJECTION_CODE", Activity.RESULT_OK)
            .putExtra("EXTRA_MEDIA_PROJECTION_DATA", data)
        val service = Robolectric.buildService(YouTubeService::class.java, intent).create().startCommand(0, 1).get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
        val logo = FrameLayout(service)
        service.items.add(OverlayItem(logo, "Logo", null))

        // The bubble opens the circular menu; its tools button brings up the tools panel.
        service.bubble!!.performClick()
        // The menu's buttons drop taps in the first second (DebouncedClickListener).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        (service.menu as FloatingMenuController).getBinding().button2.performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        val windows = Shadow.extract<ShadowWindowManagerImpl>(service.getSystemService(Context.WINDOW_SERVICE))
        val overlays = service.getString(R.string.dash_tool_overlays)
        val tools = windows.views.single { find(it, overlays) != null }

        // Its overlays button shows the overlay list, whose switch hides the overlay from the stream.
        find(tools, overlays)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val list = service.overlayListPanel!!.rootView!!
        assertTrue(list.isAttachedToWindow)
        assertTrue(find(list, "Logo") != null)
        find(list, service.getString(R.string.dash_ov_on))!!.performClick()
        assertTrue(logo in service.overlayController().state.hiddenItems)
        assertTrue(find(list, service.getString(R.string.dash_ov_off)) != null)
        // A second press closes the list.
        find(tools, overlays)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertFalse(list.isAttachedToWindow)

        // While the dashboard shows, the button turns it to its overlays page and the tools panel goes.
        service.onButton3Click()
        shadowOf(Looper.getMainLooper()).idle()
        find(tools, overlays)!!.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertTrue(service.overlay().pages.single() is DashOverlayPage)
        assertEquals(View.GONE, tools.visibility)
        service.onDestroy()
    }
}
