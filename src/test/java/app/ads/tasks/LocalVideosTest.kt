package app.ads.tasks

import android.os.Looper
import android.widget.TextView
import app.profile.ProfileFragment
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import shorts.library.ShortsLibraryFragment
import java.io.File

/** The profile's shorts: their count in the library rows, the "first short" milestone dated by the oldest. */
@RunWith(RobolectricTestRunner::class)
class LocalVideosTest {
    @Test
    fun theProfileCountsTheSavedShortsAndTheOldestReachesTheFirstShortMilestone() {
        val app = RuntimeEnvironment.getApplication()
        val folder = ShortsLibraryFragment.shortsFolder(app).apply { mkdirs() }
        File(folder, "shorts_2.mp4").apply { writeText("b"); setLastModified(1_700_000_000_000L) }
        File(folder, "shorts_1.mp4").apply { writeText("a"); setLastModified(1_600_000_000_000L) }
        File(folder, "notes.txt").apply { writeText("c"); setLastModified(1_500_000_000_000L) }
        assertEquals(listOf(1_600_000_000_000L, 1_700_000_000_000L), LocalVideos.list(app).map { it.modifiedAtMs }.sorted())

        // The profile tab of home.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        home.selectTab(HomeActivity.settingsTabPosition() + 1)
        val fragment = home.currentFragment as ProfileFragment
        val deadline = System.currentTimeMillis() + 10_000
        while ((fragment.lastState == null || fragment.viewBinding!!.tvShortsSub.text.toString() != "2 shorts") &&
            System.currentTimeMillis() < deadline) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        shadowOf(Looper.getMainLooper()).idle()
        val b = fragment.viewBinding!!
        assertEquals("2 shorts", b.tvShortsSub.text.toString())
        val title = app.getString(R.string.profile_ms_first_short)
        val row = (0 until b.milestoneList.childCount).map { b.milestoneList.getChildAt(it) }
            .single { it.findViewById<TextView>(R.id.tvTitle)!!.text.toString() == title }
        assertEquals(
            android.text.format.DateUtils.formatDateTime(app, 1_600_000_000_000L, 65560),
            row.findViewById<TextView>(R.id.tvSub)!!.text.toString(),
        )
    }
}
