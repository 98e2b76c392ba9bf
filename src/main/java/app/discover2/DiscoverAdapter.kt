/*
 * Renders the discover feed as a RecyclerView list of UiState items, where each item kind maps to
 * a view type code, a layout and a bind routine. getItemViewType picks the code,
 * onCreateViewHolder inflates the binding for that code, and onBindViewHolder casts holder.binding
 * back to the binding it expects for the item's kind, so the three must change together or the
 * cast throws. Clicks are forwarded to the fragment passed in as actions. The DiffUtil callback
 * matches items by kind plus an id, sort or platform, and rebinds when equals reports a
 * difference.
 */
package app.discover2

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.isVisible
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import app.binding.LiveRoomItemBinding
import app.binding.NativeCustomAdBinding
import binding.OwnBarBinding
import binding.ShareCardBinding
import binding.StateBinding
import app.binding.StatsRowBinding
import app.binding.TypedRowBinding
import cards.DiscoverCardBinder
import app.discover4.Active
import app.discover4.DaysLeft
import colors.ColorResolver
import com.dalnetix.lily.live.R
import com.bumptech.glide.Glide
import app.discover.ServerClockSync
import app.discover.SortOrder
import rows.LogFormatter
import format.ScheduleStore
import android.widget.LinearLayout
import android.widget.TextView
import app.ui4.AppSettings
import sorting.SortText
import views.setButton

/**
 * Takes the feed fragment itself rather than an interface, because binds call its navigation
 * methods and also read and write its filterViewModel.
 */
