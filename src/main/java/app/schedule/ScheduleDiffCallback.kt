/*
 * Supplies DiffUtil with row identity and content checks for two list kinds. Mode 0 handles
 * ScheduleRow items wrapping a ScheduleListItem, and any other mode handles LiveRow items wrapping
 * a LiveVideoModel. Items of any other type make the casts throw. The companion holds one shared
 * instance for each mode.
 */
package app.schedule

import androidx.recyclerview.widget.DiffUtil
import com.dalnetix.lily.live.model.LiveVideoModel

/** Mode 0 compares schedule rows, any other mode compares live broadcast rows. */
class ScheduleDiffCallback(private val mode: Int) : DiffUtil.ItemCallback<Any>() {
    override fun areItemsTheSame(oldItem: Any, newItem: Any): Boolean =
        when (mode) {
            // Two schedule rows are the same item when their entries build the same link, so a row
            // whose link changes is treated as a removal plus an insertion.
            0 -> ((oldItem as ScheduleRow).item as ScheduleListItem).entry.buildLink() ==
                ((newItem as ScheduleRow).item as ScheduleListItem).entry.buildLink()
            else -> (oldItem as LiveRow).key() == (newItem as LiveRow).key()
        }

    override fun areContentsTheSame(oldItem: Any, newItem: Any): Boolean =
        when (mode) {
            0 -> {
                val oldRow = oldItem as ScheduleRow
                val newRow = newItem as ScheduleRow
                // Schedule rows compare the item by equality plus every per-row UI flag, so
                // a change of group, header, group size or folding rebinds the row.
                oldRow.item == newRow.item &&
                    oldRow.group == newRow.group &&
                    oldRow.showHeader == newRow.showHeader &&
                    oldRow.groupSize == newRow.groupSize &&
                    oldRow.isFolded == newRow.isFolded
            }
            else -> {
                val oldLive = oldItem as LiveRow
                val newLive = newItem as LiveRow
                val oldRow = oldLive.row
                val oldBroadcast = (oldRow.item as LiveVideoModel).liveBroadcast
                val newRow = newLive.row
                val newBroadcast = (newRow.item as LiveVideoModel).liveBroadcast
                // Live rows compare the selection and editing flags at both the inner and the
                // outer level, the label, and the broadcast's title, scheduled start, lifecycle
                // status and privacy status, plus broadcastContentKey. A null snippet or status
                // compares equal only to another null.
                oldRow.selected == newRow.selected &&
                    oldRow.editing == newRow.editing &&
                    oldLive.label == newLive.label &&
                    oldLive.selected == newLive.selected &&
                    oldBroadcast.snippet?.title == newBroadcast.snippet?.title &&
                    oldBroadcast.snippet?.scheduledStartTime == newBroadcast.snippet?.scheduledStartTime &&
                    oldBroadcast.status?.lifeCycleStatus == newBroadcast.status?.lifeCycleStatus &&
                    oldBroadcast.status?.privacyStatus == newBroadcast.status?.privacyStatus &&
                    broadcastContentKey(oldBroadcast) == broadcastContentKey(newBroadcast)
            }
        }

    /**
     * Both instances hold no state other than their mode, so one of each is shared by every
     * adapter that uses them.
     */
    companion object {
        @JvmField
        val SCHEDULE_ROWS = ScheduleDiffCallback(0)

        @JvmField
        val LIVE_ROWS = ScheduleDiffCallback(1)
    }
}
