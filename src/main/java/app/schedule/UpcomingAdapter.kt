package app.schedule

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import app.binding.UpcomingBinding
import app.graphics.blend.ToastHelper
import app.live.ui.LiveListFragment
import app.livestream.youtube.privacyIconRes
import app.livestream.youtube.privacyLabel
import app.livestream.youtube.privacyOf
import app.livestream.youtube.PrivacyStatus
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.LiveVideoModel
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Adapter for the "Upcoming" schedule list. Each [ScheduleRow] is wrapped into a [ScheduleCard]
 * that also carries the row's live mode and reminder state, looked up when the rows are submitted.
 *
 * Partial rebinds use the payloads `"tick"` (refresh the time-dependent parts of the card) and
 * `"highlight"` (replay the card's highlight).
 */
class UpcomingAdapter(
    private val listener: LiveListFragment,
    private val liveModeOf: (videoId: String) -> Int?,
    private val reminderOnOf: (videoId: String) -> Boolean,
) : ListAdapter<Any, RecyclerView.ViewHolder>(ScheduleCard.DIFF) {

    /**
     * Id of the broadcast to highlight, or null for none.
     */
    var highlightedId: String? = null

    /** Position of [broadcastId] in this adapter's current items, or -1. */
    fun indexOfBroadcast(broadcastId: String): Int =
        currentList.indexOfFirst { (it as ScheduleCard).videoId == broadcastId }

    /** Wraps each row into a [ScheduleCard] (row + its live mode and reminder state, snapshotted at
     *  submit time) and submits the resulting list. [onSubmitted] runs once the list is committed. */
    fun submitRows(
        rows: List<ScheduleRow>,
        onSubmitted: (() -> Unit)? = null,
    ) {
        // Every item becomes a ScheduleCard; indexOfBroadcast and both onBindViewHolder overloads
        // cast items to ScheduleCard, so nothing else may be submitted.
        val cards = rows.map { row ->
            val id = (row.item as LiveVideoModel).liveBroadcast.id
            ScheduleCard(
                row = row,
                liveMode = id?.let { liveModeOf(it) },
                reminderOn = id?.let { reminderOnOf(it) } ?: false,
            )
        }
        // The list is a snapshot: liveModeOf and reminderOnOf are read only here, so a later
        // change in mode or reminder shows only after rows are submitted again.
        submitList(cards, onSubmitted?.let { Runnable(it) })
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.item_upcoming_broadcast, parent, false)
        return ScheduleViewHolder(this, UpcomingBinding.bind(v))
    }

    // Stop any running highlight animation and restore the card background before reuse.
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        val vh = holder as ScheduleViewHolder
        // The animator is cleared as well as cancelled so a later bind never cancels or reuses a
        // stale animation.
        vh.animator?.cancel(); vh.animator = null
        vh.binding.cardRoot.setBackgroundColor(vh.accentColor)
        super.onViewRecycled(vh)
    }

    // Full (non-payload) bind: texts, badges, chips and click actions.
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val vh = holder as ScheduleViewHolder
        val card = getItem(position) as ScheduleCard
        val row = card.row
        val model = row.item as LiveVideoModel
        val b = vh.binding
        // A reused holder may still be animating; cancelling before resetting the background keeps
        // a running highlight from repainting it after the reset.
        vh.animator?.cancel(); vh.animator = null
        b.cardRoot.setBackgroundColor(vh.accentColor)   // clear any leftover highlight

        // Group header.
        b.tvGroupHeader.isVisible = row.showHeader
        b.tvGroupHeader.setText(
            when (row.group) {
                TimeBucket.LATE -> R.string.sched_group_late
                TimeBucket.TODAY -> R.string.sched_group_today
                TimeBucket.TOMORROW -> R.string.sched_group_tomorrow
                TimeBucket.WEEK -> R.string.sched_group_week
                TimeBucket.LATER -> R.string.sched_group_later
                TimeBucket.NEVER_STARTED -> R.string.sched_group_never_started
            }
        )

        // Title + cover.
        b.tvStreamTitle.text = model.liveBroadcast.snippet?.title
        // A failed cover load is recorded and swallowed so the rest of the card still binds.
        try { ToastHelper.loadImage(b.ivCover, ScheduleFormatter.thumbnailUrl(model.liveBroadcast)) }
        catch (e: Exception) { FirebaseCrashlytics.getInstance().recordException(e) }

        // Privacy-status badge (public items show nothing).
        val privacy = privacyOf(model).takeIf { it != PrivacyStatus.PUBLIC }
        b.ivPrivacy.isVisible = privacy != null
        if (privacy != null) {
            b.ivPrivacy.setImageResource(privacyIconRes(privacy))
            b.ivPrivacy.contentDescription = privacyLabel(b.root.context, privacy)
        }

        // Camera / Game mode chip (1 = camera, 2 = game) + reminder tag.
        val mode = card.liveMode
        // Only modes 2 and 1 show a chip; null or any other value hides it.
        val modeRes = when (mode) {
            2 -> R.string.sched_mode_label_game
            1 -> R.string.sched_mode_label_camera
            else -> null
        }
        b.tvMode.isVisible = modeRes != null
        if (modeRes != null) {
            b.tvMode.setText(modeRes)
            b.tvMode.setCompoundDrawablesRelativeWithIntrinsicBounds(
                if (mode == 2) R.drawable.ic_upcoming_game else R.drawable.ic_upcoming_camera,
                0, 0, 0
            )
        }
        b.tvReminderTag.isVisible = card.reminderOn

        // Time-dependent parts; the "tick" payload refreshes these later.
        vh.bindWhen(row)

        // Click actions, forwarded to the host listener.
        ToastHelper.setOnClick(b.cardRoot) { vh.adapter.listener.onUpcomingItemClick(row) }
        // Both the card and its cover open the item; the more and go-live buttons have their own
        // actions.
        ToastHelper.setOnClick(b.ivCover) { vh.adapter.listener.onUpcomingItemClick(row) }
        ToastHelper.setOnClick(b.ivMore) { vh.adapter.listener.onUpcomingItemMoreClick(row) }
        ToastHelper.setOnClick(b.btnGoLive) { vh.adapter.listener.onUpcomingGoLiveClick(row) }

        // Runs last so the highlight starts from the background reset above.
        vh.playHighlight(card)
    }

    // Payload bind: only the requested partial updates are applied; an empty payload list falls
    // back to the full bind.
    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int,
        payloads: MutableList<Any>,
    ) {
        val vh = holder as ScheduleViewHolder
        // An empty payload list means a full rebind; the base class routes it to the two-argument
        // onBindViewHolder.
        if (payloads.isEmpty()) {
            super.onBindViewHolder(vh, position, payloads)
            return
        }
        val card = getItem(position) as ScheduleCard
        // Payloads can arrive merged, so "tick" and "highlight" are checked independently and both
        // may apply in one pass.
        if (payloads.contains("tick")) {
            vh.bindWhen(card.row)
        }
        if (payloads.contains("highlight")) {
            vh.playHighlight(card)
        }
    }

}
