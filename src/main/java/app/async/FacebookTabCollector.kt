/*
 * Turns values from two flows into work on FacebookTabFragment: in mode 0 each UiState redraws the
 * header, the segment tabs, the feed list, the spinners and a state panel, while other modes call
 * clear or refresh on the view model. For the feed, the selected section's listing is sorted
 * newest first and flattened into header, live and card rows, which are then submitted to
 * feedAdapter. When there is nothing to list, stateAdapter shows one panel chosen from the login,
 * profile-video, error and empty cases. Each value is handled against the fragment's binding,
 * feedAdapter and stateAdapter as they are when it arrives.
 */
package app.async

import android.view.View
import app.graphics.blend.ToastHelper
import com.dalnetix.lily.live.R
import kotlinx.coroutines.flow.FlowCollector
import java.time.Instant
import java.time.ZoneId

/**
 * Mode 0 renders a UiState into the binding; any other mode treats each value as an
 * account key and decides whether the view model must reload or clear.
 */
class FacebookTabCollector(private val fragment: FacebookTabFragment, private val mode: Int) : FlowCollector<Any?> {
    /**
     * Dispatches on the mode fixed at construction, so one instance only ever takes one of the two
     * branches below.
     */
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> {
                // The cast throws if mode 0 is given anything other than UiState, so
                // the collector must be paired with the state flow.
                val state = value as UiState
                with(fragment) {
                    val binding = binding
                    val section = state.section
                    val account = state.account
                    binding.layoutHeader.visibility = if (account != null) View.VISIBLE else View.GONE
                    if (account != null) {
                        binding.tvSegLive.isSelected = section == FacebookSection.LIVE
                        binding.tvSegVideo.isSelected = section == FacebookSection.VIDEO
                        // The video tab is dimmed to 0.55 only when isPersonalOrNull() is true and
                        // the video section is not the selected one.
                        binding.tvSegVideo.alpha = if (!state.isPersonalOrNull() || section == FacebookSection.VIDEO) 1.0f else 0.55f
                        binding.tvAccountName.text = account.userName
                        binding.tvAccountName.visibility = if (account.userName.isNullOrBlank()) View.GONE else View.VISIBLE
                        account.avatarUrl?.let { ToastHelper.loadImage(binding.ivAccountAvatar, it) }
                        binding.tvAccountTag.setText(if (state.isPersonalOrNull()) R.string.facebook_tab_tag_profile else R.string.facebook_tab_tag_page)
                        binding.tvAccountTag.setBackgroundResource(if (state.isPersonalOrNull()) R.drawable.bg_facebook_tab_tag_profile else R.drawable.bg_facebook_tab_tag_page)
                        binding.tvAccountTag.setTextColor(requireContext().getColor(if (state.isPersonalOrNull()) R.color.facebook_tab_tag_me_text else R.color.facebook_tab_blue))
                        val items = state.lives
                        var items2 = state.videos
                        // The pull-to-refresh spinner reflects both listings, so a refresh of the
                        // hidden section still shows it.
                        binding.swipeRefreshLayout.isRefreshing = items.refreshing || items2.refreshing
                        // With isPersonalOrNull() true, the video section lists nothing and shows
                        // a fixed panel instead; its second action is offered only when hasPages
                        // is exactly true, so null counts as false.
                        if (section == FacebookSection.VIDEO && state.isPersonalOrNull()) {
                            feedAdapter.submitList(emptyList())
                            showLoadedState()
                            val adapter = stateAdapter
                            if (adapter != null) {
                                val hasPages = state.hasPages == true
                                adapter.showState(
                                    "🎞️",
                                    R.string.facebook_tab_profile_video_title,
                                    R.string.facebook_tab_profile_video_body,
                                    true,
                                    R.string.facebook_tab_open_facebook to FacebookTabAction.OPEN_FACEBOOK,
                                    if (hasPages) R.string.facebook_tab_choose_page to FacebookTabAction.CHOOSE_PAGE else null
                                )
                            }
                        } else {
                            // From here on items2 is the listing of the selected section: the
                            // lives in LIVE and the untouched videos in VIDEO.
                            if (section == FacebookSection.LIVE) {
                                items2 = items
                            }
                            val items3 = when (section) {
                                FacebookSection.LIVE -> {
                                    val liveItems = items2.items
                                    val isPersonal = state.isPersonalOrNull()
                                    if (liveItems.isEmpty()) {
                                        emptyList()
                                    } else {
                                        // Sorting before partition keeps both halves newest first,
                                        // so live-now rows lead and past lives follow under one
                                        // header, for example [ProfileTagRow, LiveNow(a),
                                        // Header(PAST_LIVES), Card(b), Card(c)].
                                        val (liveNow, pastLives) = liveItems.sortedWith(NEWEST_FIRST).partition { it.isLiveNow }
                                        // The profile tag row is added only when there is at least
                                        // one live, because an empty listing returns before this
                                        // point.
                                        val profileRows = if (isPersonal) listOf(ProfileTagRow) else emptyList()
                                        val pastSection = if (pastLives.isEmpty()) {
                                            emptyList()
                                        } else {
                                            listOf(FeedHeaderItem(FeedGroup.PAST_LIVES)) + pastLives.map { MediaCardItem(it) }
                                        }
                                        (profileRows + liveNow.map { LiveNowItem(it) }) + pastSection
                                    }
                                }
                                FacebookSection.VIDEO -> {
                                    val videoItems = items2.items
                                    // The clock is read on every emit, so an item can move from
                                    // THIS_WEEK to EARLIER on a later state without its data
                                    // changing.
                                    val currentTimeMillis = System.currentTimeMillis()
                                    val systemDefault = ZoneId.systemDefault()
                                    // Start of the day six days ago: everything from then on counts as this week.
                                    val epochMilli = Instant.ofEpochMilli(currentTimeMillis).atZone(systemDefault).toLocalDate()
                                        .minusDays(6L).atStartOfDay(systemDefault).toInstant().toEpochMilli()
                                    // Grouping keeps the newest-first order inside each group,
                                    // toSortedMap orders the groups by FeedGroup's natural order,
                                    // and every non-empty group gets one header row; an empty
                                    // listing yields no rows at all.
                                    videoItems.sortedWith(NEWEST_FIRST)
                                        .groupBy { if (it.createdAtMs >= epochMilli) FeedGroup.THIS_WEEK else FeedGroup.EARLIER }
                                        .toSortedMap()
                                        .flatMap { (feedGroup, media) ->
                                            listOf(FeedHeaderItem(feedGroup)) + media.map { MediaCardItem(it) }
                                        }
                                }
                            }
                            val loadState = items2.status
                            // Covers both the first load and appending, so either one counts as
                            // busy for the spinners and the empty check.
                            val loading = loadState == LoadStatus.LOADING || items2.loadingMore
                            // The full-screen bar appears only when there is nothing to list; with
                            // rows present, an append shows only the footer bar on the next line.
                            binding.progressBar.visibility = if (loading && items3.isEmpty()) View.VISIBLE else View.GONE
                            binding.pbLoadMore.visibility = if (items2.loadingMore && items3.isNotEmpty()) View.VISIBLE else View.GONE
                            feedAdapter.submitList(items3)
                            binding.swipeRefreshLayout.visibility = View.VISIBLE
                            binding.rcvFacebook.visibility = if (items3.isNotEmpty()) View.VISIBLE else View.GONE
                            // An empty panel needs a finished load, either LOADED or ERROR; an
                            // IDLE listing or a busy one keeps the panel hidden.
                            val showEmpty = !loading && (loadState == LoadStatus.LOADED || loadState == LoadStatus.ERROR)
                            val nestedScrollView = binding.summaryBinding.root
                            // The summary view is shown exactly when the branch below fills it: no
                            // rows and showEmpty true.
                            nestedScrollView.visibility = if (items3.isNotEmpty() || !showEmpty) View.GONE else View.VISIBLE
                            if (items3.isEmpty() && showEmpty) {
                                val stateAdapter = stateAdapter
                                // An error takes precedence over the section-specific empty
                                // messages and offers RETRY.
                                if (loadState == LoadStatus.ERROR) {
                                    stateAdapter?.showState(
                                        "⚠️",
                                        R.string.facebook_tab_error_title,
                                        R.string.facebook_tab_error_body,
                                        primaryAction = R.string.facebook_tab_retry to FacebookTabAction.RETRY
                                    )
                                } else if (section == FacebookSection.LIVE) {
                                    stateAdapter?.showState(
                                        "📡",
                                        R.string.facebook_tab_lives_empty_title,
                                        R.string.facebook_tab_lives_empty_body,
                                        primaryAction = R.string.facebook_tab_go_live to FacebookTabAction.GO_LIVE
                                    )
                                } else {
                                    stateAdapter?.showState(
                                        "🎞️",
                                        R.string.facebook_tab_videos_empty_title,
                                        R.string.facebook_tab_videos_empty_body
                                    )
                                }
                            }
                        }
                    } else {
                        // With no account, the feed is cleared and only the login prompt with its
                        // LOGIN action is shown.
                        feedAdapter.submitList(emptyList())
                        showLoadedState()
                        val adapter2 = stateAdapter
                        adapter2?.showState(
                            null,
                            R.string.facebook_tab_login_title,
                            R.string.facebook_tab_login_body,
                            primaryAction = R.string.facebook_tab_login_button to FacebookTabAction.LOGIN
                        )
                    }
                }
            }
            else -> {
                // A null key means there is no account, so the view model is cleared instead of
                // being reloaded.
                if (value == null) {
                    fragment.viewModel().clear()
                } else {
                    val viewModel = fragment.viewModel()
                    val user = viewModel.graph.getCurrentUser()
                    val currentState = viewModel.state.value
                    when {
                        // With no current user in the graph, refresh runs without comparing
                        // accounts.
                        user == null -> {
                            viewModel.refresh(false)
                        }
                        else -> {
                            // Only the lives status is checked for IDLE, so a never-loaded video
                            // listing on its own does not trigger a reload.
                            val account = currentState.account
                            // Reload when the account changed or its feed was never loaded.
                            if (account == null || account.id != user.id || account.isPersonal != user.isPersonal || currentState.lives.status == LoadStatus.IDLE) {
                                viewModel.refresh(false)
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * sortedWith is stable, so media with equal createdAtMs keep the order in which they arrived.
     */
    private companion object {
        /** The feed lists its media newest first. */
        val NEWEST_FIRST = compareByDescending<FbMedia> { it.createdAtMs }
    }
}
