package app.live.ui

import android.os.Environment
import android.os.Looper
import com.dalnetix.lily.live.model.VideoFile
import com.dalnetix.lily.live.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class LocalVideosFragmentTest {
    /** The videos tab's Saved page lists the recordings and the editors' exports (not other files) after its picker row. */
    @Test
    fun savedPageListsTheSavedVideos() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val movies = home.getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!
        File(movies, "record_1.mp4").writeText("a")
        File(movies, "LiLyRecorder").mkdirs()
        File(movies, "LiLyRecorder/edited_2.mp4").writeText("b")
        File(movies, "notes.txt").writeText("c")

        val page = LocalVideosFragment()
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val list = page.binding!!.rvVideos
        // The folders are read off the main thread.
        repeat(100) {
            if (list.adapter!!.itemCount < 3) Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        assertEquals(3, list.adapter!!.itemCount)
        assertFalse(page.binding!!.tvEmpty.isShown)
    }

    /** A saved video's delete (its menu's confirm) says it went; a file that can't be deleted says that instead. */
    @Test
    fun deleteSaysWhetherTheVideoWent() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val file = File(home.getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!, "record_1.mp4").apply { writeText("a") }
        val page = LocalVideosFragment()
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val video = VideoFile(1L, file.name, file.path, null, file, "", "", 0L)

        page.deleteVideo(video)
        assertFalse(file.exists())
        assertEquals("Video deleted", ShadowToast.getTextOfLatestToast())
        page.deleteVideo(video)
        assertEquals("Couldn't delete the video", ShadowToast.getTextOfLatestToast())
    }
    /** A saved video's rename (its menu's Rename) renames the file and reloads the page (DataResultContinuation). */
    @Test
    fun renameReloadsThePage() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val movies = home.getExternalFilesDir(Environment.DIRECTORY_MOVIES)!!
        val file = File(movies, "record_1.mp4").apply { writeText("a") }
        val page = LocalVideosFragment()
        home.supportFragmentManager.beginTransaction().add(android.R.id.content, page).commitNow()
        val list = page.binding!!.rvVideos
        fun waitFor(count: Int) = repeat(100) {
            if (list.adapter!!.itemCount < count) Thread.sleep(20)
            shadowOf(Looper.getMainLooper()).idle()
        }
        waitFor(2)
        File(movies, "record_2.mp4").writeText("b")

        page.renameVideo(VideoFile(1L, file.name, file.path, null, file, "", "", 0L), "clip")
        waitFor(3)
        assertTrue(File(movies, "clip.mp4").exists())
        assertEquals(3, list.adapter!!.itemCount)
    }
}
