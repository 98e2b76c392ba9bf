/*
 * One milestone's progress toward its target, and when it was reached, if ever.
 */
package app.streak

data class MilestoneState(
    val milestone: MilestoneType,
    val current: Long,
    val target: Long,
    val reached: Boolean,
    val reachedAtMs: Long?,
)
