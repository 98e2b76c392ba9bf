/*
 * Pairs a health level with a flag for showing a nudge.
 */
package app.live.jobs

data class Tick(
    val health: HealthLevel,
    val showNudge: Boolean,
)
