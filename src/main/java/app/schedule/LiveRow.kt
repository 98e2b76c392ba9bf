package app.schedule

import com.dalnetix.lily.live.model.LiveVideoModel
import com.google.api.services.youtube.model.LiveBroadcast

/**
 * A row of a live broadcasts list: the broadcast's [row] shown under [label]; ScheduleDiffCallback's
 * mode 1 compares them by the broadcast's id.
 */
data class LiveRow(val row: Row, val label: String?, val selected: Boolean) {
    fun key(): String? = (row.item as? LiveVideoModel)?.liveBroadcast?.id

    /** The broadcast ([item], a LiveVideoModel) and its selection and editing state. */
    data class Row(val item: Any?, val selected: Boolean, val editing: Boolean)
}

/** What else of a broadcast a row shows: its description, thumbnail and bound stream. */
internal fun broadcastContentKey(broadcast: LiveBroadcast): String = listOf(
    broadcast.snippet?.description,
    broadcast.snippet?.thumbnails?.default?.url,
    broadcast.contentDetails?.boundStreamId,
).joinToString("|")
