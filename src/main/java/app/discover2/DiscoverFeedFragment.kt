package app.discover2

import android.animation.Animator
import android.animation.ArgbEvaluator
import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.content.res.ColorStateList
import android.os.Parcelable
import android.view.View
import android.widget.TextView
import androidx.fragment.app.activityViewModels
import androidx.fragment.app.viewModels
import androidx.lifecycle.ViewModelLazy
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import androidx.recyclerview.widget.LinearLayoutManager
import app.accountlink.LiveAccountViewModel
import app.binding.FragmentDiscoverFeedBinding
import app.discover.SortOrder
import analytics.Analytics
import format.ScheduleStore
import ads.ShortsTextWatcher
import androidx.core.view.updatePadding
import androidx.interpolator.view.animation.FastOutSlowInInterpolator
import app.ui.base.BaseViewBindingFragment
import app.ui4.AppSettings
import app.ui4.DiscoverTabFragment
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.discover.data.PromotionDoc
import kotlinx.coroutines.launch

class DiscoverFeedFragment : BaseViewBindingFragment<FragmentDiscoverFeedBinding>(DiscoverFeedBindingInflater::invoke), FragmentHost {

    val filterViewModel: DiscoverFeedViewModel by viewModels()

    /** The home screen's account view model: a linked RTMP or Kick account reloads the feed (FeedCollectorCoroutine). */
    @Suppress("UNCHECKED_CAST")
    val feedViewModel: LiveAccountViewModel by ViewModelLazy(
        LiveAccountViewModel::class,
        ActivityViewModelAccessor(this, 0) as () -> ViewModelStore,
        ActivityViewModelAccessor(this, 2) as () -> ViewModelProvider.Factory,
        ActivityViewModelAccessor(this, 1) as () -> CreationExtras,
    )

    val feedAdapter = DiscoverAdapter(this)

    private val entranceDecoration = AnimatedBorderDecoration(feedAdapter)

    var searchJob: kotlinx.coroutines.Job? = null

    private var lastFeedKey: Pair<*, *>? = null
    private val scrollStates = HashMap<Pair<*, *>, Parcelable?>()

    private var thumbReady = false
    private val tabAnimators = HashMap<TextView, ValueAnimator>()
    private var tabTextColors: android.content.res.ColorStateList? = null

    private var lastStateId = -1

    private var liveDotAnimator: ObjectAnimator? = null

    override fun onViewReady() {
        // Bind UI state to the views
        viewLifecycleOwner.lifecycleScope.launch { FeedCollectorCoroutine(this@DiscoverFeedFragment, 0).invokeSuspend() }
        viewLifecycleOwner.lifecycleScope.launch { FeedCollectorCoroutine(this@DiscoverFeedFragment, 1).invokeSuspend() }
        viewLifecycleOwner.lifecycleScope.launch { FeedCollectorCoroutine(this@DiscoverFeedFragment, 2).invokeSuspend() }

        Analytics.logScreen(this, "discover_feed")

        viewLifecycleOwner.lifecycleScope.launch {
            filterViewModel.myChannelId.collect { feedAdapter.notifyDataSetChanged() }
        }
    }

