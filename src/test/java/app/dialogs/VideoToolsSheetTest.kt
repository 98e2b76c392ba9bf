package app.dialogs

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.view.View
import app.live.ui.LocalVideosFragment
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import com.dalnetix.lily.live.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The video tools sheet the Videos tab's Saved page opens on a video picked from the gallery. */
@RunWith(RobolectricTestRunner::class)
class VideoToolsSheetTest {
    @Test
    fun thePickedVideoOpensTheSheetAndMakeShortsOpensTheShortsEditorOnIt() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val page = LocalVideosFragment()
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val list = page.binding!!.rvVideos
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 2000)
        // The picker row ("Edit a video from your gallery"; its clicks are debounced for a second).
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val picker = shadowOf(home).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.action)
        val video = Uri.parse("content://media/external/video/media/7")
        shadowOf(home).receiveResult(picker.intent, Activity.RESULT_OK, Intent().setData(video))
        shadowOf(Looper.getMainLooper()).idle()

        val sheet = page.childFragmentManager.findFragmentByTag("VideoEditToolsSheet") as VideoToolsSheet
        (sheet.binding!!.primaryView as View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(ShortsEditorActivity::class.java.name, started.component!!.className)
        assertEquals(video, started.getParcelableExtra<Uri>("extra_shorts_uri"))
        assertEquals("library", started.getStringExtra("extra_shorts_source"))
        assertFalse(sheet.isAdded)
    }
}
