package app.live.dialog2

import android.content.ClipboardManager
import android.os.Bundle
import android.os.Looper
import androidx.core.os.bundleOf
import com.dalnetix.lily.live.ui.home.HomeActivity
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class VideoActionsDialogTest {

    /**
     * A scheduled broadcast's actions sheet (DialogActionHandler's rows): remind and postpone hand their action
     * and the video to the Upcoming list and close; copy link copies the watch link itself.
     */
    @Test
    fun rowsHandTheirActionAndTheVideoToTheList() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val results = mutableListOf<Bundle>()
        home.supportFragmentManager.setFragmentResultListener("VIDEO_LIVE_ACTION_REQUEST_KEY", home) { _, b -> results += b }
        val main = shadowOf(Looper.getMainLooper())
        // The rows drop clicks within a second of the clock's start.
        main.idleFor(Duration.ofSeconds(2))
        fun open() = VideoActionsDialog().apply { arguments = bundleOf("video_id" to "abc", "status" to "ready") }
            .also { it.show(home.supportFragmentManager, "sheet"); main.idle() }

        open().binding!!.remindButton.performClick()
        main.idle()
        assertEquals(listOf("sched_action_remind", "abc"), listOf(results.last().getString("ACTION_KEY"), results.last().getString("broadcast_id")))
        open().binding!!.postponeButton.performClick()
        main.idle()
        assertEquals("sched_action_postpone_30", results.last().getString("ACTION_KEY"))

        val sheet = open()
        sheet.binding!!.copyLinkButton.performClick()
        main.idle()
        val clip = home.getSystemService(ClipboardManager::class.java)!!.primaryClip!!
        assertEquals("https://www.youtube.com/watch?v=abc", clip.getItemAt(0).text.toString())
        assertEquals(2, results.size)
        assertFalse(sheet.isAdded)
    }
}
