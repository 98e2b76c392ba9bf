/*
 * Maps a broadcast id to one looked-up field: mode 0 gives liveMode, other modes reminderEnabled
 * or false.
 */
package app.live.ui

import app.schedule.ScheduledBroadcast

class EntryLookupFunction(
    private val lookup: (String) -> ScheduledBroadcast?,
    private val mode: Int,
) : (String) -> Any? {
    override fun invoke(id: String): Any? = when (mode) {
        0 -> lookup(id)?.liveMode
        else -> lookup(id)?.reminderEnabled ?: false
    }
}
