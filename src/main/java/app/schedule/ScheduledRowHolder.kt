/*
 * Binds one schedule row to a recycled card: group header with folding, platform icon and colour,
 * thumbnail, mode and Twitch details, reminder tag, and click routing to the FeedAdapter.
 * bindTimeAndButton fills the date leaf, status text and go-live button, and can run on its own to
 * refresh time-dependent parts. A row whose key matches the adapter's nowJustViewedId flashes
 * once; the animator is kept so the next bind can cancel it.
 */
package app.schedule

import android.animation.ValueAnimator
import android.content.Context
import android.content.res.ColorStateList
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.async.FeedAdapter
import app.binding.ScheduleLiveBinding
import colors.ColorResolver
import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.R
import com.bumptech.glide.Glide
import java.io.File

class ScheduledRowHolder(
    private val callbacks: FeedAdapter,
    val binding: ScheduleLiveBinding
) : RecyclerView.ViewHolder(binding.root) {

    /**
     * Cancelled at the start of every bind, so an animation started for a previous row cannot keep
     * tinting this recycled card.
     */
    var nowFlashAnimator: ValueAnimator? = null

    fun bindRow(row: ScheduleRow) {
        // The row's item must be a ScheduleListItem; any other type throws here.
        val item = row.item as ScheduleListItem
        val showHeader = row.showHeader
        val isFolded = row.isFolded

        val entry = item.entry
        val isRemembered = item.isRemembered

        nowFlashAnimator?.cancel()
        nowFlashAnimator = null

        with(binding) {
            // Clears any tint left by an earlier flash.
            cardRoot.backgroundTintList = null

            tvGroupHeader.visibility = if (showHeader) View.VISIBLE else View.GONE
            // With a positive groupSize the header shows the never-started count plus an arrow and
            // toggles folding, e.g. three folded rows give the counted label followed by ▸.
            if (showHeader && row.groupSize > 0) {
                val arrow = if (isFolded) "▸" else "▾"
                tvGroupHeader.text = "${tvGroupHeader.context.getString(R.string.sched_group_never_started_count, row.groupSize)} $arrow"

                ToastHelper.setOnClick(tvGroupHeader) {
                    callbacks.toggleNeverStartedFolded()
                }
            } else {
                val res = when (row.group) {
                    TimeBucket.NEVER_STARTED -> R.string.sched_group_never_started
                    TimeBucket.LATE ->  R.string.sched_group_late
                    TimeBucket.TODAY ->     R.string.sched_group_today
                    TimeBucket.TOMORROW ->  R.string.sched_group_tomorrow
                    TimeBucket.WEEK ->      R.string.sched_group_week
                    TimeBucket.LATER ->     R.string.sched_group_later
                }
                tvGroupHeader.setText(res)

                // A plain label must drop the toggle that a recycled holder may still carry.
                tvGroupHeader.setOnClickListener(null)

                tvGroupHeader.isClickable = false
            }

            val ctx = root.context
            // Folding hides only the card; the header stays visible.
            cardRoot.visibility = if (isFolded) View.GONE else View.VISIBLE

            val displayTitle = entry.title.ifBlank { ctx.getString(R.string.sched_title) }
            tvTitle.text = displayTitle

            val plat = entry.platform
            ivPlatform.setImageResource(
                when (plat) {
                    BroadcastPlatform.YOUTUBE  -> R.drawable.ic_circle_youtube
                    BroadcastPlatform.FACEBOOK -> R.drawable.ic_circle_facebook
                    BroadcastPlatform.TWITCH   -> R.drawable.ic_circle_twitch
                }
            )
            ivPlatform.contentDescription = when (plat) {
                BroadcastPlatform.YOUTUBE -> "YouTube"
                BroadcastPlatform.FACEBOOK -> "Facebook"
                BroadcastPlatform.TWITCH -> "Twitch"
            }

            // The date leaf carries the platform's colour (the binding keeps no field for it).
            root.findViewById<View>(R.id.layoutDateLeaf)?.backgroundTintList = ColorStateList.valueOf(
                ColorResolver.getColor(root.context, when (plat) {
                    BroadcastPlatform.YOUTUBE  -> R.color.sched_yt
                    BroadcastPlatform.FACEBOOK -> R.color.sched_fb
                    BroadcastPlatform.TWITCH   -> R.color.sched_tw
                })
            )

            // A local cover is used only if the file still exists, otherwise the remote thumbnail;
            // with neither, the image request is cleared so a recycled view shows nothing stale.
            val coverFile = entry.coverPath?.let { File(it).takeIf(File::exists) }
            val thumb: Any? = coverFile ?: entry.thumbUrl
            ivThumb.visibility = if (thumb != null) View.VISIBLE else View.GONE
            if (thumb != null) {
                Glide.with(ivThumb).load(thumb).centerCrop().into(ivThumb)
            } else {
                Glide.with(ivThumb).clear(ivThumb)
            }

            // liveMode 1 and 2 have labels; any other value hides the mode tag, which also needs
            // isRemembered.
            val modeRes = when (entry.liveMode) {
                1 -> R.string.sched_mode_label_camera
                2 -> R.string.sched_mode_label_game
                else -> null
            }
            tvMode.visibility = if (isRemembered && modeRes != null) View.VISIBLE else View.GONE
            modeRes?.let { tvMode.setText(it) }

            val whereText = when (plat) {
                BroadcastPlatform.YOUTUBE  -> null
                BroadcastPlatform.TWITCH -> {
                    // Only Twitch gets a detail line: category and duration in whole hours by
                    // integer division, e.g. 150 minutes gives 2; with neither, the line is
                    // hidden.
                    val parts = listOfNotNull(
                        entry.categoryName,
                        entry.durationMin?.let {
                            ctx.getString(R.string.sched_multi_duration_meta, it / 60)
                        }
                    )
                    parts.joinToString(" · ").ifEmpty { null }
                }
                BroadcastPlatform.FACEBOOK   -> null
            }
            tvWhere.visibility = if (whereText != null) View.VISIBLE else View.GONE
            tvWhere.text = whereText

            tvReminderTag.visibility =
                if (isRemembered && item.entry.reminderEnabled) View.VISIBLE else View.GONE

            // Every bind replaces these handlers so they refer to the current item.
            ToastHelper.setOnClick(cardRoot) { callbacks.onItemClicked(item) }
            ToastHelper.setOnClick(ivMore) { callbacks.onMoreClicked(item) }
            ToastHelper.setOnClick(btnGoLive) { callbacks.onGoLiveClicked(item) }

            bindTimeAndButton(row)
            if (entry.buildLink() == callbacks.nowJustViewedId) {
                // Cleared before animating so the flash plays only once for that id.
                callbacks.nowJustViewedId = null
                val targetColor = ColorResolver.getColor(root.context, android.R.color.white)
                val flashDelay = 900L
                // After a 900 ms delay the tint animates from -6191 to white over another 900 ms.
                nowFlashAnimator = ValueAnimator.ofArgb(-6191, targetColor).apply {
                    startDelay = flashDelay
                    duration = flashDelay
                    addUpdateListener { anim ->
                        binding.cardRoot.backgroundTintList =
                            ColorStateList.valueOf(anim.animatedValue as Int)
                    }
                    start()
                }
                // Applies the start colour at once, so the card is tinted during the delay.
                binding.cardRoot.backgroundTintList = ColorStateList.valueOf(-6191)
            }
        }
    }

    /**
     * The time colour follows the bucket: late, never started, or upcoming. A null status leaves
     * the time text empty.
     */
    fun bindTimeAndButton(row: ScheduleRow) {
        val nowMs = System.currentTimeMillis()
        val startMs = (row.item as ScheduleListItem).entry.scheduledStartMs
        val neverStart = row.group == TimeBucket.NEVER_STARTED
        val late = row.group == TimeBucket.LATE

        val ctx = context()

        val timeColor = ColorResolver.getColor(ctx, when {
            late       -> R.color.yt_red
            neverStart -> R.color.onboarding_ink_3
            else       -> R.color.orange
        })

        val (day, month) = ScheduleFormatter.dayAndMonth(startMs)
        binding.tvDay.text   = day
        binding.tvMonth.text = month

        val status: String? =
            ScheduleFormatter.scheduleStatus(ctx, nowMs, startMs)

        binding.tvWhen.text = status?.let { ScheduleFormatter.highlightPrefix(timeColor, it) }
        // Go-live is hidden for never-started rows; when live it uses the filled style, otherwise
        // the outline with the early-start label.
        val isLive = LayoutEndStreamBinding.isLive(startMs, nowMs)

        binding.btnGoLive.apply {
            visibility = if (neverStart) View.GONE else View.VISIBLE
            setBackgroundResource(
                if (isLive) R.drawable.bg_yt_btn_go
                else R.drawable.bg_upcoming_btn_outline
            )
            setText(
                if (isLive) R.string.sched_go_live
                else R.string.sched_go_live_early
            )
            // Inside apply, context is the button's own context.
            val textColor = ColorResolver.getColor(context, when {
                isLive -> android.R.color.white
                else   -> R.color.orange
            })
            setTextColor(textColor)
        }

    }

    fun context(): Context = binding.root.context
}
