/*
 * Holds one row of the upcoming list with its time group, late time, group size and header and
 * fold flags.
 */
package app.schedule

/** Row model for the upcoming list. */
data class ScheduleRow(
    val item: Any?,
    val group: TimeBucket,
    val showHeader: Boolean,
    val lateByMs: Long,
    val groupSize: Int,
    val isFolded: Boolean
) {
    override fun toString(): String =
        "UpcomingRow(item=$item, group=$group, showHeader=$showHeader, lateByMs=$lateByMs, groupSize=$groupSize, isFolded=$isFolded)"
}
