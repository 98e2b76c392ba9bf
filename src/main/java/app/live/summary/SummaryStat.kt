/*
 * Pairs one ViewerMetric kind with its Long value.
 */
package app.live.summary

data class SummaryStat(
    val kind: ViewerMetric,
    val value: Long
)