class DiscoverAdapter(val actions: DiscoverFeedFragment) :
    ListAdapter<UiState, BindingViewHolder>(DIFF_CALLBACK) {

    /**
     * Loading and skeleton items get their own codes even though onBindViewHolder leaves them
     * untouched, while every empty, sign-in, error and cold-start kind shares T_STATE and one
     * StateBinding layout.
     */
    override fun getItemViewType(position: Int): Int = when (val it = getItem(position)) {
        is ShareState -> T_SHARE
        is OwnCard -> T_OWN_BAR
        is StreamerRow -> T_ROW
        is SortHeader -> T_HEADER
        is EmptySearchState, is SignInItem, is LiveEmptyState, is ErrorState, is ColdStart -> T_STATE
        is LoadingState -> T_LOADING
        is SkeletonState -> T_SKELETON
        // UiState is a Java interface, so the compiler can't know these are all its kinds.
        else -> throw IllegalArgumentException("no view type for $it")
    }

    /**
     * Dispatches on the item's kind with early returns; each branch resets the views and listeners
     * it uses, because the holder may have shown another item of the same view type before.
     */
    override fun onBindViewHolder(holder: BindingViewHolder, position: Int) {
        val item = getItem(position)
        if (item is ShareState) {
            val b = holder.binding as ShareCardBinding
            // Collapsed shows only the text link and expanded only the button, and both the link
            // and the whole card open the share picker.
            b.btnShare.isVisible = !item.collapsed
            b.linkShare.isVisible = item.collapsed
            b.btnDismiss.setOnClickListener(ShareCardHideClickListener(this, 2))
            b.linkShare.setOnClickListener {
                actions.openSharePicker()
            }
            b.fullCard.setOnClickListener {
                actions.openSharePicker()
            }
            return
        }
        if (item is OwnCard) {
            val b = holder.binding as OwnBarBinding
            val nudge = item.nudge
            val chip = item.chip
            // Only the two top-ten nudge kinds carry a rank, and a rank of zero or below counts as
            // unranked, so the title falls back to the unranked string.
            val rank = when (nudge) {
                is ToTop10State -> nudge.rank
                is InTop10State -> nudge.rank
                else -> null
            }?.takeIf { it > 0 }
            val rankText = rank?.let { b.root.context.getString(R.string.discover_own_rank_all_time, it) }
                ?: b.root.context.getString(R.string.discover_own_unranked)
            val headline = b.root.context.getString(R.string.discover_your_channel)
            b.title.text = "$headline · $rankText"
            // Subtitle precedence: a DaysLeft chip without a nudge reads as unranked, an Active or
            // DaysLeft chip with a nudge shows rank progress, and anything else shows the chip's
            // own label. For example InTop10State with rank 4 asks for livesToPass lives to pass
            // rank 3, while rank 1 shows the top string.
            b.subtitle.text = if ((chip is DaysLeft) && nudge == null) {
                b.root.context.getString(R.string.discover_rank_unranked)
            } else when {
                (chip == Active || chip is DaysLeft) && nudge != null -> when (nudge) {
                    is ToTop10State ->
                        b.root.context.resources.getQuantityString(R.plurals.discover_rank_to_top10, nudge.lives, nudge.lives)

                    is InTop10State -> if (nudge.rank == 1) {
                        b.root.context.getString(R.string.discover_rank_top)
                    } else {
                        // The lives count picks the plural form and is also the first format
                        // argument; the rank directly above the channel is the second.
                        b.root.context.resources.getQuantityString(
                            R.plurals.discover_rank_to_pass,
                            nudge.livesToPass,
                            nudge.livesToPass,
                            nudge.rank - 1,
                        )
                    }

                    else -> b.root.context.getString(R.string.discover_rank_unranked)
                }
                else -> ScheduleStore.chipLabel(b.root.context, chip)
            }
            // Mirrors the first two subtitle cases, so a bar showing rank text opens the rank
            // click handler while one showing a chip label opens the share picker.
            val hasRankState = (chip == Active || chip is DaysLeft) && nudge != null ||
                (chip is DaysLeft && nudge == null)
            b.bar.setOnClickListener {
                if (hasRankState) {
                    ClickHandler(true, actions, item, 0).onClick(it)
                } else {
                    actions.openSharePicker()
                }
            }
            Glide.with(b.avatar).load(item.doc.avatarUrl).circleCrop().into(b.avatar)
            return
        }
        if (item is StreamerRow) {
            val b = holder.binding as LiveRoomItemBinding
            val doc = item.item.doc
            val context = b.root.context
            // Server-corrected time, used for both the time label and the live check so they
            // follow the server's clock rather than the device's.
            val nowMs = System.currentTimeMillis() + ServerClockSync.clockOffset
            b.name.text = doc.name
            b.meta.text = ScheduleStore.categoryLabel(context, doc).orEmpty()
            // The description is shown only when ScheduleStore says it matches the app language;
            // otherwise it becomes empty and the view is hidden.
            val descriptionRaw = doc.description
                .takeIf { ScheduleStore.matchesLanguage(it, AppSettings.language()) }
                .orEmpty()
            b.description.text = descriptionRaw
            b.description.isVisible = descriptionRaw.isNotBlank()
            b.`when`.text = ScheduleStore.liveTimeLabel(context, doc, nowMs)
            val live = doc.isLiveAt(nowMs)
            b.avatarRing.isVisible = live
            // Own rows show the you chip instead of the overflow button.
            b.youChip.isVisible = item.own
            b.btnMore.isVisible = !item.own
            b.btnMore.setOnClickListener(PromotionClickListener(actions, doc, 0))
            b.platformBadge.setImageResource(ScheduleStore.platformIconRes(doc.platform))
            b.platformBadge.contentDescription = ScheduleStore.platformName(context, doc.platform)
            DiscoverCardBinder.bindDocActions(
                b,
                doc,
            ) {
                // Filters the feed by the row's category (and its game, for gaming).
                val filters = actions.filterViewModel.uiStateFlow.value.filters
                // The game is kept only for the gaming category and set to null for any other, so
                // picking a non-gaming row drops a game filter left from before.
                actions.filterViewModel.setFilters(
                    filters.copy(category = doc.category, game = if (doc.category == "gaming") doc.game else null)
                )
            }
            b.btnView.text = ScheduleStore.platformLabel(doc.platform)
            b.btnView.setOnClickListener {
                actions.openChannel(doc, item.own)
            }
            b.contentLayout.setOnClickListener { actions.showDetail(item) }
            Glide.with(b.avatar).load(doc.avatarUrl).circleCrop().into(b.avatar)
            DiscoverCardBinder.bindDocInfo(b, doc)
            DiscoverCardBinder.bindStreamerState(b, LogFormatter.formatRow(item), item.rankSort, item.own)
            // The pill follows item.live, while the avatar ring above follows doc.isLiveAt(nowMs),
            // so the two are driven by separate values.
            b.livePill.isVisible = item.live
            // Live rows show the elapsed live time in the stats line; a live row without a start
            // time hides that line.
            if (item.live) {
                val startedAt = doc.liveStartedAtMs
                if (startedAt == null) {
                    b.stats.isVisible = false
                } else {
                    b.stats.isVisible = true
                    b.stats.setTextColor(ColorResolver.getColor(context, R.color.discover_live))
                    // Whole minutes rounded down, at least one: 90 seconds gives 1, and a start
                    // time ahead of nowMs also gives 1 instead of a negative count. Under 60
                    // minutes uses the plural minutes string; from 60 on ScheduleStore formats the
                    // duration.
                    val minutes = ((nowMs - startedAt) / 60_000L).coerceAtLeast(1L)
                    val duration = if (minutes < 60L) {
                        context.resources.getQuantityString(R.plurals.discover_minutes, minutes.toInt(), minutes.toInt())
                    } else {
                        ScheduleStore.durationLabel(context, minutes)
                    }
                    b.stats.text = context.getString(
                        R.string.discover_live_for,
                        duration,
                        ScheduleStore.platformName(context, doc.platform),
                    )
                }
            } else {
                // Non-live rows get ranked styling only under a rank sort; with rankSort null the
                // binder receives null for the item.
                DiscoverCardBinder.bindRankedState(b, item.item.takeIf { item.rankSort != null }, item.rankSort)
            }
            return
        }
        if (item is SortHeader) {
            val b = holder.binding as StatsRowBinding
            val context = b.root.context
            val serverCount = item.count
            val sort = item.sort
            // A null count leaves countText null, which hides the second line in live mode and
            // drops out of the joined subtitle otherwise.
            val countText = serverCount?.toInt()?.let { count ->
                context.resources.getQuantityString(R.plurals.discover_streamer_count, count, count)
            }

            // Live header: a colored dot with the live-now label in the third slot, the count in
            // the second, and no sort control.
            if (item.live) {
                b.thirdText.text = SortText.coloredText(
                    context,
                    "● ",
                    R.color.discover_live,
                    context.getString(R.string.discover_live_now),
                )
                b.secondText.isVisible = countText != null
                b.secondText.text = countText.orEmpty()
                b.firstText.isVisible = false
            } else {
                val prefix = SortText.sortPrefix(sort)
                // All-time and weekly sorts use dedicated header strings; other sorts ask SortText
                // for their title resource.
                val titleRes = when (sort) {
                    SortOrder.ALL_TIME -> R.string.discover_header_all_time
                    SortOrder.TOP_WEEK -> R.string.discover_header_week
                    else -> SortText.sortTitleRes(sort)
                }
                b.thirdText.text = "$prefix ${context.getString(titleRes)}"
                val periodRes = when (sort) {
                    SortOrder.ALL_TIME -> R.string.discover_all_time
                    SortOrder.TOP_WEEK -> R.string.discover_resets_monday
                    else -> null
                }
                // Joins the non-null parts with a middle dot; TOP_WEEK with a count of 12 yields
                // the count text, the resets-Monday text and the rank-source text, while NEWEST
                // with no count yields an empty string that ifEmpty turns into null, hiding the
                // line.
                val subtitle = listOfNotNull(
                    countText,
                    periodRes?.let { context.getString(it) },
                    if (sort == SortOrder.ALL_TIME || sort == SortOrder.TOP_WEEK) {
                        context.getString(R.string.discover_rank_source)
                    } else {
                        null
                    },
                ).joinToString(" · ").ifEmpty { null }
                b.secondText.isVisible = subtitle != null
                b.secondText.text = subtitle.orEmpty()
                // The newest sort hides the sort control; every other sort shows it and opens the
                // sort picker on tap.
                if (sort == SortOrder.NEWEST) {
                    b.firstText.isVisible = false
                } else {
                    b.firstText.isVisible = true
                    b.firstText.text = SortText.coloredText(
                        context,
                        "⇅ ",
                        R.color.discover_accent,
                        context.getString(R.string.discover_sort),
                    )
                    b.firstText.setOnClickListener {
                        actions.openSortPicker()
                    }
                }
            }
            return
        }
        // Loading and skeleton holders don't hold a StateBinding, so they must return before the
        // cast below.
        if (item is LoadingState || item is SkeletonState) return
        val b = holder.binding as StateBinding
        val context = b.root.context
        // Each branch sets btnSecondary itself, since a reused StateBinding may still carry the
        // secondary button from another state kind.
        when (item) {
            is EmptySearchState -> {
                val filter = item.search
                val hasLanguage = item.hasLanguage
                val noFilters = item.atDefaults

                // With filters at their defaults there is no clear-filters action; the primary
                // button depends only on whether a language is set.
                if (noFilters) {
                    b.tvEmoji.text = "🌱"
                    b.tvTitle.text = context.getString(R.string.discover_empty_none_title)
                    b.tvBody.text = context.getString(R.string.discover_empty_none_body)

                    if (hasLanguage) {
                        b.btnPrimary.setButton(
                            context.getString(R.string.discover_try_any_language),
                            ClickAction(actions, 3),
                        )
                    } else {
                        b.btnPrimary.setButton(
                            context.getString(R.string.discover_share_my_channel),
                            ClickAction(actions, 4),
                        )
                    }

                    b.btnSecondary.isVisible = false
                } else {
                    b.tvEmoji.text = "🔍"
                    // A null search term gives the generic empty title; otherwise the term is
                    // inserted into the search-empty string.
                    b.tvTitle.text = if (filter == null) {
                        context.getString(R.string.discover_empty_title)
                    } else {
                        context.getString(R.string.discover_search_empty, filter)
                    }
                    b.tvBody.text = context.getString(R.string.discover_empty_body)

                    b.btnPrimary.setButton(
                        context.getString(R.string.discover_clear_filters),
                        ClickAction(actions, 5),
                    )

                    // The language shortcut is offered only when a language is set and no search
                    // text is present.
                    if (hasLanguage && filter == null) {
                        b.btnSecondary.setButton(
                            context.getString(R.string.discover_try_any_language),
                            ClickAction(actions, 6),
                        )
                    } else {
                        b.btnSecondary.isVisible = false
                    }
                }
            }
            is LiveEmptyState -> {
                b.tvEmoji.text = "🔴"
                b.tvTitle.text = context.getString(R.string.discover_live_empty_title)
                b.tvBody.text = context.getString(R.string.discover_live_empty_body)
                b.btnPrimary.setButton(
                    context.getString(R.string.discover_see_ranking),
                    ClickAction(actions, 0),
                )
                b.btnSecondary.isVisible = false
            }

            is SignInItem -> {
                // The platform's display name fills the title, body and button strings alike.
                val platformName = ScheduleStore.platformName(context, item.platform)
                b.tvEmoji.text = "🔑"
                b.tvTitle.text = context.getString(R.string.discover_sign_in_gate_title, platformName)
                b.tvBody.text = context.getString(R.string.discover_sign_in_gate_body, platformName)
                b.btnPrimary.setButton(
                    context.getString(R.string.discover_slot_sign_in, platformName),
                ) {
                    // The own channels' screen signs in per platform.
                    actions.openSharePicker()
                }
                b.btnSecondary.isVisible = false
            }

            is ErrorState -> {
                b.tvEmoji.text = "📡"
                b.tvTitle.text = context.getString(R.string.discover_error_title)
                b.tvBody.text = context.getString(R.string.discover_error_body)
                b.btnPrimary.setButton(
                    context.getString(R.string.discover_retry),
                    ClickAction(actions, 1),
                )
                b.btnSecondary.isVisible = false
            }

            is ColdStart -> {
                b.tvEmoji.text = "🧭"
                b.tvTitle.text = context.getString(R.string.discover_cold_title)
                b.tvBody.text = context.getString(R.string.discover_cold_body)
                b.btnPrimary.setButton(
                    context.getString(R.string.discover_share_my_channel),
                    ClickAction(actions, 2),
                )
                b.btnSecondary.isVisible = false
            }

            else -> Unit
        }
    }

    /**
     * Inflates with attachToRoot false, since RecyclerView attaches item views itself. Any code
     * not listed, T_LOADING included, falls to the else branch and gets the native ad layout.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BindingViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return BindingViewHolder(
            when (viewType) {
                T_SHARE -> ShareCardBinding.inflate(inflater, parent, false)
                T_OWN_BAR -> OwnBarBinding.inflate(inflater, parent, false)
                T_ROW -> LiveRoomItemBinding.bind(inflater.inflate(R.layout.item_discover_live_room, parent, false))
                // The header binding is built by hand: requireViewById throws if the layout lacks
                // any of the three ids, and the root must be a LinearLayout or the cast fails.
                T_HEADER -> inflater.inflate(R.layout.item_discover_header, parent, false).let {
                    StatsRowBinding(it as LinearLayout, it.requireViewById(R.id.firstText), it.requireViewById(R.id.secondText), it.requireViewById(R.id.thirdText))
                }
                T_STATE -> StateBinding.inflate(inflater, parent, false)
                // Skeleton rows clip to the root's outline so the shimmer foreground stays inside
                // the row's shape.
                T_SKELETON -> inflater.inflate(R.layout.item_discover_skeleton, parent, false).let {
                    TypedRowBinding(it as LinearLayout, it.requireViewById(R.id.skeletonAvatar), it.requireViewById<TextView>(R.id.firstText), 0)
                }.also {
                    val root = it.root
                    root.clipToOutline = true
                    root.foreground = ShimmerDrawable2().apply { attachShimmer(root) }
                }
                else -> NativeCustomAdBinding.bind(inflater.inflate(R.layout.native_custom_ad, parent, false))
            },
        )
    }

    /**
     * View type codes; they must stay distinct, and the same values link getItemViewType to
     * onCreateViewHolder.
     */
    private companion object {
        const val T_SHARE = 1
        const val T_ROW = 2
        const val T_HEADER = 4
        const val T_STATE = 5
        const val T_LOADING = 6
        const val T_OWN_BAR = 7
        const val T_SKELETON = 8

        val DIFF_CALLBACK = object : DiffUtil.ItemCallback<UiState>() {
            // Single-instance kinds match any item of the same kind, own cards and streamer rows
            // match by doc id, headers by sort and sign-in items by platform. Items of different
            // kinds never match, and the final branch returns false unless both are skeletons.
            override fun areItemsTheSame(oldItem: UiState, newItem: UiState): Boolean = when {
                oldItem is ShareState && newItem is ShareState -> true
                oldItem is OwnCard && newItem is OwnCard -> oldItem.doc.id == newItem.doc.id
                oldItem is StreamerRow && newItem is StreamerRow ->
                    oldItem.item.doc.id == newItem.item.doc.id
                oldItem is SortHeader && newItem is SortHeader -> oldItem.sort == newItem.sort
                oldItem is EmptySearchState && newItem is EmptySearchState -> true
                oldItem is SignInItem && newItem is SignInItem -> oldItem.platform == newItem.platform
                oldItem is LiveEmptyState && newItem is LiveEmptyState -> true
                oldItem is ColdStart && newItem is ColdStart -> true
                oldItem is ErrorState && newItem is ErrorState -> true
                oldItem is LoadingState && newItem is LoadingState -> true
                else -> oldItem is SkeletonState && newItem is SkeletonState
            }

            // Once identity matches, content equality relies on the UiState implementations'
            // equals, and a difference rebinds the holder with the new item.
            override fun areContentsTheSame(oldItem: UiState, newItem: UiState): Boolean =
                oldItem == newItem
        }
    }
}
