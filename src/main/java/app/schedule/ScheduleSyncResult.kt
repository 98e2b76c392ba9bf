/*
 * Groups a broadcast list, a mutable set of failed string keys and a broadcast map keyed by
 * string.
 */
package app.schedule

data class ScheduleSyncResult(
    val listings: List<ScheduledBroadcast>,
    val failed: HashSet<String>,
    val youTubeBroadcasts: Map<String, ScheduledBroadcast>,
)
