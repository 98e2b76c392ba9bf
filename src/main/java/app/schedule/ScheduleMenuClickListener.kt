/*
 * Handles a tap in a schedule item's menu dialog. The tapped index is mapped through items to a
 * MenuItem, and each case acts on the one ScheduleListItem the listener was built with. Edits and
 * list refreshes go through the host. Postpone passes host.applyChange a local DeferredAction and
 * a PostponeTask. Removing reminders writes to ScheduleStore and cancels through
 * ReminderScheduler. Delete only opens a confirmation, and the positive button of that dialog
 * carries out the removal.
 */
package app.schedule

import android.content.ActivityNotFoundException
import android.content.DialogInterface
import android.content.Intent
import android.text.format.DateUtils
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.services.DialogClickListener
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import task.PostponeTask
import app.graphics.blend.ToastHelper

/**
 * 일정 항목 메뉴 다이얼로그에서 고른 동작을 처리한다.
 */
class ScheduleMenuClickListener(private val items: List<MenuItem>, private val host: LiveBroadcastScheduler, private val item: ScheduleListItem,
    private val onRemove: AccountDialogClickListener
) : DialogInterface.OnClickListener {
    override fun onClick(dialog: DialogInterface, which: Int) {
        // which is the index of the tapped row, so items must be in the same order as the rows the
        // dialog shows.
        when (items[which]) {
            MenuItem.EDIT -> {
                host.showEditDialog(item)
            }
            MenuItem.POSTPONE -> {
                val entry = item.entry
                // 30분 뒤로 미룬다(이미 지난 일정이면 지금부터)
                val newStartMs = 1800000L + Math.max(entry.scheduledStartMs, System.currentTimeMillis())
                // The local step (kind 0) and the task get the same newStartMs. For example, a
                // 10:00 start postponed at 10:10 becomes 10:40, while an 11:00 start becomes
                // 11:30.
                host.applyChange(DeferredAction(host, entry, newStartMs, 0), PostponeTask(host, entry, newStartMs, null))
            }
            MenuItem.SHARE -> {
                val fragment = host.fragment
                val context = fragment.context ?: return
                val entry = item.entry
                // listOfNotNull drops a null title or url, so the shared text keeps only the parts
                // that are present, joined by a middle dot.
                val text = listOfNotNull(
                    entry.title,
                    DateUtils.formatDateTime(context, entry.scheduledStartMs,
                        DateUtils.FORMAT_SHOW_TIME or DateUtils.FORMAT_SHOW_DATE or DateUtils.FORMAT_ABBREV_MONTH),
                    if (entry.platform == StreamPlatform.YOUTUBE) "https://youtu.be/" + entry.videoId else entry.url,
                ).joinToString(" \u00b7 ")
                val intent = Intent(Intent.ACTION_SEND).setType("text/plain")
                    .putExtra(Intent.EXTRA_SUBJECT, entry.title).putExtra(Intent.EXTRA_TEXT, text)
                try {
                    fragment.startActivity(Intent.createChooser(intent, context.getString(R.string.sched_share)))
                } catch (e: ActivityNotFoundException) {
                    ToastHelper.show(fragment, context.getString(R.string.sched_err_generic))
                }
            }
            MenuItem.MANUAL_REMIND -> {
                onRemove(item)
            }
            MenuItem.REMOVE_REMIND -> {
                val fragment = host.fragment
                val context = fragment.context ?: return
                // With no stored record, nothing changes and no toast is shown.
                val stored = ScheduleStore.find(context, item.entry.buildLink()) ?: return
                ScheduleStore.save(context, stored.copy(remindAtStart = false, remindBefore = false))
                ReminderScheduler.cancelReminder(context, item.entry.buildLink())
                ToastHelper.show(fragment, context.getString(R.string.sched_remind_cleared))
                // Lets the host redraw the list once the reminder flags are cleared.
                host.onListChanged()
            }
            MenuItem.DELETE -> {
                val context = host.fragment.context ?: return
                // Twitch entries get their own confirmation text, and every other platform shares
                // one.
                val message = when (item.entry.platform) {
                    StreamPlatform.TWITCH -> R.string.sched_multi_delete_confirm_twitch
                    else -> R.string.sched_delete_confirm
                }
                MaterialAlertDialogBuilder(context).setMessage(message)
                    .setPositiveButton(R.string.sched_multi_delete, DialogClickListener(3, host, item))
                    .setNegativeButton(R.string.cancel, null).show()
            }
        }
    }

}
