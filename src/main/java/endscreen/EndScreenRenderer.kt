package endscreen

import android.view.View
import android.widget.TextView
import app.binding.EndSummaryViews
import app.live.summary.EndSummaryData
import app.live.summary.SummaryStat
import app.live.summary.ViewerMetric
import com.dalnetix.lily.live.R

/**
 * The end-of-live summary (app.live.summary.EndSummaryData) in the end screen's summary block: the time live (or
 * recorded), one row per count that was measured, and each platform's viewer peak. The live's quality row and its
 * switch-to-auto offer (app.live.summary.QualityNudgeClickListener) show only with a quality report, which no live
 * makes yet. The camera live's end screen (app.discover.LiveSuspendTask kind 13, through the camera screen's
 * showEndSummary) and the game live's end window (app.effects.BackgroundTask kind 10) render it.
 */
object EndScreenRenderer {

    fun render(views: EndSummaryViews, summary: EndSummaryData) {
        val context = views.root.context
        views.tvSummaryDurationLabel.setText(if (summary.isRecording) R.string.end_summary_recorded else R.string.end_summary_live_for)
        views.tvSummaryDuration.text = summary.duration ?: context.getString(R.string.end_summary_no_duration)
        views.layoutSummaryStats.removeAllViews()
        // Each row takes the duration's text colour.
        fun row(text: String) = TextView(context).apply {
            setTextColor(views.tvSummaryDuration.currentTextColor)
            this.text = text
        }
        for (stat in stats(summary)) {
            views.layoutSummaryStats.addView(row(context.getString(labelOf(stat.kind), stat.value)))
        }
        views.layoutSummaryStats.visibility = if (views.layoutSummaryStats.childCount > 0) View.VISIBLE else View.GONE
        views.layoutSummaryPlatforms.removeAllViews()
        for ((platform, peak) in summary.platformPeaks) {
            views.layoutSummaryPlatforms.addView(row(context.getString(R.string.end_summary_platform_peak, (platform as Enum<*>).name, peak)))
        }
        views.scrollSummaryPlatforms.visibility = if (summary.platformPeaks.isEmpty()) View.GONE else View.VISIBLE
        views.layoutSummaryQuality.visibility = View.GONE
        views.layoutSummarySuggest.visibility = View.GONE
    }

    /**
     * The counts to show, in [ViewerMetric]'s order: a count that was not measured (null) is left out, and so is a
     * zero unless the live asked to keep measured zeros ([EndSummaryData.keepMeasuredZeros]).
     */
    fun stats(summary: EndSummaryData): List<SummaryStat> {
        val counts = summary.counts
        return listOf(
            ViewerMetric.PEAK_VIEWERS to counts.peakViewers?.toLong(),
            ViewerMetric.CHAT_MESSAGES to counts.chatMessages?.toLong(),
            ViewerMetric.NEW_FOLLOWS to counts.newFollows?.toLong(),
            ViewerMetric.LIKES to counts.likes,
            ViewerMetric.VIEWS to counts.views,
        ).mapNotNull { (kind, value) ->
            if (value == null || (value == 0L && !summary.keepMeasuredZeros)) null else SummaryStat(kind, value)
        }
    }

    private fun labelOf(kind: ViewerMetric): Int = when (kind) {
        ViewerMetric.PEAK_VIEWERS -> R.string.end_summary_peak_viewers
        ViewerMetric.CHAT_MESSAGES -> R.string.end_summary_chat_messages
        ViewerMetric.NEW_FOLLOWS -> R.string.end_summary_new_follows
        ViewerMetric.LIKES -> R.string.end_summary_likes
        ViewerMetric.VIEWS -> R.string.end_summary_views
    }
}
