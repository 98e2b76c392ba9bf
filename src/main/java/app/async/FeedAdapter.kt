/*
 * Runs one RecyclerView list adapter in three modes, chosen by which fragment constructs it. Mode
 * 0 shows profile rows, live items, group headers and media cards. Mode 1 shows VODs, group
 * headers and clips. Mode 2 shows schedule rows. Each mode pairs its own DiffUtil callback with
 * its own view-type numbering, so getItemViewType, onCreateViewHolder and onBindViewHolder all
 * branch first on itemMode and then on the item's class or view-type code. Schedule rows also get
 * partial "time" rebinds, a one-shot highlight carried in nowJustViewedId, and cleanup of their
 * flash animator when recycled.
 */
package app.async

import android.text.format.DateUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView

import com.dalnetix.lily.live.R
import com.appodeal.ads.y5_2
import com.bumptech.glide.Glide
import com.google.android.material.imageview.ShapeableImageView

import app.binding.ItemCardBinding
import app.binding.ScheduleLiveBinding
import app.binding.TextPairBinding
import app.binding.VideoRowBinding
import app.binding.SchedNudgeBinding
import app.binding.CameraOverlayBinding
import app.callbacks.GridMarginsLambda
import app.coroutines.ViewFinder
import app.graphics.blend.ToastHelper
import app.accounts.ui.ChatActionViewHolder
import app.accounts.ui.ChatDiffCallback
import app.accounts.ui.ClipCallback
import app.accounts.ui.ConstraintHolder
import app.accounts.ui.PinnedViewHolder
import app.schedule.ScheduleDiffCallback
import app.schedule.ScheduleFragment
import app.schedule.ScheduleItemAction
import app.schedule.ScheduleListItem
import app.schedule.ScheduleRow
import app.schedule.ScheduledRowHolder
import app.live.ui.TwitchTabFragment
import kotlin.math.roundToLong
import app.twitch.ClipItem
import app.twitch.DateRegexHolder
import app.twitch.HeaderItem
import app.twitch.VodItem

/**
 * List adapter shared by the Facebook tab (mode 0), the Twitch tab (mode 1) and the schedule list (mode 2).
 */
class FeedAdapter : ListAdapter<Any, RecyclerView.ViewHolder> {

    /**
     * Set once by the constructor: 0 for FacebookTabFragment, 1 for TwitchTabFragment, 2 for
     * ScheduleFragment. Every override switches on it, and any value other than 0 or 1 takes the
     * schedule path.
     */
    @JvmField
    val itemMode: Int

    /**
     * The fragment that built the adapter. The schedule helpers below cast it to ScheduleFragment,
     * so they may only be called in mode 2; in the other modes the cast throws ClassCastException.
     */
    @JvmField
    val host: Fragment

    /** Supplies the current time in ms for the relative timestamps; not set for the schedule list. */
    @JvmField
    var now: Any? = null

    /**
     * Mode 0. The diff callback is cast unchecked to ItemCallback<Any>, so submitted lists must
     * hold only the item classes that getItemViewType handles for mode 0, or binding throws
     * NoWhenBranchMatchedException.
     */
    constructor(listener: FacebookTabFragment) : super(FacebookItemDiffCallback as DiffUtil.ItemCallback<Any>) {
        itemMode = 0
        host = listener
        // Stored as a () -> Long lambda and invoked during bind through an unchecked cast, so any
        // replacement value must keep exactly that function type.
        now = { System.currentTimeMillis() }
    }

    /**
     * Mode 1, with the same unchecked cast and clock as mode 0. Lists must hold only VodItem,
     * HeaderItem or ClipItem.
     */
    constructor(listener: TwitchTabFragment) : super(ChatDiffCallback.chatFeed as DiffUtil.ItemCallback<Any>) {
        itemMode = 1
        host = listener
        now = { System.currentTimeMillis() }
    }