    fun bindState(state: FeedUiState) {
        val prevGeneration = lastStateId
        val resetScroll = state.generation != prevGeneration
        lastStateId = state.generation

        val rv = binding!!.rvFeed
        val llm = rv.layoutManager as LinearLayoutManager

        val newKey: Pair<*, *> = Pair(state.rowsPlatform, state.rowsTab)
        val previousKey = lastFeedKey
        // The first state after the view is created has no previous key, so it is never treated as
        // a feed switch and saves no scroll state.
        val feedChanging = previousKey != null && previousKey != newKey
        lastFeedKey = newKey

        // Remember the scroll position of the feed being left.
        if (feedChanging && previousKey != null) {
            scrollStates[previousKey] = llm.onSaveInstanceState()
        }

        val restoredState: Parcelable? = if (feedChanging && state.fromCache) scrollStates[newKey] else null
        if (feedChanging && !state.fromCache) scrollStates.remove(newKey)
        if (resetScroll && !feedChanging) scrollStates.remove(newKey)

        // Sampled before submitList, so ScrollRestore sees whether the list was at the top before
        // the new rows arrived.
        val atTop = !rv.canScrollVertically(-1)

        // Fade the list while the category switches.
        if (feedChanging) {
            // The item animator is finished and removed so the old rows are not animated into the
            // new feed's rows. The 0.6 alpha is only set when animators are enabled.
            rv.itemAnimator?.endAnimations()
            rv.itemAnimator = null
            rv.animate().cancel()
            if (ValueAnimator.areAnimatorsEnabled()) rv.alpha = 0.6f
        }

        feedAdapter.submitList(
            state.rows,
            RestoreFeedScrollTask(this, restoredState, llm, resetScroll, feedChanging, atTop)
        )

        binding!!.swipeRefresh.isRefreshing = state.refreshing

        // Platform chips
        val filters = state.filters
        // An unknown or missing platform selects the YouTube chip.
        val selectedService = when (filters.platform) {
            "facebook" -> ChatService.FACEBOOK
            "kick" -> ChatService.KICK
            "youtube" -> ChatService.YOUTUBE
            "twitch" -> ChatService.TWITCH
            else -> ChatService.YOUTUBE
        }
        for ((service, chip) in platformChips()) {
            chip.isSelected = service == selectedService
        }

        // Filter badge — platform/sort/tab are chip-managed, not part of the badge
        val defaults = filterViewModel.defaultFilters
        var activeFilterCount = 0
        // Each differing group adds one to the badge. Category and game count together as a single
        // filter, so the badge is 0–2.
        val checks = listOf(
            filters.languages.toSet() != defaults.languages.toSet(),
            filters.category != defaults.category || filters.game != defaults.game
        )
        // Languages are compared as sets, so order and duplicates do not count as a change.
        for (active in checks) if (active) activeFilterCount++
        binding!!.tvFilterBadge.visibility = if (activeFilterCount > 0) View.VISIBLE else View.GONE
        binding!!.tvFilterBadge.text = activeFilterCount.toString()
        binding!!.btnFilters.contentDescription = buildString {
            append(getString(R.string.discover_all_filters))
            if (activeFilterCount > 0) append(" ($activeFilterCount)")
        }

        // Mode tabs — ranking / new / live.
        val newMode = when {
            // liveOnly takes precedence over the sort order. This is the same order used when the
            // layout listener re-places the thumb.
            filters.liveOnly -> FeedMode.LIVE
            filters.sort == SortOrder.NEWEST -> FeedMode.NEW
            else -> FeedMode.RANKING
        }
        // Gate the slide so unrelated updates do not trigger tab animation work.
        val modeChanged = binding!!.tabRanking.isSelected != (newMode == FeedMode.RANKING) ||
            binding!!.tabNew.isSelected != (newMode == FeedMode.NEW) ||
            binding!!.tabLive.isSelected != (newMode == FeedMode.LIVE)
        if (modeChanged) {
            val animate = thumbReady
            binding!!.tabRanking.isSelected = newMode == FeedMode.RANKING
            binding!!.tabNew.isSelected = newMode == FeedMode.NEW
            binding!!.tabLive.isSelected = newMode == FeedMode.LIVE
            animateTabText(binding!!.tabRanking, animate)
            animateTabText(binding!!.tabNew, animate)
            animateTabText(binding!!.tvLiveLabel, animate)
            moveTabThumb(newMode, animate)
        }

        // Live streamer count badge (hidden without a positive count)
        val count = state.liveCount?.takeIf { it > 0 }?.toInt()
        binding!!.tvLiveCount.visibility = if (count == null) View.GONE else View.VISIBLE
        binding!!.tvLiveCount.text = count?.let { if (it > 99) "99+" else it.toString() } ?: ""
        binding!!.tabLive.contentDescription = getString(R.string.discover_live_now) +
            (count?.let { ", " + resources.getQuantityString(R.plurals.discover_streamer_count, it, it) } ?: "")
    }

