package app.dialogs

import android.net.Uri
import android.os.Bundle
import android.os.Looper
import com.dalnetix.lily.live.shorts.editor.ShortsEditorActivity
import com.dalnetix.lily.live.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The video tools sheet the Videos tab's Saved page opens on a picked video. */
@RunWith(RobolectricTestRunner::class)
class VideoToolsSheetTest {
    @Test
    fun makeShortsOpensTheShortsEditorOnThePickedVideo() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val video = Uri.parse("content://media/external/video/media/7")
        val sheet = VideoToolsSheet().apply { arguments = Bundle().apply { putParcelable("arg_video_uri", video) } }
        sheet.show(home.supportFragmentManager, "VideoEditToolsSheet")
        shadowOf(Looper.getMainLooper()).idle()

        (sheet.binding!!.primaryView as android.view.View).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(home).nextStartedActivity
        assertEquals(ShortsEditorActivity::class.java.name, started.component!!.className)
        assertEquals(video, started.getParcelableExtra<Uri>("extra_shorts_uri"))
        assertEquals("library", started.getStringExtra("extra_shorts_source"))
        assertFalse(sheet.isAdded)
    }
}
