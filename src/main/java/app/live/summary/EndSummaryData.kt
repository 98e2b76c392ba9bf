package app.live.summary

import app.live.jobs.LiveQualityReport

/**
 * Statistics shown on the end-of-live summary.
 */
data class EndSummaryData(
    val duration: String?,
    val isRecording: Boolean = false,
    val startedAtMs: Long?,
    val title: String?,
    val counts: SummaryCounts,
    val platformPeaks: Map<*, *> = emptyMap<Any, Any>(),
    val quality: LiveQualityReport? = null,
    val keepMeasuredZeros: Boolean = false
)
