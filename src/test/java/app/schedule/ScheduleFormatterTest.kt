package app.schedule

import com.dalnetix.lily.live.R
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class ScheduleFormatterTest {
    private val context = RuntimeEnvironment.getApplication()
    private val now = 1_700_000_000_000L

    /** A late start reads as late by its delay (rounded up under an hour), a start over a day ago as never started, a later one as starts in. */
    @Test
    fun statusWordsTheDelayByItsSize() {
        fun lateBy(span: String) = context.getString(R.string.sched_late_by, span)
        val late90 = ScheduleFormatter.scheduleStatus(context, now, now - 90 * 60_000L - 30_000L)!!
        assertTrue(late90, late90.startsWith(lateBy(context.getString(R.string.sched_span_hm, 1, 30)) + " \u00B7 "))
        val late61s = ScheduleFormatter.scheduleStatus(context, now, now - 61_000L)!!
        assertTrue(late61s, late61s.startsWith(lateBy(context.getString(R.string.sched_span_min, 2))))
        val never = ScheduleFormatter.scheduleStatus(context, now, now - 25 * 60 * 60_000L)!!
        assertTrue(never, never.startsWith(context.getString(R.string.sched_never_started_on, "").trim()))
        val soon = ScheduleFormatter.scheduleStatus(context, now, now + 90 * 60_000L)!!
        assertTrue(soon, soon.startsWith(context.getString(R.string.yt_starts_in_hm, 1, 30)))
        assertNull(ScheduleFormatter.scheduleStatus(context, now, null))
    }
}
