package app.live.ui

import android.os.Environment
import android.os.Looper
import com.dalnetix.lily.live.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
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
}
