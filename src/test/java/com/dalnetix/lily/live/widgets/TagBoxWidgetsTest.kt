package com.dalnetix.lily.live.widgets

import android.content.Intent
import com.dalnetix.lily.live.activities.videofile.getRealPathFromURIWithThumbFile
import kotlinx.coroutines.runBlocking
import android.net.Uri
import android.os.Looper
import android.view.View.MeasureSpec
import app.binding.LivePlayerBinding
import app.live.dialog2.BroadcastSetupFragment
import com.dalnetix.lily.live.Application
import com.dalnetix.lily.live.activities.videofile.YouTubeVideoLiveActivity
import com.dalnetix.lily.live.model.UserModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** The widgets under the YouTube stream input sheet's tags: the chips wrap into rows (FlowLayout) in a box that stops at 168dp and scrolls (MaxHeightScrollView). */
@RunWith(RobolectricTestRunner::class)
class TagBoxWidgetsTest {
    @Test
    fun theTagChipsWrapIntoRowsInsideABoxCappedAt168dp() {
        val app = RuntimeEnvironment.getApplication()
        (app as Application).component.sessionStore.get().streamerUser = UserModel("YOUTUBE_SERVER", "ana")
        val screen = Robolectric.buildActivity(YouTubeVideoLiveActivity::class.java, Intent(app, YouTubeVideoLiveActivity::class.java)).setup().get()
        runBlocking { Uri.fromFile(java.io.File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(8)) }).getRealPathFromURIWithThumbFile(screen) }
        (screen.binding as LivePlayerBinding).primaryButton.performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screen.supportFragmentManager.findFragmentByTag("BroadcastSetupFragment") as BroadcastSetupFragment
        val editor = sheet.youTubeController!!
        editor.expanded = true
        editor.addTag((1..300).joinToString(",") { "tag$it" })

        val flow = sheet.binding.youtubeMetaBinding.tagFlow
        val density = app.resources.displayMetrics.density
        val width = (200 * density).toInt()
        flow.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED))
        flow.layout(0, 0, flow.measuredWidth, flow.measuredHeight)
        val rows = (0 until flow.childCount).map { flow.getChildAt(it).top }.distinct()
        assertTrue(rows.size > 3)
        assertTrue((0 until flow.childCount).all { flow.getChildAt(it).right <= width })

        val box = flow.parent as MaxHeightScrollView
        val cap = (168 * density).toInt()
        assertTrue(flow.measuredHeight > cap)
        box.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(5000, MeasureSpec.EXACTLY))
        assertEquals(cap, box.measuredHeight)
    }
}
