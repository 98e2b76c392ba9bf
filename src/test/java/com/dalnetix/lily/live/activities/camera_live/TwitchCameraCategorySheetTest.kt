package com.dalnetix.lily.live.activities.camera_live

import android.os.Looper
import android.view.View
import com.dalnetix.lily.live.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The Twitch camera screen's category sheet (TwitchLiveFactory): its summary's edit opens the search, Done or back closes it. */
@RunWith(RobolectricTestRunner::class)
class TwitchCameraCategorySheetTest {
    @Test
    fun theSummaryOpensTheCategorySearchAndDoneOrBackCloseIt() {
        val screen = Robolectric.buildActivity(TwitchCameraLiveActivity::class.java).setup().get()
        val binding = screen.binding
        binding.streamSummary.firstSlot.performClick()
        assertEquals(View.VISIBLE, binding.actionsBar.visibility)
        assertEquals(View.VISIBLE, binding.twitchMeta.root.visibility)
        assertEquals(screen.getString(R.string.twitch_sheet_title), binding.captionTwo.text.toString())

        binding.titleText.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, binding.actionsBar.visibility)
        binding.streamSummary.firstSlot.performClick()
        screen.onBackPressedDispatcher.onBackPressed()
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, binding.actionsBar.visibility)
    }
}