    override fun initViews() {
        // RecyclerView
        val llm = LinearLayoutManager(requireContext())
        binding!!.rvFeed.layoutManager = llm
        binding!!.rvFeed.adapter = feedAdapter
        binding!!.rvFeed.addItemDecoration(entranceDecoration)
        (binding!!.rvFeed.itemAnimator as? androidx.recyclerview.widget.DefaultItemAnimator)
            ?.supportsChangeAnimations = false
        binding!!.rvFeed.updatePadding(bottom = resources.getDimensionPixelSize(R.dimen.discover_list_bottom_gap))

        // Infinite scroll
        binding!!.rvFeed.addOnScrollListener(InfiniteScrollListener(this))

        // Swipe refresh
        binding!!.swipeRefresh.setColorSchemeResources(R.color.discover_accent)
        binding!!.swipeRefresh.setOnRefreshListener { ActivityLookupFunction(this, 1).invoke() }

        // Hide the Facebook chip unless that platform is enabled.
        binding!!.chipFacebook.visibility =
            if (AppSettings.enabledPlatforms().contains("facebook")) View.VISIBLE else View.GONE

        // Platform chips
        for ((platform, chip) in platformChips()) {
            chip.setOnClickListener { filterViewModel.setPlatform(platform) }
        }

        // Mode tabs: ranking / new / live
        binding!!.tabRanking.text = "🏆 " + getString(R.string.discover_tab_ranking)
        binding!!.tabNew.text = "✨ " + getString(R.string.discover_tab_newcomers)
        binding!!.tabRanking.setOnClickListener(DiscoverTabClickListener(this, 1))
        binding!!.tabNew.setOnClickListener(DiscoverTabClickListener(this, 2))
        binding!!.tabLive.setOnClickListener(DiscoverTabClickListener(this, 3))
        // Reset on every view creation so the first thumb placement for a new view is instant.
        thumbReady = false
        // Tab label colors for the selected/default states.
        tabTextColors = androidx.core.content.ContextCompat.getColorStateList(requireContext(), R.color.discover_mode_tab_text)
        // Place the thumb once after the first layout of the track so it lands on the
        // initially selected mode, and keep it aligned whenever the track resizes.
        binding!!.modeTabsRow.addOnLayoutChangeListener { _, l, _, r, _, _, _, _, _ ->
            if (r - l != binding!!.modeTabs.paddingStart + binding!!.modeTabs.paddingEnd) {
                filterViewModel.uiStateFlow.value.filters.let {
                    moveTabThumb(
                        if (it.liveOnly) FeedMode.LIVE
                        else if (it.sort == SortOrder.NEWEST) FeedMode.NEW
                        else FeedMode.RANKING, animated = false
                    )
                }
            }
        }
        // Subtle attention pulse on the Live Now dot (honors reduced motion)
        if (ValueAnimator.areAnimatorsEnabled()) {
            liveDotAnimator = ObjectAnimator.ofFloat(binding!!.tvLiveDot, View.ALPHA, 1f, 0.35f).apply {
                duration = 700
                repeatMode = ValueAnimator.REVERSE
                repeatCount = ValueAnimator.INFINITE
            }.also { it.start() }
        }

        binding!!.btnFilters.setOnClickListener {
            DiscoverFiltersSheet().show(childFragmentManager, DiscoverFiltersSheet.TAG)
        }

        binding!!.etSearch.addTextChangedListener(ShortsTextWatcher(this))
        binding!!.etSearch.setOnEditorActionListener { _, _, _ ->
            filterViewModel.seedChannelList()
            // Returning false leaves the default editor action handling in place.
            false
        }

        Analytics.logEvent(requireContext(), "discover_open")
    }

    private fun platformChips(): List<Pair<ChatService, TextView>> = listOf(
        ChatService.YOUTUBE to binding!!.chipYouTube,
        ChatService.TWITCH to binding!!.chipTwitch,
        ChatService.FACEBOOK to binding!!.chipFacebook,
        ChatService.KICK to binding!!.chipKick,
    )

    /** Opens the user's own channels, where a channel is added and shared. */
    fun openSharePicker() {
        (parentFragment as? DiscoverTabFragment)?.setMineVisible(true)
    }

    /** The sort picker of the header. */
    fun openSortPicker() {
        if (childFragmentManager.findFragmentByTag("DiscoverSort") != null) return
        DiscoverSortSheet().show(childFragmentManager, "DiscoverSort")
    }

    fun showParentBar() {
        (parentFragment as? DiscoverTabFragment)?.setBarVisible(true)
    }

    fun hideParentBar() {
        (parentFragment as? DiscoverTabFragment)?.setBarVisible(false)
    }

    fun resetFilters() {
        filterViewModel.setFilters(filterViewModel.uiStateFlow.value.filters.copy(
            languages = emptyList(),
        ))
    }

    /** Slide the single moving thumb to [mode]'s button (animated, or instant when gated). */
    internal fun moveTabThumb(mode: FeedMode, animated: Boolean) {
        val target = when (mode) {
            FeedMode.RANKING -> binding!!.tabRanking
            FeedMode.NEW -> binding!!.tabNew
            FeedMode.LIVE -> binding!!.tabLive
        }
        // Not laid out yet - skip; the layout listener re-places the thumb
        // as soon as the track has a real size.
        if (target.width == 0) return
        val thumb = binding!!.tabThumb
        if (thumb.layoutParams.width != target.width) {
            // Width hugs the selected label (text scale/locale can change it).
            thumb.layoutParams = thumb.layoutParams.also { it.width = target.width }
        }
        // Thumb translation is relative to the track's padded content origin, and mirrors in RTL as well.
        val startX = if (thumb.layoutDirection == View.LAYOUT_DIRECTION_RTL) {
            binding!!.modeTabs.width - binding!!.modeTabs.paddingRight - target.width
        } else {
            binding!!.modeTabs.paddingLeft
        }
        val x = (target.left + binding!!.modeTabsRow.left) - startX
        thumb.animate().cancel()
        if (animated && ValueAnimator.areAnimatorsEnabled()) {
            thumb.animate().translationX(x.toFloat()).setDuration(200)
                .setInterpolator(FastOutSlowInInterpolator()).start()
        } else {
            thumb.translationX = x.toFloat()
        }
        // Set only after the thumb is actually placed, so later mode changes animate. Calls before
        // layout keep it false and jump instead.
        thumbReady = true
    }

