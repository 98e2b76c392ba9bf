package app.schedule

import androidx.annotation.StringRes
import com.dalnetix.lily.live.R

/** Where a scheduled live's reminder stands after the list's remind or unremind action, with the line the list shows for it. */
enum class ReminderState(@StringRes val labelResId: Int) {
    ARMED(R.string.sched_remind_on_row),
    NEEDS_PERMISSION(R.string.sched_nudge_text),
    CLEARED(R.string.sched_remind_off_row),
}
