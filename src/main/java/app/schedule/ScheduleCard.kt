package app.schedule

import androidx.recyclerview.widget.DiffUtil
import com.dalnetix.lily.live.model.LiveVideoModel

/** One card of the Upcoming list: its row, the live mode it was scheduled with and whether its reminder is on. */
data class ScheduleCard(
    val row: ScheduleRow,
    val liveMode: Int?,
    val reminderOn: Boolean,
) {
    val videoId: String? get() = (row.item as LiveVideoModel).liveBroadcast.id

    companion object {
        /** Cards are the same broadcast by id; any change of row, mode or reminder rebinds it. */
        val DIFF = object : DiffUtil.ItemCallback<Any>() {
            override fun areItemsTheSame(oldItem: Any, newItem: Any) =
                (oldItem as ScheduleCard).videoId == (newItem as ScheduleCard).videoId

            override fun areContentsTheSame(oldItem: Any, newItem: Any) = oldItem == newItem
        }
    }
}
