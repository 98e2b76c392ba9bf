package app.schedule

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.Color
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.binding.UpcomingBinding
import colors.ColorResolver
import com.dalnetix.lily.live.R

/** A card of the Upcoming list; [bindWhen] shows its time status and go-live button, [playHighlight] flashes it. */
class ScheduleViewHolder(
    val adapter: UpcomingAdapter,
    val binding: UpcomingBinding,
) : RecyclerView.ViewHolder(binding.root) {

    /** The card's resting background. */
    val accentColor: Int = Color.TRANSPARENT

    /** The running highlight, if any. */
    var animator: ValueAnimator? = null

    fun bindWhen(row: ScheduleRow) {
        val context = binding.root.context
        val nowMs = System.currentTimeMillis()
        val startMs = ScheduleFormatter.scheduledStart(row.item as com.dalnetix.lily.live.model.LiveVideoModel)
        val neverStart = row.group == TimeBucket.NEVER_STARTED
        val late = row.group == TimeBucket.LATE
        val timeColor = ColorResolver.getColor(context, when {
            late -> R.color.yt_red
            neverStart -> R.color.onboarding_ink_3
            else -> R.color.orange
        })
        binding.tvWhen.text = ScheduleFormatter.scheduleStatus(context, nowMs, startMs)
            ?.let { ScheduleFormatter.highlightPrefix(timeColor, it) }
        val isLive = LayoutEndStreamBinding.isGoLiveWindow(startMs, nowMs)
        binding.btnGoLive.visibility = if (neverStart) View.GONE else View.VISIBLE
        binding.btnGoLive.setBackgroundResource(if (isLive) R.drawable.bg_yt_btn_go else R.drawable.bg_upcoming_btn_outline)
        binding.btnGoLive.setText(if (isLive) R.string.sched_go_live else R.string.sched_go_live_early)
        binding.btnGoLive.setTextColor(ColorResolver.getColor(context, if (isLive) android.R.color.white else R.color.orange))
    }

    /** Flashes the card when it is the adapter's highlighted broadcast. */
    fun playHighlight(card: ScheduleCard) {
        if (card.videoId == null || card.videoId != adapter.highlightedId) return
        adapter.highlightedId = null
        val flash = ColorResolver.getColor(binding.root.context, R.color.orange) and 0x33FFFFFF
        animator = ValueAnimator.ofObject(ArgbEvaluator(), flash, accentColor).apply {
            duration = 1200L
            addUpdateListener { binding.cardRoot.setBackgroundColor(it.animatedValue as Int) }
            start()
        }
    }
}
