package app.schedule

import android.content.ClipboardManager
import android.content.Context
import android.os.Looper
import androidx.core.os.bundleOf
import com.dalnetix.lily.live.ui.home.HomeActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The sheet shown once a broadcast is scheduled: its link, copy action and reminder switch. */
@RunWith(RobolectricTestRunner::class)
class ScheduledDoneSheetTest {
    @Test
    fun showsTheLinkCopiesItAndTheSwitchTurnsTheReminderOff() {
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        val start = System.currentTimeMillis() + 3_600_000L
        ScheduleStore.save(home, ScheduledBroadcast("abc", "Tonight", start))
        val sheet = ScheduledDoneSheet().apply {
            arguments = bundleOf("broadcast_id" to "abc", "platform" to "youtube", "title" to "Tonight", "start_ms" to start)
            show(home.supportFragmentManager, "ScheduledDoneSheet")
        }
        shadowOf(Looper.getMainLooper()).idle()

        // YouTube without a link argument falls back to the short link of the broadcast id.
        assertEquals("https://youtu.be/abc", sheet.binding.tvLink.text.toString())
        sheet.binding.btnCopy.performClick()
        val clipboard = home.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
        assertEquals("https://youtu.be/abc", clipboard.primaryClip!!.getItemAt(0).text.toString())

        sheet.binding.switchRemind.isChecked = false
        assertFalse(ScheduleStore.find(home, "abc")!!.reminderEnabled)
    }
}
