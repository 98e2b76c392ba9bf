/*
 * Shows a full-height bottom sheet with the details of the channel row highlighted in the parent
 * fragment's DiscoverFeedViewModel. onViewCreated reads that row once and works out what to
 * display against server-corrected time. That covers a description that passes the blocked-word
 * filter, an optional rank, weekly numbers set to zero outside the current week, and live status.
 * It binds every view from those values and then wires the close, menu, manage and primary
 * buttons. If no row is highlighted, the sheet dismisses itself before binding anything.
 */
package app.discover2

import android.graphics.drawable.GradientDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import analytics.Analytics
import app.binding.AddChannelSheetBinding
import app.discover.ServerClockSync
import app.discover.SortOrder
import app.discover4.ChipResolver
import app.ranking.PathFactory
import format.ScheduleStore
import app.ui4.AppSettings
import app.ui4.WeekClock
import com.dalnetix.lily.live.R
import com.bumptech.glide.Glide
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * The channel detail sheet: banner, avatar, rank pill, category and language chips,
 * all-time / this-week stats, status line, description and the primary action.
 */
class DiscoverDetailSheet : BottomSheetDialogFragment() {
    /**
     * Set in onCreateView and cleared in onDestroyView, so the fragment never keeps views alive
     * after they are destroyed.
     */
    private var _binding: AddChannelSheetBinding? = null
    /**
     * Throws from requireNotNull when read outside the onCreateView to onDestroyView window, for
     * example by a click that arrives after the view is gone.
     */
    val binding: AddChannelSheetBinding
        get() = requireNotNull(_binding)

    /**
     * Scoped to the parent fragment so this sheet reads the same highlight the parent set;
     * requireParentFragment throws if the sheet was not shown as a child fragment.
     */
    private val viewModel by lazy {
        ViewModelProvider(requireParentFragment())[DiscoverFeedViewModel::class.java]
    }