    /**
     * Cross-fades a tab label's text color to the color for its current state.
     */
    private fun animateTabText(tab: TextView, animated: Boolean) {
        // Any running fade on this label is cancelled first. Its cancel listener resets the label
        // to the full color list before a new fade starts.
        tabAnimators.remove(tab)?.cancel()
        val colors = tabTextColors ?: return
        if (!animated || !ValueAnimator.areAnimatorsEnabled()) {
            // Setting the whole ColorStateList lets the selected state choose the color. This
            // matters because isSelected was just changed by the caller.
            tab.setTextColor(colors); return
        }
        val from = tab.currentTextColor
        // Target color for the label's current drawable state.
        val to = colors.getColorForState(tab.drawableState, colors.defaultColor)
        // No fade is needed when the label already shows the target color. Any earlier animator
        // was already cancelled above.
        if (from == to) return
        val animator = ValueAnimator.ofObject(ArgbEvaluator(), from, to).apply {
            duration = 200
            addUpdateListener { tab.setTextColor(it.animatedValue as Int) }
            // Release the final animated color so the current state drives the list again.
            addListener(object : Animator.AnimatorListener {
                // Ending or cancelling both restore the state list, so a fixed animated color
                // never stays on the label.
                override fun onAnimationEnd(a: Animator) { tab.setTextColor(colors) }
                override fun onAnimationCancel(a: Animator) { tab.setTextColor(colors) }
                override fun onAnimationStart(a: Animator) {}
                override fun onAnimationRepeat(a: Animator) {}
            })
        }
        tabAnimators[tab] = animator
        animator.start()
    }

    fun showChannelMenu(doc: PromotionDoc) {
        // Don't open a second menu while one is already showing.
        if (childFragmentManager.findFragmentByTag("DiscoverChannelMenu") != null) return
        // The menu reads the document from the view model.
        filterViewModel.promotion = doc
        ChannelMenuSheet().show(childFragmentManager, "DiscoverChannelMenu")
    }

    /** Opens the detail sheet on a feed row (the sheet reads it from the view model as the highlighted row). */
    fun showDetail(row: StreamerRow) {
        if (childFragmentManager.findFragmentByTag("DiscoverDetailSheet") != null) return
        filterViewModel.highlight = row
        DiscoverDetailSheet().show(childFragmentManager, "DiscoverDetailSheet")
    }

    /** The detail sheet was closed: no row stays highlighted. */
    fun onDetailSheetClosed() {
        filterViewModel.highlight = null
    }

    /** Reloads the feed when its last load is more than five minutes old. */
    fun refreshIfStale() {
        // This guards against a call while the fragment is detached or has no view.
        if (!isAdded || view == null) return
        val vm = filterViewModel
        // A changed ranking reloads at once; nothing more to do then.
        if (vm.refreshIfVersionChanged()) return
        // 5 * 60_000 ms = 300 000 ms. A reload is skipped while a load job is still active.
        if (System.currentTimeMillis() - vm.lastRefreshTime > 5 * 60_000L &&
            vm.refreshJob?.isActive != true) vm.reloadFresh()
    }

    fun openChannel(doc: PromotionDoc, isMyChannel: Boolean) {
        Analytics.logEvent(requireContext(), "discover_view_channel_click",
            "platform" to doc.platform)
        ScheduleStore.openChannel(requireContext(), doc, isMyChannel)
    }

    override fun onDestroyView() {
        entranceDecoration.animator?.cancel()
        entranceDecoration.animator = null
        entranceDecoration.elapsedTime = 0L
        liveDotAnimator?.cancel()
        liveDotAnimator = null
        tabAnimators.values.forEach { it.cancel() }
        tabAnimators.clear()
        binding!!.tabThumb.animate().cancel()
        binding!!.rvFeed.animate().cancel()
        // Clearing the key makes the first state for the next view count as a non-switch.
        // scrollStates is kept, so cached feeds can still restore their position.
        lastFeedKey = null
        // Animators are cancelled before super, while binding is still usable.
        super.onDestroyView()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Showing the tab again may trigger a reload of a stale feed.
        if (!hidden) refreshIfStale()
    }

    companion object {
        /** EmitCollector's kind 0 hands each UI state here. */
        @JvmStatic
        fun bindState(fragment: DiscoverFeedFragment, state: FeedUiState) = fragment.bindState(state)
    }
}
