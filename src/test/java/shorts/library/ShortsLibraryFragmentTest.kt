package shorts.library

import android.os.Looper
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowPopupMenu

@RunWith(RobolectricTestRunner::class)
class ShortsLibraryFragmentTest {
    private val app get() = RuntimeEnvironment.getApplication()

    private fun waitFor(done: () -> Boolean) {
        val end = System.currentTimeMillis() + 20000
        while (!done() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        assertTrue(done())
    }

    private fun open(): ShortsLibraryFragment {
        val controller = Robolectric.buildActivity(AppCompatActivity::class.java)
        controller.get().setTheme(com.google.android.material.R.style.Theme_MaterialComponents_Light_NoActionBar)
        val activity = controller.setup().get()
        val fragment = ShortsLibraryFragment()
        activity.supportFragmentManager.beginTransaction().add(android.R.id.content, fragment).commitNow()
        return fragment
    }

    /** The page lists the editors' shorts, newest first, and a delete takes the row away. */
    @Test
    fun listsTheSavedShortsAndADeleteReloads() {
        val folder = ShortsLibraryFragment.shortsFolder(app).apply { mkdirs() }
        val older = File(folder, "shorts_20261201_100000.mp4").apply { writeBytes(ByteArray(10)); setLastModified(1_000_000L) }
        val newer = File(folder, "shorts_edited_20261202_100000.mp4").apply { writeBytes(ByteArray(10)); setLastModified(2_000_000L) }
        File(folder, "edited_20261203_100000.mp4").writeBytes(ByteArray(10))

        val fragment = open()
        waitFor { fragment.adapter.itemCount == 2 }
        assertEquals(listOf(newer.name, older.name), fragment.adapter.currentList.map { it.video.name })
        assertEquals(View.GONE, fragment.binding!!.layoutEmpty.visibility)

        fragment.deleteShort(fragment.adapter.currentList[0])
        waitFor { fragment.adapter.itemCount == 1 }
        assertFalse(newer.exists())
    }

    @Test
    fun noShortsShowsTheEmptyNotice() {
        val fragment = open()
        waitFor { fragment.binding!!.progressBar.visibility == View.GONE }
        assertEquals(View.VISIBLE, fragment.binding!!.layoutEmpty.visibility)
    }

    /** A row's more menu hands its picks to the short-item menu: Delete asks, then deletes the short. */
    @Test
    fun theRowMenusDeleteAsksFirstThenDeletes() {
        val short = File(ShortsLibraryFragment.shortsFolder(app).apply { mkdirs() }, "shorts_20261204_100000.mp4")
        short.writeBytes(ByteArray(10))
        val fragment = open()
        waitFor { fragment.adapter.itemCount == 1 }
        val list = fragment.binding!!.rcvShorts
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 1920)
        // The row's buttons take one tap a second, counted from the clock's start (a phone has been up longer).
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(2))
        (list.findViewHolderForAdapterPosition(0) as ShortViewHolder).binding.imageFour.performClick()

        val menu = ShadowPopupMenu.getLatestPopupMenu()
        shadowOf(menu).onMenuItemClickListener.onMenuItemClick(menu.menu.findItem(2))
        assertTrue(short.exists())
        (ShadowDialog.getLatestDialog() as androidx.appcompat.app.AlertDialog).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick()
        waitFor { fragment.adapter.itemCount == 0 }
        assertFalse(short.exists())
    }
}