    /**
     * Mode 2 leaves now null. No schedule bind path in this adapter reads it; only the mode 0 and
     * mode 1 binds call it.
     */
    constructor(listener: ScheduleFragment) : super(ScheduleDiffCallback.SCHEDULE_ROWS) {
        itemMode = 2
        host = listener
    }

    /**
     * View-type codes are numbered per mode and must match the branches of onCreateViewHolder. For
     * example, a MediaCardItem in mode 0 yields 3, which lands in that method's else branch and
     * inflates item_facebook_media. Mode 2 returns the default type, so every schedule row shares
     * one holder type.
     */
    override fun getItemViewType(position: Int): Int {
        return when (itemMode) {
            0 -> {
                val item = getItem(position)
                when {
                    // ProfileTagRow is matched by equality rather than by class, so it is a single
                    // shared value, and any other object equal to it would also take this row
                    // type.
                    item == ProfileTagRow -> 0
                    item is LiveNowItem -> 1
                    item is FeedHeaderItem -> 2
                    item is MediaCardItem -> 3
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            1 -> {
                when (getItem(position)) {
                    is VodItem -> 0
                    is HeaderItem -> 1
                    is ClipItem -> 2
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> super.getItemViewType(position)
        }
    }

    /**
     * Each branch inflates its layout without attaching it, because RecyclerView attaches the view
     * itself. It then looks up every required child through ViewFinder.findChild and throws
     * NullPointerException naming the missing resource. A layout edit that drops or renames an ID
     * therefore fails on the first inflate of that row type, not later at bind time.
     */
    override fun onCreateViewHolder(parent: ViewGroup, kind: Int): RecyclerView.ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (itemMode) {
            0 -> {
                when (kind) {
                    0 -> {
                        val view = inflater.inflate(R.layout.item_facebook_note, parent, false)
                        val btnOpenFacebook = ViewFinder.findChild(R.id.btnOpenFacebook, view) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnOpenFacebook))
                        FooterViewHolder(this, SchedNudgeBinding(view as LinearLayout, btnOpenFacebook, 0))
                    }
                    1 -> {
                        val view = inflater.inflate(R.layout.item_facebook_live_now, parent, false)
                        val btnCopy = ViewFinder.findChild(R.id.btnCopy, view) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnCopy))
                        val btnOpen = ViewFinder.findChild(R.id.btnOpen, view) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnOpen))
                        val ivCover = ViewFinder.findChild(R.id.ivCover, view) as ShapeableImageView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivCover))
                        val ivMore = ViewFinder.findChild(R.id.ivMore, view) as ImageView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivMore))
                        // tvLive is only checked for presence and is not handed to the binding.
                        // The layout must still contain it, or inflating a live row throws.
                        if ((ViewFinder.findChild(R.id.tvLive, view) as TextView?) == null) {
                            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvLive))
                        }
                        val tvPrivacy = ViewFinder.findChild(R.id.tvPrivacy, view) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvPrivacy))
                        val tvSince = ViewFinder.findChild(R.id.tvSince, view) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvSince))
                        val tvStats = ViewFinder.findChild(R.id.tvStats, view) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvStats))
                        val tvTitle = ViewFinder.findChild(R.id.tvTitle, view) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvTitle))
                        MediaViewHolder2(
                            this,
                            VideoRowBinding(view as LinearLayout, btnCopy, btnOpen, ivCover, ivMore, tvPrivacy, tvSince, tvStats, tvTitle)
                        )
                    }
                    // The header layout's root view is itself the TextView, so the same view goes
                    // into TextPairBinding as both root and label.
                    2 -> {
                        val view = inflater.inflate(R.layout.item_facebook_group_header, parent, false)
                        if (view == null) {
                            throw NullPointerException("rootView")
                        }
                        val title = view as TextView
                        SectionViewHolder(TextPairBinding(title, title, 0))
                    }
                    else -> {
                        // This else branch serves view type 3, and it also catches any unexpected
                        // code in mode 0, since getItemViewType never returns more than 3 there.
                        val view = inflater.inflate(R.layout.item_facebook_media, parent, false)
                        val ivCover = ViewFinder.findChild(R.id.ivCover, view) as ShapeableImageView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivCover))
                        val ivMore = ViewFinder.findChild(R.id.ivMore, view) as ImageView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivMore))
                        // layoutMeta is required to exist in item_facebook_media even though the
                        // binding does not keep a reference to it.
                        if ((ViewFinder.findChild(R.id.layoutMeta, view) as LinearLayout?) == null) {
                            throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.layoutMeta))
                        }
                        val tvChip = ViewFinder.findChild(R.id.tvChip, view) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvChip))
                        val tvDuration = ViewFinder.findChild(R.id.tvDuration, view) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvDuration))
                        val tvMeta = ViewFinder.findChild(R.id.tvMeta, view) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvMeta))
                        val tvPrivacy = ViewFinder.findChild(R.id.tvPrivacy, view) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvPrivacy))
                        val tvTitle = ViewFinder.findChild(R.id.tvTitle, view) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvTitle))
                        MediaViewHolder(
                            this,
                            ItemCardBinding(view as ConstraintLayout, ivCover, ivMore, tvChip, tvDuration, tvMeta, tvPrivacy, tvTitle, 0)
                        )
                    }
                }
            }
            // Mode 1 codes: 0 VOD, 1 group header, anything else clip. These match getItemViewType
            // for mode 1.
            1 -> {
                when (kind) {
                    0 -> {
                        val view = inflater.inflate(R.layout.item_twitch_vod, parent, false)
                        val ivCover = ViewFinder.findChild(R.id.ivCover, view) as ShapeableImageView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivCover))
                        val ivMore = ViewFinder.findChild(R.id.ivMore, view) as ImageView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivMore))
                        val tvChip = ViewFinder.findChild(R.id.tvChip, view) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvChip))
                        val tvClipCount = ViewFinder.findChild(R.id.tvClipCount, view) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvClipCount))
                        val tvDuration = ViewFinder.findChild(R.id.tvDuration, view) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvDuration))
                        val tvMeta = ViewFinder.findChild(R.id.tvMeta, view) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvMeta))
                        val tvTitle = ViewFinder.findChild(R.id.tvTitle, view) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvTitle))
                        ChatActionViewHolder(
                            this,
                            ItemCardBinding(view as ConstraintLayout, ivCover, ivMore, tvChip, tvClipCount, tvDuration, tvMeta, tvTitle, 1)
                        )
                    }
                    1 -> {
                        // Same pattern as the mode 0 header: the inflated root is the TextView and
                        // fills both slots of TextPairBinding.
                        val view = inflater.inflate(R.layout.item_twitch_group_header, parent, false)
                        if (view == null) {
                            throw NullPointerException("rootView")
                        }
                        val title = view as TextView
                        PinnedViewHolder(TextPairBinding(title, title, 1))
                    }
                    else -> {
                        // Reached for view type 2 (ClipItem), the last code mode 1 produces.
                        val view = inflater.inflate(R.layout.item_twitch_clip, parent, false)
                        val ivCover = ViewFinder.findChild(R.id.ivCover, view) as ShapeableImageView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivCover))
                        val ivMore = ViewFinder.findChild(R.id.ivMore, view) as ImageView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivMore))
                        val tvDuration = ViewFinder.findChild(R.id.tvDuration, view) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvDuration))
                        val tvMeta = ViewFinder.findChild(R.id.tvMeta, view) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvMeta))
                        val tvMine = ViewFinder.findChild(R.id.tvMine, view) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvMine))
                        val tvTitle = ViewFinder.findChild(R.id.tvTitle, view) as TextView?
                            ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvTitle))
                        ConstraintHolder(
                            this,
                            CameraOverlayBinding(view as ConstraintLayout, ivCover, ivMore, tvDuration, tvMeta, tvMine, tvTitle)
                        )
                    }
                }
            }
            else -> {
                // kind is ignored here because getItemViewType gives every schedule row the same
                // default type.
                val view = inflater.inflate(R.layout.item_schedule_live, parent, false)
                val btnGoLive = ViewFinder.findChild(R.id.btnGoLive, view) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.btnGoLive))
                val cardRoot = ViewFinder.findChild(R.id.cardRoot, view) as LinearLayout?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.cardRoot))
                val frameThumb = ViewFinder.findChild(R.id.frameThumb, view) as FrameLayout?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.frameThumb))
                val ivMore = ViewFinder.findChild(R.id.ivMore, view) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivMore))
                val ivPlatform = ViewFinder.findChild(R.id.ivPlatform, view) as ImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivPlatform))
                val ivThumb = ViewFinder.findChild(R.id.ivThumb, view) as ShapeableImageView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.ivThumb))
                // layoutDateLeaf must exist in item_schedule_live, though only its presence is
                // checked.
                if ((ViewFinder.findChild(R.id.layoutDateLeaf, view) as LinearLayout?) == null) {
                    throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.layoutDateLeaf))
                }
                val tvDay = ViewFinder.findChild(R.id.tvDay, view) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvDay))
                val tvGroupHeader = ViewFinder.findChild(R.id.tvGroupHeader, view) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvGroupHeader))
                val tvMode = ViewFinder.findChild(R.id.tvMode, view) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvMode))
                val tvMonth = ViewFinder.findChild(R.id.tvMonth, view) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvMonth))
                val tvReminderTag = ViewFinder.findChild(R.id.tvReminderTag, view) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvReminderTag))
                val tvTitle = ViewFinder.findChild(R.id.tvTitle, view) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvTitle))
                val tvWhen = ViewFinder.findChild(R.id.tvWhen, view) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvWhen))
                val tvWhere = ViewFinder.findChild(R.id.tvWhere, view) as TextView?
                    ?: throw NullPointerException("Missing required view with ID: " + view.resources.getResourceName(R.id.tvWhere))
                // Fifteen views are passed positionally, so the argument order must stay aligned
                // with ScheduleLiveBinding's constructor; swapping two views of the same type
                // would still compile.
                val binding = ScheduleLiveBinding(
                    view as LinearLayout, btnGoLive, cardRoot, frameThumb, ivMore, ivPlatform, ivThumb,
                    tvDay, tvGroupHeader, tvMode, tvMonth, tvReminderTag, tvTitle, tvWhen, tvWhere
                )
                ScheduledRowHolder(this, binding)
            }
        }
    }

    /**
     * Re-derives the holder type from the item's class and casts the holder to match. This works
     * only while getItemViewType and onCreateViewHolder pair the same classes with the same
     * holders; otherwise the cast throws ClassCastException. All click and long-click listeners
     * are set again on every bind so they capture the current item, not the one a recycled holder
     * showed before.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (itemMode) {
            0 -> {
                val feedItem = getItem(position)
                when {
                    (feedItem == ProfileTagRow) -> {
                        holder as FooterViewHolder
                        val btnOpenFacebook = holder.binding.btnSchedNudgeAction
                        // The footer row's only behaviour is this click target; it binds no item
                        // data.
                        ToastHelper.setOnClick(btnOpenFacebook, GridMarginsLambda(holder.adapter, 4))
                    }
                    (feedItem is LiveNowItem) -> {
                        holder as MediaViewHolder2
                        val media = feedItem.media
                        val binding = holder.binding
                        val btnCopy = binding.goButton
                        val btnOpen = binding.durationLabel
                        val ivCover = binding.scrollRoot as ShapeableImageView
                        val tvStats = binding.titleLabel
                        val tvTitle = binding.dividerView as TextView
                        val context = binding.rootContainer.context
                        // The title comes from FbMediaFormat with the context, so it can use
                        // localized resources, and it is also reused below as the cover's content
                        // description.
                        val title = FbMediaFormat.title(context, media)
                        val href = media.permalinkUrl
                        tvTitle.text = title
                        val adapter = holder.adapter
                        // The clock is read on each bind, so the relative time reflects the moment
                        // of binding and stays fixed until the row is rebound.
                        val nowMs = (adapter.now as () -> Long)()
                        // MINUTE_IN_MILLIS is the minimum resolution, so spans under an hour are
                        // expressed in whole minutes rather than seconds. For example, 90 seconds
                        // before nowMs reads as one minute ago.
                        binding.subtitleLabel.text =
                            DateUtils.getRelativeTimeSpanString(media.createdAtMs, nowMs, DateUtils.MINUTE_IN_MILLIS)
                        val stats = FbMediaFormat.stats(context, media)
                        // An empty stats string hides tvStats entirely, so an item with no stats
                        // leaves no blank gap.
                        tvStats.visibility = if (stats.length > 0) View.VISIBLE else View.GONE
                        tvStats.text = stats
                        // Privacy display is delegated to FbMediaFormat.showPrivacy, which
                        // receives the target view and the raw privacy value.
                        FbMediaFormat.showPrivacy(binding.iconLabel, media.privacy)
                        val pictureUrl = media.pictureUrl
                        // With no picture, the pending Glide request is cleared and the drawable
                        // removed. Without that, a recycled holder could keep or later receive the
                        // previous item's image.
                        if (pictureUrl != null) {
                            ToastHelper.loadImage(ivCover, pictureUrl)
                        } else {
                            Glide.with(ivCover).clear(ivCover)
                            ivCover.setImageDrawable(null)
                        }
                        // The content description copies the title just set, so accessibility
                        // services announce the same text.
                        ivCover.contentDescription = tvTitle.text
                        ToastHelper.setOnClick(ivCover, MediaActionLambda(adapter, media, 2))
                        // Both link buttons depend only on whether permalinkUrl is null. Their
                        // listeners are still attached below, but a GONE view receives no taps.
                        btnOpen.visibility = if (href != null) View.VISIBLE else View.GONE
                        btnCopy.visibility = if (href != null) View.VISIBLE else View.GONE
                        ToastHelper.setOnClick(btnOpen, MediaActionLambda(adapter, media, 3))
                        ToastHelper.setOnClick(btnCopy, MediaActionLambda(adapter, media, 4))
                        val ivMore = binding.thumbnailView as ImageView
                        // The overflow icon gets its own MediaActionLambda over the same media;
                        // only the trailing number differs between the four listeners on this row.
                        ToastHelper.setOnClick(ivMore, MediaActionLambda(adapter, media, 5))
                    }
                    (feedItem is FeedHeaderItem) -> {
                        holder as SectionViewHolder
                        val tvTitle = holder.binding.primaryLabel
                        // The heading is chosen by the enum's ordinal, so it follows the
                        // declaration order of the group enum. Reordering its constants swaps the
                        // headings, and a fourth constant throws NoWhenBranchMatchedException.
                        val titleRes = when (feedItem.group.ordinal) {
                            0 -> R.string.facebook_tab_group_past_lives
                            1 -> R.string.facebook_tab_group_this_week
                            2 -> R.string.facebook_tab_group_earlier
                            else -> throw NoWhenBranchMatchedException()
                        }
                        tvTitle.setText(titleRes)
                    }
                    (feedItem is MediaCardItem) -> {
                        holder as MediaViewHolder
                        val media = feedItem.media
                        val host = holder.host
                        val binding = holder.b
                        val ivCover = binding.shapeImage
                        val tvDuration = binding.countText
                        val tvTitle = binding.titleText
                        val context = binding.rootView.context
                        tvTitle.text = FbMediaFormat.title(context, media)
                        // The badge is shown only for MediaKind.LIVE; every other kind hides it.
                        binding.badgeText.visibility = if (media.kind == MediaKind.LIVE) View.VISIBLE else View.GONE
                        val duration = FbMediaFormat.duration(media)
                        // A null duration hides the label. Setting null text afterwards leaves it
                        // empty if the view is shown again for another item.
                        tvDuration.visibility = if (duration != null) View.VISIBLE else View.GONE
                        tvDuration.text = duration
                        val nowMs = (host.now as () -> Long)()
                        val since = DateUtils.getRelativeTimeSpanString(media.createdAtMs, nowMs, DateUtils.MINUTE_IN_MILLIS)
                        val parts = listOf(since.toString(), FbMediaFormat.stats(context, media))
                        // Empty parts are dropped before joining with a middle dot. For example,
                        // "5 minutes ago" and "" give "5 minutes ago", while "5 minutes ago" and
                        // "12 views" give "5 minutes ago · 12 views".
                        binding.dateText.text = parts.filter { it.length > 0 }.joinToString(" \u00b7 ")
                        FbMediaFormat.showPrivacy(binding.subtitleText, media.privacy)
                        val pictureUrl = media.pictureUrl
                        if (pictureUrl != null) {
                            ToastHelper.loadImage(ivCover, pictureUrl)
                        } else {
                            Glide.with(ivCover).clear(ivCover)
                            ivCover.setImageDrawable(null)
                        }
                        ivCover.contentDescription = tvTitle.text
                        // The cover and icon taps get codes 0 and 1, and the long-press on the
                        // whole card goes to ChatLongClickListener with code 0, all capturing this
                        // media.
                        ToastHelper.setOnClick(ivCover, MediaActionLambda(host, media, 0))
                        ToastHelper.setOnClick(binding.icon, MediaActionLambda(host, media, 1))
                        binding.rootView.setOnLongClickListener(ChatLongClickListener(0, host, media))
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            // Mode 1 follows the same order as mode 0: cast the holder, fill text, set chip and
            // meta, load the thumbnail, then attach listeners.
            1 -> {
                val twitchItem = getItem(position)
                when {
                    (twitchItem is VodItem) -> {
                        holder as ChatActionViewHolder
                        val listener = holder.listener
                        val binding = holder.binding
                        val ivCover = binding.shapeImage
                        val tvClipCount = binding.countText
                        val tvChip = binding.badgeText
                        val resources = binding.rootView.resources
                        val vod = twitchItem.vod
                        val title = vod.title
                        binding.titleText.text = title
                        // dateText holds the VOD's length, formatted from whole seconds by
                        // DateRegexHolder.formatDuration, not a date.
                        binding.dateText.text = DateRegexHolder.formatDuration(vod.durationSec)
                        val processing = twitchItem.processing
                        // The processing flag picks both the chip text and its background, so the
                        // two always change together.
                        tvChip.setText(if (processing) R.string.twitch_chip_processing else R.string.twitch_chip_vod)
                        tvChip.setBackgroundResource(
                            if (processing) R.drawable.bg_twitch_media_dark_chip else R.drawable.bg_twitch_media_vod_chip
                        )
                        // While processing, a fixed string replaces the views-and-age meta.
                        // Otherwise views and relative age are combined through the
                        // twitch_meta_two format.
                        val meta = if (processing) {
                            resources.getString(R.string.twitch_vod_processing_meta)
                        } else {
                            val viewCount = vod.viewCount
                            // viewCount is passed twice: first to pick the plural form, then as
                            // the format argument. For example, 1 selects the singular form and 5
                            // the plural.
                            val views = resources.getQuantityString(R.plurals.twitch_views, viewCount, viewCount)
                            val since = DateUtils.getRelativeTimeSpanString(
                                vod.createdAtMs,
                                (listener.now as () -> Long)(),
                                DateUtils.MINUTE_IN_MILLIS
                            )
                            resources.getString(R.string.twitch_meta_two, views, since)
                        }
                        binding.subtitleText.text = meta
                        // A null clipCount counts as 0, which hides the label. The text is still
                        // set so it is never stale.
                        val clipCount = twitchItem.clipCount ?: 0
                        tvClipCount.visibility = if (clipCount > 0) View.VISIBLE else View.GONE
                        tvClipCount.text = resources.getQuantityString(R.plurals.twitch_clip_count, clipCount, clipCount)
                        // resolveThumbnail may return null, and then the cover is cleared exactly
                        // as in the mode 0 rows.
                        val thumbnail = DateRegexHolder.resolveThumbnail(vod.thumbnailUrl)
                        if (thumbnail != null) {
                            ToastHelper.loadImage(ivCover, thumbnail)
                        } else {
                            Glide.with(ivCover).clear(ivCover)
                            ivCover.setImageDrawable(null)
                        }
                        ivCover.contentDescription = title
                        // The cover tap receives the bare vod, while the icon tap receives the
                        // whole VodItem, including processing and clipCount.
                        ToastHelper.setOnClick(ivCover, y5_2(23, listener, vod))
                        ToastHelper.setOnClick(binding.icon, y5_2(24, listener, twitchItem))
                    }
                    (twitchItem is HeaderItem) -> {
                        holder as PinnedViewHolder
                        val tvTitle = holder.binding.primaryLabel
                        // Ordinal-based like the mode 0 header, with the same dependence on the
                        // enum's declaration order.
                        val titleRes = when (twitchItem.group.ordinal) {
                            0 -> R.string.twitch_group_today
                            1 -> R.string.twitch_group_this_week
                            2 -> R.string.twitch_group_earlier
                            else -> throw NoWhenBranchMatchedException()
                        }
                        tvTitle.setText(titleRes)
                    }
                    (twitchItem is ClipItem) -> {
                        holder as ConstraintHolder
                        val controller = holder.controller
                        val binding = holder.binding
                        val root = binding.rootView as ConstraintLayout
                        val ivCover = binding.imageThree as ShapeableImageView
                        val resources = root.resources
                        // durationSec is fractional here, and roundToLong rounds to the nearest
                        // whole second before formatting. For example, 29.6 becomes 30 and 29.4
                        // becomes 29.
                        val clip = twitchItem.clip
                        (binding.imageSix as TextView).text = clip.title
                        (binding.imageFive as TextView).text =
                            DateRegexHolder.formatDuration(clip.durationSec.roundToLong())
                        val tvMine = binding.imageTwo as TextView
                        val mine = twitchItem.mine
                        // The tvMine marker is visible only for the user's own clips. The same
                        // flag also picks the meta format below.
                        tvMine.visibility = if (mine) View.VISIBLE else View.GONE
                        val viewCount = clip.viewCount
                        val views = resources.getQuantityString(R.plurals.twitch_views, viewCount, viewCount)
                        // Own clips show views and relative age. Other clips show the creator name
                        // and views, and never read the clock.
                        val meta = if (mine) {
                            val since = DateUtils.getRelativeTimeSpanString(
                                clip.createdAtMs,
                                (controller.now as () -> Long)(),
                                DateUtils.MINUTE_IN_MILLIS
                            )
                            resources.getString(R.string.twitch_meta_two, views, since)
                        } else {
                            resources.getString(R.string.twitch_clip_by, clip.creatorName, views)
                        }
                        (binding.imageFour as TextView).text = meta
                        // Same nullable-thumbnail handling as VODs, so a recycled clip row never
                        // shows a previous cover.
                        val thumbnail = DateRegexHolder.resolveThumbnail(clip.thumbnailUrl)
                        if (thumbnail != null) {
                            ToastHelper.loadImage(ivCover, thumbnail)
                        } else {
                            Glide.with(ivCover).clear(ivCover)
                            ivCover.setImageDrawable(null)
                        }
                        ivCover.contentDescription = clip.title
                        // The cover and overflow taps use ClipCallback codes 0 and 1, and the
                        // long-press below uses ChatLongClickListener code 2, all over the same
                        // clip.
                        ToastHelper.setOnClick(ivCover, ClipCallback(controller, clip, 0))
                        ToastHelper.setOnClick(binding.imageOne, ClipCallback(controller, clip, 1))
                        (binding.rootView as ConstraintLayout).setOnLongClickListener(ChatLongClickListener(2, controller, clip))
                    }
                    else -> throw NoWhenBranchMatchedException()
                }
            }
            else -> {
                (holder as ScheduledRowHolder).bindRow(getItem(position) as ScheduleRow)
            }
        }
    }

    /**
     * RecyclerView calls this overload for every bind, and an empty payload list means a full
     * bind. In mode 2, a list containing "time", even alongside other payloads, takes the partial
     * path; every other list, including an empty one, rebinds the whole row. Other modes go to
     * super, which forwards to the two-argument onBindViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int, payloads: List<Any>) {
        when (itemMode) {
            2 -> {
                val viewHolder = holder as ScheduledRowHolder
                // A "time" payload only refreshes the countdown.
                val timeOnly = payloads.contains("time")
                // The row is looked up again by position rather than taken from the payload, so
                // the partial bind always uses the current list's data.
                val row = getItem(position) as ScheduleRow
                if (timeOnly) {
                    viewHolder.bindTimeAndButton(row)
                } else {
                    viewHolder.bindRow(row)
                }
            }
            else -> {
                super.onBindViewHolder(holder, position, payloads)
            }
        }
    }

    /** Key of the schedule row to flash once on its next bind (ScheduledRowHolder clears it). */
    var nowJustViewedId: String? = null

    /** Flashes the schedule row with [key] and brings it into view. */
    fun highlight(key: String) {
        // Returns silently when no row carries the key, leaving nowJustViewedId and the list
        // untouched.
        val index = indexOfKey(key)
        if (index < 0) return
        // Set before notifyItemChanged so that the rebind it triggers can see the key and start
        // the flash.
        nowJustViewedId = key
        // No payload is passed, so the rebind arrives with an empty payload list and runs the full
        // bindRow rather than the time-only path.
        notifyItemChanged(index)
        (host as ScheduleFragment).showHighlighted(index)
    }

    // The schedule cards' taps reach the schedule sheet.
    fun onItemClicked(item: ScheduleListItem) = ScheduleItemAction(this, item, 0).invoke()

    /**
     * Delegates to the schedule fragment's row menu and requires mode 2 because of the host cast.
     */
    fun onMoreClicked(item: ScheduleListItem) = (host as ScheduleFragment).showRowMenu(item)

    /**
     * Builds a ScheduleItemAction with code 2 and invokes it immediately on each tap.
     * onItemClicked does the same with code 0.
     */
    fun onGoLiveClicked(item: ScheduleListItem) = ScheduleItemAction(this, item, 2).invoke()

    /**
     * Folding state lives in ScheduleFragment, so this only forwards the toggle; it is mode 2
     * only.
     */
    fun toggleNeverStartedFolded() = (host as ScheduleFragment).toggleOverflow()

    /** Position of the schedule row whose entry has the given key, or -1. */
    fun indexOfKey(key: String): Int {
        // A linear scan of currentList that returns the first matching position, so with duplicate
        // keys the earliest row wins, and an empty list gives -1. It casts every row to
        // ScheduleRow and every item to ScheduleListItem, so it is valid only in mode 2.
        var position = 0
        for (row in currentList as List<ScheduleRow>) {
            // The key is compared with entry.buildLink(), computed anew for each row on every
            // lookup. A key built any other way will not match.
            if ((row.item as ScheduleListItem).entry.buildLink() == key) {
                return position
            }
            position++
        }
        return -1
    }

    /**
     * Called when a holder leaves the screen, before it is reused for another position.
     */
    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        var viewHolder: ScheduledRowHolder
        when (itemMode) {
            2 -> {
                viewHolder = holder as ScheduledRowHolder
                // The running flash animator is cancelled and dropped, so it cannot keep animating
                // a view that is about to show a different row.
                viewHolder.nowFlashAnimator?.cancel()
                viewHolder.nowFlashAnimator = null
                // Clearing the tint list returns btnGoLive to the layout's default background, so
                // tint state from the previous row does not carry over to the next one bound into
                // this holder.
                viewHolder.binding.btnGoLive.setBackgroundTintList(null)
                super.onViewRecycled(viewHolder)
            }
            else -> {
                // Modes 0 and 1 keep no per-holder animation state, so only the default recycling
                // runs.
                super.onViewRecycled(holder)
            }
        }
    }

}
