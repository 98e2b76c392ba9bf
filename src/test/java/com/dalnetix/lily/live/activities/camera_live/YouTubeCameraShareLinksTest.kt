package com.dalnetix.lily.live.activities.camera_live

import android.os.Looper
import android.view.View
import app.live.dialog2.ShareLinksDialogFragment
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.YouTubeEventData
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/**
 * The YouTube camera screen: its summary's edit opens the category and tags sheet, back or Done closes it; a created
 * broadcast (YouTubeBroadcastCreateHandler) hides them and opens the share dialog with the broadcast's link.
 */
@RunWith(RobolectricTestRunner::class)
class YouTubeCameraShareLinksTest {
    @Test
    fun theTagEditorOpensFromItsSummaryAndACreatedBroadcastSharesItsLink() {
        val screen = Robolectric.buildActivity(YouTubeCameraLiveActivity::class.java).setup().get()
        val binding = screen.binding
        assertEquals(View.VISIBLE, binding.streamSummary.root.visibility)
        binding.streamSummary.firstSlot.performClick()
        assertEquals(View.VISIBLE, binding.actionsBar.visibility)
        assertEquals(View.VISIBLE, binding.youtubeMeta.root.visibility)
        screen.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, binding.actionsBar.visibility)
        binding.streamSummary.firstSlot.performClick()
        binding.titleText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, binding.actionsBar.visibility)

        screen.onEventData(DataResult.Success(YouTubeEventData("b1", "c1", "rtmp://a.rtmp.youtube.com/live2", "abcd")))
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, binding.streamSummary.root.visibility)
        val dialog = screen.supportFragmentManager.findFragmentByTag("ShareLinksDialog") as ShareLinksDialogFragment
        assertEquals(arrayListOf("https://youtu.be/b1"), dialog.requireArguments().getStringArrayList("SHARE_LINKS_KEY"))
    }
}