    /**
     * Runs once the dialog exists, so the Material sheet container can be found; forcing
     * STATE_EXPANDED as well keeps the sheet from opening at its peek height.
     */
    override fun onStart() {
        super.onStart()
        // The sheet takes the full screen height.
        dialog?.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)?.let { sheetView ->
            sheetView.layoutParams = sheetView.layoutParams.apply { height = ViewGroup.LayoutParams.MATCH_PARENT }
        }
        (dialog as? BottomSheetDialog)?.behavior?.state = BottomSheetBehavior.STATE_EXPANDED
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflated without attaching to the container, because the dialog fragment adds the
        // returned root itself.
        _binding = AddChannelSheetBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val row =
            viewModel.highlight
                ?: run {
                    // dismissAllowingStateLoss avoids the IllegalStateException a plain dismiss
                    // throws if the state is already saved; returning here skips all binding.
                    dismissAllowingStateLoss()
                    return
                }
        val doc = row.item.doc
        val context = requireContext()
        // The server clock offset is added so that the week key and live status agree with server
        // time rather than the device clock.
        val nowMs = System.currentTimeMillis() + ServerClockSync.clockOffset
        val currentWeekKey = WeekClock.weekKeyAt(nowMs)
        val blockedWords = AppSettings.blockedWords()
        // Weekly numbers only count while the document belongs to the current week.
        val isThisWeek = doc.weekKey == currentWeekKey
        // Null when the text is blank or ScheduleStore.isAllowed rejects it for the user's blocked
        // words; null later switches the sheet to the no-description line.
        val description =
            doc.description.takeUnless { it.isBlank() || !ScheduleStore.isAllowed(it, blockedWords) }
        // A rank needs a sort order plus a positive score and rank.
        val rank: Int? = row.item.rank.takeUnless { row.rankSort == null || row.item.score <= 0L || it <= 0 }
        // A document whose weekKey belongs to an earlier week shows 0 score and 0 minutes here
        // instead of stale numbers.
        val scoreThisWeek = if (isThisWeek) doc.scoreThisWeek else 0L
        val minutesThisWeek = if (isThisWeek) doc.minutesThisWeek else 0L
        val isLive = doc.isLiveAt(nowMs)
        val isOwn = row.own
        // Built once at bind time and handed to the primary button's click action, which therefore
        // acts on these values rather than on later changes.
        val state = ChannelDetail(description, rank, scoreThisWeek, minutesThisWeek, isLive, !isOwn, isOwn)
        val platformName = ScheduleStore.platformName(context, doc.platform)
        binding.apply {
            // Any platform other than twitch, kick and facebook gets the youtube background, which
            // stays visible behind the image when no banner is loaded.
            binding.ivBanner.setBackgroundResource(
                when (doc.platform) {
                    "twitch" -> R.drawable.bg_discover_banner_twitch
                    "kick" -> R.drawable.bg_discover_banner_kick
                    "facebook" -> R.drawable.bg_discover_banner_facebook
                    else -> R.drawable.bg_discover_banner_youtube
                },
            )
            // bannerUrl is optional; skip the Glide load when empty.
            if (doc.bannerUrl.isNotBlank()) {
                Glide.with(binding.ivBanner).load(doc.bannerUrl).into(binding.ivBanner)
            }
            // The avatar is always requested and cropped to a circle, unlike the optional banner.
            Glide.with(binding.ivAvatar).load(doc.avatarUrl).circleCrop().into(binding.ivAvatar)

            ivPlatformBadge.setImageResource(ScheduleStore.platformIconRes(doc.platform))
            ivPlatformBadge.contentDescription = platformName
            // The live pill and the avatar ring both follow isLive.
            tvLivePill.visibility = if (isLive) View.VISIBLE else View.GONE
            tvName.text = doc.name
            tvYouChip.visibility = if (row.own) View.VISIBLE else View.GONE
            avatarRing.visibility = if (isLive) View.VISIBLE else View.GONE

            // "@handle · availability". The handle gets an "@" prefix when missing and is
            // dropped when it only repeats the channel name.
            tvMeta.text =
                listOfNotNull(
                    doc.handle.trim().takeIf { it.isNotEmpty() }?.let {
                        // Example: handle "lily" with name "Lily" becomes "@lily" and is then
                        // dropped as a repeat, while "lily_tv" stays as "@lily_tv"; a null part is
                        // left out of the join.
                        val h = if (it.startsWith("@")) it else "@$it"
                        h.takeUnless { it.removePrefix("@").equals(doc.name.trim(), ignoreCase = true) }
                    },
                    ScheduleStore.formatFollowers(context, doc.platform, doc.followers, doc.followersHidden),
                ).joinToString(" · ")
            // Hidden when both parts are gone, since joining an empty list gives an empty string.
            tvMeta.visibility = if (!tvMeta.text.isNullOrBlank()) View.VISIBLE else View.GONE

            // Rank pill: hidden without a rank or a tier for it.
            if (rank != null) {
                // rankStyle can return null for ranks that have no tier, and the pill is then
                // hidden.
                val badge = RankTier.rankStyle(rank)
                if (badge != null) {
                    val accent = ContextCompat.getColor(context, badge.textColorRes)
                    tvRankBadge.visibility = View.VISIBLE
                    tvRankBadge.text = PathFactory.rankLabel(rank, context)
                    // The spoken label names a weekly rank only for TOP_WEEK sorting; every other
                    // sort order is described as all-time.
                    tvRankBadge.contentDescription =
                        getString(
                            if (row.rankSort == SortOrder.TOP_WEEK) {
                                R.string.discover_rank_week
                            } else {
                                R.string.discover_rank_all_time
                            },
                            rank,
                        )
                    tvRankBadge.setTextColor(accent)
                    val trophy =
                        badge.iconRes
                            ?.let { ContextCompat.getDrawable(context, it)?.mutate() }
                            ?.also {
                                val s = resources.getDimensionPixelSize(R.dimen.discover_detail_rank_icon)
                                // Explicit bounds are needed because setCompoundDrawablesRelative,
                                // unlike its WithIntrinsicBounds variant, uses the bounds already
                                // set on the drawable.
                                it.setBounds(0, 0, s, s)
                                it.setTint(accent)
                            }
                    tvRankBadge.setCompoundDrawablesRelative(trophy, null, null, null)
                    tvRankBadge.background =
                        if (badge == RankTier.PLAIN) {
                            GradientDrawable().apply {
                                // A radius far larger than any pill height rounds both ends fully,
                                // whatever size the text gives the badge.
                                cornerRadius = 999f * resources.displayMetrics.density
                                setColor(ContextCompat.getColor(context, badge.colorRes))
                            }
                        } else {
                            // Tiers other than PLAIN get a shimmer built from start, middle and
                            // end colours; the end colour falls back to colorRes when the tier has
                            // no gradient end.
                            ShimmerDrawable(
                                ContextCompat.getColor(context, badge.gradientStartRes),
                                ContextCompat.getColor(context, badge.colorRes),
                                ContextCompat.getColor(context, badge.gradientEndRes ?: badge.colorRes),
                                resources.displayMetrics.density,
                            ).also { it.attachTo(tvRankBadge) }
                        }
                } else {
                    tvRankBadge.visibility = View.GONE
                }
            } else {
                tvRankBadge.visibility = View.GONE
            }

            // Category chip: colored by the archetype tier, labelled with the source's category.
            val sourceTier = ChipResolver.findTierByCode(doc.category)
            val sourceLabel = ScheduleStore.categoryLabel(context, doc)
            if (sourceTier != null && sourceLabel != null) {
                tvCategoryChip.visibility = View.VISIBLE
                tvCategoryChip.text = sourceLabel
                tvCategoryChip.contentDescription = ScheduleStore.sourceDescription(context, doc)
                tvCategoryChip.backgroundTintList = ContextCompat.getColorStateList(context, sourceTier.colors().background)
                tvCategoryChip.setTextColor(ContextCompat.getColor(context, sourceTier.colors().text))
            } else {
                tvCategoryChip.visibility = View.GONE
            }

            val langLabel = ScheduleStore.languageLabel(context, doc.languages)
            // A null label hides the chip and also sets its text to null.
            tvLanguageChip.visibility = if (langLabel == null) View.GONE else View.VISIBLE
            tvLanguageChip.text = langLabel
            tvLanguageChip.contentDescription =
                ScheduleStore.languageDescription(context, doc.languages)
                    ?.let { getString(R.string.discover_cd_language, it) }
            // This reads the visibility set just above, so it must stay after the chip bindings;
            // when all three chips are hidden, the whole row collapses.
            chipRow.visibility =
                if (tvRankBadge.visibility == View.VISIBLE || tvCategoryChip.visibility == View.VISIBLE || langLabel != null) {
                    View.VISIBLE
                } else {
                    View.GONE
                }

            // The total is narrowed to Int so it can pick the plural form and also fill the count.
            val livesTotal = doc.livesTotal.toInt()
            tvAllTime.text =
                "\uD83C\uDFC6 " +
                    getString(
                        R.string.discover_stats_all_time,
                        resources.getQuantityString(R.plurals.discover_lives_count, livesTotal, livesTotal),
                        ScheduleStore.durationLabel(context, doc.minutesTotal),
                    )
            // The weekly lives count comes from scoreThisWeek, which is already 0 outside the
            // current week.
            val livesThisWeek = scoreThisWeek.toInt()
            tvThisWeek.text =
                "\uD83D\uDD25 " +
                    getString(
                        R.string.discover_stats_this_week,
                        resources.getQuantityString(R.plurals.discover_lives_count, livesThisWeek, livesThisWeek),
                        ScheduleStore.durationLabel(context, minutesThisWeek),
                    )
            tvWhen.text = ScheduleStore.liveTimeLabel(context, doc, nowMs)
            // Live channels get the live colour for this line; all others get the muted text
            // colour.
            tvWhen.setTextColor(ContextCompat.getColor(context, if (isLive) R.color.discover_live else R.color.discover_text_muted))

            // With a description, the text and its source line show; without one, only the
            // no-description line shows, although all three texts are still set.
            val hasBio = description != null
            tvDescription.visibility = if (hasBio) View.VISIBLE else View.GONE
            tvDescription.text = description ?: ""
            tvSource.visibility = if (hasBio) View.VISIBLE else View.GONE
            tvSource.text = getString(R.string.discover_detail_source, platformName)
            tvNoDescription.visibility = if (!hasBio) View.VISIBLE else View.GONE
            tvNoDescription.text = getString(R.string.discover_detail_no_description, platformName)
        }

