/*
 * Wraps one deferred step as a no-argument function, so a caller can hold it and run it later. The
 * constructor fixes the host, the entry and a target time. invoke chooses a branch by kind and
 * casts host and entry to the types that branch needs; a wrong pairing fails with a
 * ClassCastException.
 */
package app.schedule

import android.content.Context
import android.text.format.DateUtils
import com.dalnetix.lily.live.R
import com.inmobi.media.q_2
import com.inmobi.media.x9_2
import app.graphics.blend.ToastHelper

/** 나중에 실행할 동작. [kind] 0 은 일정 미루기를 로컬에 반영하고, 그 밖에는 미디어 호출을 실행한다. */
class DeferredAction(private val host: Any, private val entry: Any, private val timeMillis: Long,
    private val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        return when (kind) {
            0 -> {
                host as LiveBroadcastScheduler
                entry as ScheduledBroadcast
                // If the fragment has no context, nothing is stored and no toast appears; the
                // action just returns Unit.
                val context = host.fragment.context ?: return Unit
                val stored = ScheduleStore.find(context, entry.buildLink())
                // If the link has no stored record, only the toast is shown and nothing is saved
                // or rescheduled.
                if (stored != null) {
                    val updated = stored.copy(scheduledStartMs = timeMillis)
                    ScheduleStore.save(context, updated)
                    // The reminder is rescheduled from the updated copy, so it follows the new
                    // start time rather than the old one.
                    ReminderScheduler.scheduleEntryNow(context, updated)
                }
                ToastHelper.show(host.fragment, context.getString(R.string.sched_postponed,
                    DateUtils.formatDateTime(context, timeMillis,
                        DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH)))
                Unit
            }
            else -> q_2.a(host as x9_2, entry as Context, timeMillis)
        }
    }
}