        // May be null when the parent does not implement FragmentHost; the menu, manage and primary
        // actions receive it as it is.
        val appChrome: FragmentHost? = parentFragment as? FragmentHost
        binding.btnClose.setOnClickListener { dismiss() }
        // The more and manage buttons use opposite conditions, so exactly one of them is visible.
        binding.btnMore.visibility = if (!isOwn) View.VISIBLE else View.GONE
        binding.btnMore.setOnClickListener {
            ChannelMenuSheet.show(this@DiscoverDetailSheet, appChrome, doc)
        }
        binding.btnManage.visibility = if (isOwn) View.VISIBLE else View.GONE
        binding.btnManage.setOnClickListener {
            ManageOptionsSheet.show(this@DiscoverDetailSheet, appChrome)
        }
        // Watch Live on a live channel, a per-platform CTA on an offline one.
        val primaryDrawable: Int
        // A live channel gets the watch-live text and live background; otherwise an unknown
        // platform falls back to the generic view-channel text.
        if (isLive) {
            binding.btnPrimary.setText(R.string.discover_detail_watch_live)
            primaryDrawable = R.drawable.bg_discover_button_live
        } else {
            binding.btnPrimary.setText(
                when (doc.platform) {
                    "twitch" -> R.string.discover_cta_twitch
                    "kick" -> R.string.discover_cta_kick
                    "facebook" -> R.string.discover_cta_facebook
                    else -> R.string.discover_view_channel
                },
            )
            primaryDrawable = R.drawable.bg_discover_button
        }
        binding.btnPrimary.setBackgroundResource(primaryDrawable)
        // The click uses the doc and state captured during this bind.
        binding.btnPrimary.setOnClickListener { doc.dispatchClickAction(appChrome, state) }

        // This is logged on every view creation, including when the view is recreated.
        Analytics.logEvent(context, "discover_detail_open", "platform" to doc.platform)
    }
}
