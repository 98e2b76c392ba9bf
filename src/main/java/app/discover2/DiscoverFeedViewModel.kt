/*
 * Drives the discover feed screen: it keeps one state flow of filters, search text and rows, and
 * rebuilds it from loads run in viewModelScope. A filter, tab, search or refresh change goes to
 * reload, which cancels the running load, runs SessionLoader and hands its page to
 * applyLoadResult. applyLoadResult turns the pager, the items and the top rows into rows with
 * buildFeedRows, then stores a copy in pageCache under the filters, search and RequestCounter
 * version. switchFilters shows a cached copy at once when one matches and revalidates it;
 * otherwise it shows skeleton rows and loads. Removals, hides and next pages rebuild the rows from
 * the pending fields without a new load.
 */
package app.discover2

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import androidx.lifecycle.AndroidViewModel
import app.discover.ChannelPromotionManager
import com.facebook.KiwiPrefs
import androidx.lifecycle.viewModelScope
import app.cache.FeedCache
import app.discover.FeedFilters
import app.discover.FeedQueries
import app.discover.GoogleAuthManager
import app.discover.PromotionRepository
import app.discover.PromotionRepository2
import app.discover.RankConstants
import app.discover.ServerClockSync
import app.discover.RankedItem
import app.discover.SortOrder
import app.discover.expiry.RequestCounter
import app.discover4.ChipResolver
import app.discover4.LanguageCodes
import app.logging.OrgLog
import app.ranking.RankLookup
import app.ui4.AppSettings
import app.ui4.FirebaseHolder
import kotlinx.coroutines.tasks.await
import com.dalnetix.lily.live.discover.data.PromotionDoc
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale
import java.util.concurrent.CancellationException

class DiscoverFeedViewModel(app: Application) : AndroidViewModel(app) {
    var promotion: PromotionDoc? = null
    var focusedItem: OwnCard? = null
    var highlight: StreamerRow? = null
    /**
     * The pager whose items back the shown rows; loadNextPage only appends when it is handed this
     * same instance.
     */
    var pendingPageKey: DiscoverFeed? = null
    /** The signed-in user's id (the owner of their own rows); [myChannelId] follows it. */
    var platformFilter: String? = null
        set(value) {
            field = value
            // Every assignment to platformFilter is mirrored here, so collectors see the same
            // value.
            myChannelId.value = value
        }
    val myChannelId = MutableStateFlow<String?>(null)
    /** The search text as typed, applied by [seedChannelList]. */
    var typedQuery = ""
    var loadMoreJob: Job? = null
    /**
     * Cancelled at the start of each reload, so only the newest load can still finish and apply
     * its page.
     */
    var refreshJob: Job? = null
    /**
     * Set whenever a load result is applied, and saved with each cache entry so a restored feed
     * keeps its own time.
     */
    var lastRefreshTime = 0L
    val promotionRepository = PromotionRepository()
    val remoteSource = ChannelPromotionManager(KiwiPrefs(app), promotionRepository)
    /** The discover screens' local store (the feed's platform, hidden channels, the share card). */
    val preferences: SharedPreferences = app.getSharedPreferences("discover_local", Context.MODE_PRIVATE)
    val rankLookup = RankLookup(promotionRepository)
    /**
     * Read once from the default locale when the view model is built; later locale changes are not
     * picked up here.
     */
    val languageCode = LanguageCodes.resolveLanguageCode(Locale.getDefault())
    val sessionStore = GoogleAuthManager(app)
    val filterStore = PromotionRepository2(app)
    val defaultFilters: FeedFilters
    var defaultSort: SortOrder
    val uiState: MutableStateFlow<FeedUiState>
    val uiStateFlow: StateFlow<FeedUiState>

    init {
        val supportedPlatforms = AppSettings.supportedPlatforms()
        val savedPlatform = this.preferences.getString("feed_platform", null)
        // Saved platform if still supported, else the first signed-in one, else the first one.
        val startingPlatform = savedPlatform?.takeIf { it in supportedPlatforms } ?: supportedPlatforms.firstOrNull(::isSignedIn) ?: supportedPlatforms.first()
        // With ranking on, the default order is ALL_TIME; with it off, it is NEWEST.
        defaultFilters = FeedFilters(platform = startingPlatform, languages = emptyList(), sort = if (AppSettings.getBoolean("discover_ranking_enabled", true)) SortOrder.ALL_TIME else SortOrder.NEWEST)
        // The order used for own cards outside ranking and handed to FeedMode.filtersFor when
        // switching tabs; with ranking off it is FOLLOWERS.
        defaultSort = if (AppSettings.getBoolean("discover_ranking_enabled", true)) SortOrder.ALL_TIME else SortOrder.FOLLOWERS
        val initialFilters = defaultFilters
        // Starts on skeleton rows with no counts; the tab is derived the same way as everywhere
        // else: liveOnly gives LIVE, NEWEST gives NEW, any other sort gives RANKING.
        uiState = MutableStateFlow(
            FeedUiState(
                filters = initialFilters,
                search = "",
                rows = skeletonRows,
                count = null,
                liveCount = null,
                loadingMore = false,
                refreshing = false,
                generation = 0,
                rowsTab = if (initialFilters.liveOnly) FeedMode.LIVE else if (initialFilters.sort == SortOrder.NEWEST) FeedMode.NEW else FeedMode.RANKING,
                rowsPlatform = startingPlatform,
                fromCache = false
            )
        )
        uiStateFlow = uiState.asStateFlow()
    }

    /**
     * The items of pendingPageKey loaded so far, next pages included; publishItems rebuilds the
     * rows from these.
     */
    var pendingItems: List<RankedItem> = emptyList()
    /**
     * Rows placed above the feed items, such as own cards or the sign-in row, taken from the
     * page's top list.
     */
    var fixedItems: List<UiState> = emptyList()
    /**
     * The RequestCounter value seen when the last load began; -1 before the first one. Cache
     * entries are tagged with it.
     */
    var lastSeenVersion = -1L
    /**
     * Holds at most 6 entries, newest first, and is thinned by reload, switchFilters and
     * cacheState.
     */
    val pageCache = FeedCache()

    /**
     * Must stay after the fields above: Kotlin runs initializers in declaration order, and
     * reloadFresh reads lastSeenVersion and pageCache, which would still be unset if this block
     * came earlier.
     */
    init {
        reloadFresh()
    }

    /**
     * Whether the user is signed in to [platform] in the app (app.live.stream.DispatchingFunction kind 19: YouTube by
     * Google, Twitch by its token, Kick by the server sign-in, Facebook by its access token).
     */
    private fun isSignedIn(platform: String): Boolean =
        app.live.stream.DispatchingFunction(1, this, DiscoverFeedViewModel::class.java, "isSignedIn", "isSignedIn(Ljava/lang/String;)Z", 0, 19)(platform) as Boolean

    /**
     * Sums the channel counts of the current platform only; languages, sort and search are
     * ignored. With a minimum of 20 and counts of 8 and 9, the total is 17, so it returns true.
     */
    suspend fun hasTooFewChannels(now: Long): Boolean {
        // Defaults to 20; a negative setting becomes 0, and 0 turns the check off.
        val minimum = AppSettings.getLong(20L, "discover_min_channels_to_show_feed").coerceAtLeast(0L)
        if (minimum <= 0L) return false
        // The server-side time is now plus the measured clock offset, and the count queries get
        // both times.
        val serverNow = now + ServerClockSync.clockOffset
        val queries = FeedQueries.countQueries(FeedFilters(platform = this.uiState.value.filters.platform), now, serverNow)
        var total = 0L
        for (query in queries) {
            // A failed count is treated as enough channels for that query.
            total += runCatching { promotionRepository.countPromotions(query) }.getOrDefault(minimum)
        }
        return total < minimum
    }

    /**
     * The user's promotions are reconciled by filterStore, and expired ones are dropped. If some
     * are still active but none is on this platform, the result is empty. If none is active at
     * all, the share card shows instead, when publishing is enabled. Otherwise there is one card
     * per promotion on the platform.
     */
    suspend fun loadOwnCards(uid: String, now: Long, platform: String, sort: SortOrder): List<UiState> {
        // A failed fetch counts as no promotions, which leads to the share card.
        val promotions = runCatching { promotionRepository.getPromotionsForUser(uid) }.getOrDefault(emptyList())
        val reconciled = filterStore.fetchPromotions(promotions)
        val active = reconciled.filter { !it.isExpiredAt(now) }
        val onPlatform = active.filter { it.platform == platform }
        if (active.isNotEmpty() && onPlatform.isEmpty()) return emptyList()
        if (onPlatform.isEmpty()) {
            // The share card is marked hidden while now is before the saved hide-until time; 0
            // means it was never hidden.
            val shareCardHidden = now < preferences.getLong("share_card_hidden_until", 0L)
            return if (AppSettings.getBoolean("discover_publish_enabled", true)) listOf(ShareState(shareCardHidden)) else emptyList()
        }
        return onPlatform.map { doc ->
            val rank = if (AppSettings.getBoolean("discover_ranking_enabled", true) && doc.state == "visible") {
                rankLookup.rankFor(doc, now)
            } else {
                null
            }
            OwnCard(doc, ChipResolver.resolveChip(doc, now, RankConstants.DEFAULT), rank, sort)
        }
    }

    fun selectTab(tab: FeedMode) {
        val current = this.uiState.value.filters
        // Same tab rule as rowsTab; picking the tab already shown does nothing, so no reload runs.
        val currentTab = if (current.liveOnly) FeedMode.LIVE else if (current.sort == SortOrder.NEWEST) FeedMode.NEW else FeedMode.RANKING
        if (currentTab != tab) {
            switchFilters(FeedMode.filtersFor(current, tab, this.defaultSort))
        }
    }

    /**
     * Unlike switchFilters, this skips the cache and always starts a fresh load with the previous
     * rows still shown.
     */
    fun setFilters(filters: FeedFilters) {
        val platform = filters.platform
        if (platform != null) {
            // A null platform leaves the saved feed platform unchanged.
            preferences.edit().putString("feed_platform", platform).apply()
        }
        // Compare-and-set loop: it retries until no other write raced in between, so a concurrent
        // change to other fields is not lost.
        while (true) {
            val old = this.uiState.value
            if (this.uiState.compareAndSet(old, old.copy(filters = filters))) break
        }
        reloadFresh()
    }

    fun setQuery(text: String) {
        // Compares trimmed text with the stored search, which is kept trimmed, so "abc " after
        // "abc" reloads nothing.
        if (text.trim() == this.uiState.value.search) return
        while (true) {
            val old = this.uiState.value
            if (this.uiState.compareAndSet(old, old.copy(search = text.trim()))) break
        }
        reloadFresh()
    }

    fun removeChannel(doc: PromotionDoc) {
        // Saved to the preferences first, so the channel stays hidden on later loads too.
        hideChannel(doc.channelKey)
        this.pendingItems = pendingItems.filter { it.doc.channelKey != doc.channelKey }
        // Every cached page may still hold the channel, so the whole cache is dropped rather than
        // the matching entries.
        this.pageCache.resetToEmpty()
        // Rebuilds the rows from the pending fields right away, without a network load.
        publishItems()
    }

    fun reloadFresh() {
        reload(ActionPayload.FRESH)
    }

    fun reload(payload: ActionPayload) {
        // Taken before the load, so a version change while it runs is caught by
        // refreshIfVersionChanged afterwards.
        this.lastSeenVersion = RequestCounter.counterFlow.value
        val key = currentQueryKey()
        // Keeps only entries whose keys match the current one after resetFilters; entries for
        // other filter groups are dropped.
        pageCache.entries = pageCache.entries.filter { it.key.resetFilters() == key.resetFilters() }
        refreshJob?.cancel()
        // Any next-page spinner is turned off, because the page being extended is about to be
        // replaced.
        if (uiState.value.loadingMore) {
            while (true) {
                val old = this.uiState.value
                if (this.uiState.compareAndSet(old, old.copy(loadingMore = false))) break
            }
        }
        refreshJob = viewModelScope.launch {
            val page = try {
                SessionLoader(this@DiscoverFeedViewModel).load(this)
            } catch (e: CancellationException) {
                // Rethrown so a cancelled load ends quietly instead of showing the error row.
                throw e
            } catch (e: SignInRequiredException) {
                // The platform's channel details need the user's sign-in: the sign-in row shows.
                DiscoverPage(null, emptyList(), listOf(SignInItem(e.platform)), false, null, null)
            } catch (e: Exception) {
                OrgLog.e(e.javaClass.simpleName)
                // Any other failure produces a page marked failed, which buildFeedRows turns into
                // the single error row.
                DiscoverPage(null, emptyList(), emptyList(), true, null, null)
            }
            // The key is unused by the loader, which reads the same filters from the state.
            if (key == currentQueryKey()) applyLoadResult(page, payload)
        }
    }

    /**
     * For REVALIDATE, a fresh page that matches the shown rows only updates the counters.
     * Otherwise all rows, pager, items and counts are replaced. In both cases refreshing is
     * cleared and the state is cached.
     */
    fun applyLoadResult(page: DiscoverPage, payload: ActionPayload) {
        val current = this.uiState.value
        val newRows = buildFeedRows(page.pager, page.streamers, page.cursorStart, page.failed, current)
        val combinedRows = page.top + newRows
        // cursorEnd carries the live count; when it is null, the count already shown is kept.
        val liveCount = page.cursorEnd ?: current.liveCount
        var shouldAppendOnly = false
        if (payload == ActionPayload.REVALIDATE) {
            val previousContent = current.rows.filter {
                it != LoadingState.INSTANCE
            }
            val content = combinedRows.filter {
                it != LoadingState.INSTANCE
            }
            // True when the shown rows still end in a loading row, that is, more pages could be
            // loaded.
            val isPrefixANewSuffix = current.rows.contains(LoadingState.INSTANCE)
            if (combinedRows.contains(LoadingState.INSTANCE)) {
                // A fresh first page that is a prefix of a longer shown list counts as matching.
                // Example: shown H, A, B with more to load, fresh H, A plus a loading row: 3 >= 2,
                // the first two match and the sizes differ, so the loaded page B is kept.
                if (previousContent.size >= content.size && previousContent.take(content.size) == content && (previousContent.size != content.size || isPrefixANewSuffix)) {
                    shouldAppendOnly = true
                }
            } else {
                // A complete fresh list only matches when it equals the shown rows exactly and
                // those showed no loading row.
                shouldAppendOnly = previousContent == content && !isPrefixANewSuffix
            }
            // Fresh rows match what is already shown: keep the rows and only update the counters.
            if (shouldAppendOnly) {
                // The pending fields are only swapped when the row counts agree, so extra pages
                // already appended to the shown list are not dropped from pendingItems.
                if (current.rows.size == combinedRows.size) {
                    this.pendingPageKey = page.pager
                    this.pendingItems = page.streamers
                    this.fixedItems = page.top
                }
                this.lastRefreshTime = System.currentTimeMillis()
                while (true) {
                    val latest = this.uiState.value
                    if (this.uiState.compareAndSet(latest, latest.copy(refreshing = false, liveCount = liveCount))) break
                }
                cacheState(this.uiState.value)
                return
            }
        }
        this.pendingPageKey = page.pager
        this.pendingItems = page.streamers
        this.fixedItems = page.top
        this.lastRefreshTime = System.currentTimeMillis()
        // FRESH and TAB_FIRST raise the generation by one; a revalidation that changes rows leaves
        // it as it was.
        val incrementGeneration = if (payload == ActionPayload.REVALIDATE) 0 else 1
        while (true) {
            val latest = this.uiState.value
            val filters = latest.filters
            val newState = latest.copy(
                rows = combinedRows,
                count = page.cursorStart,
                refreshing = false,
                liveCount = liveCount,
                generation = latest.generation + incrementGeneration,
                rowsTab = if (filters.liveOnly) FeedMode.LIVE else if (filters.sort == SortOrder.NEWEST) FeedMode.NEW else FeedMode.RANKING,
                rowsPlatform = filters.platform,
                fromCache = payload == ActionPayload.REVALIDATE && latest.fromCache
            )
            if (this.uiState.compareAndSet(latest, newState)) break
        }
        cacheState(this.uiState.value)
    }

    /**
     * Picks one case in order: failure gives the error row, no items in the live tab without
     * search gives the live empty row, no items otherwise gives the empty-search row, and anything
     * else gives a sort header, one row per item and a loading row while pages remain.
     */
    fun buildFeedRows(page: DiscoverFeed?, combinedItems: List<RankedItem>, sortHeaderCount: Long?, failed: Boolean, ui: FeedUiState): List<UiState> {
        val myPlatform = this.platformFilter
        val f = ui.filters
        val searchQuery = ui.search
        // Ranked rows need a pager without query, not live, and sorted by ALL_TIME or TOP_WEEK;
        // only then do rows get a sort to show a rank.
        val isRanked = page != null && page.query == null && !page.filters.liveOnly && (page.filters.sort == SortOrder.ALL_TIME || page.filters.sort == SortOrder.TOP_WEEK)
        // No pager counts as the end, so no loading row is added.
        val endReached = page == null || page.isExhausted
        val defaults = this.defaultFilters
        val input = Input(combinedItems, myPlatform, f, defaults, searchQuery, sortHeaderCount, isRanked, failed, endReached)
        if (failed) {
            return listOf(ErrorState.INSTANCE)
        }
        if (combinedItems.isEmpty() && f.liveOnly && searchQuery.isEmpty()) {
            return listOf(LiveEmptyState.INSTANCE)
        }
        if (combinedItems.isEmpty()) {
            val query = if (searchQuery.isNotEmpty()) searchQuery else null
            val hasLanguages = f.languages.isNotEmpty()
            // Languages are compared as sets, so the same languages in another order still count
            // as the default filters.
            val isDefault = searchQuery.isEmpty() &&
                f.languages.toSet() == defaults.languages.toSet() &&
                f.category == defaults.category &&
                f.game == defaults.game
            return listOf(EmptySearchState(query, hasLanguages, isDefault))
        }
        val header = listOf(SortHeader(f.sort, sortHeaderCount, f.liveOnly))
        val rows = combinedItems.map {
            // A row is marked as the user's own when its owner uid equals platformFilter, which
            // holds the signed-in user's id.
            StreamerRow(it, if (input.ranking) f.sort else null, f.liveOnly, myPlatform != null && it.doc.ownerUid == myPlatform)
        }
        return header + rows + listOfNotNull(if (!input.endReached) LoadingState.INSTANCE else null)
    }

    /**
     * The cache key and the load-staleness check both use just filters and search text.
     */
    fun currentQueryKey(): CacheKey {
        val ui = this.uiState.value
        return CacheKey(ui.filters, ui.search)
    }

    /**
     * Any search gives null at once, because counts are not shown for searches. Query failures are
     * thrown to the caller, and each caller catches them.
     */
    suspend fun countChannels(filters: FeedFilters, now: Long, search: String?): Long? {
        if (search != null) return null
        val serverNow = now + ServerClockSync.clockOffset
        var total = 0L
        for (query in FeedQueries.countQueries(filters, now, serverNow)) {
            total += promotionRepository.countPromotions(query)
        }
        return total
    }

    suspend fun countUpcomingChannels(filters: FeedFilters): Long? {
        return try {
            // Counts as of now plus the expiry margin, so channels about to expire are left out;
            // any failure gives null.
            countChannels(filters, System.currentTimeMillis() + RankConstants.DEFAULT.expireMarginMs, null)
        } catch (e: Exception) {
            null
        }
    }

    /**
     * Rebuilds the rows from fixedItems, pendingItems and pendingPageKey, with the failed flag
     * off, and stores the result in the cache.
     */
    fun publishItems() {
        val ui = this.uiState.value
        while (true) {
            val latest = this.uiState.value
            // Count, filters and search come from the state read before the loop.
            val mergedRows = this.fixedItems + buildFeedRows(this.pendingPageKey, this.pendingItems, ui.count, false, ui)
            if (this.uiState.compareAndSet(latest, latest.copy(rows = mergedRows))) break
        }
        cacheState(this.uiState.value)
    }

    suspend fun syncPromotion(doc: PromotionDoc, status: String): Boolean {
        return try {
            // The channel is only removed from the feed after the status update succeeds; on
            // failure it stays and false is returned.
            promotionRepository.updateStatus(doc, status)
            removeChannel(doc)
            true
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            OrgLog.e(e.javaClass.simpleName)
            false
        }
    }

    /**
     * Skeleton and cold-start rows are never cached, so a restore can't bring back a placeholder.
     */
    fun cacheState(ui: FeedUiState) {
        if (ui.rows.isEmpty()) return
        if (ui.rows.any {
            it is SkeletonState || it == ColdStart.INSTANCE
        }) return
        val cacheKey = CacheKey(ui.filters, ui.search)
        val version = this.lastSeenVersion
        val feedState = FeedState(this.pendingPageKey, this.pendingItems, this.fixedItems, ui.rows, ui.count, ui.liveCount, this.lastRefreshTime)
        // The other entries are kept only when they share the same reset-filters group and the
        // same version; any entry under this key is replaced.
        val related = pageCache.entries.filter {
            it.key != cacheKey && it.key.resetFilters() == cacheKey.resetFilters() && it.version == version
        }
        // Newest entry first, at most 6 kept.
        pageCache.entries = (listOf(VersionedEntry(cacheKey, version, feedState)) + related).take(6)
    }

    /**
     * Returns false and does nothing while the RequestCounter value matches the one from the last
     * load. Otherwise it drops the rank snapshot and every cached page, reloads, and returns true.
     */
    fun refreshIfVersionChanged(): Boolean {
        if (RequestCounter.counterFlow.value == this.lastSeenVersion) return false
        this.rankLookup.snapshot = null
        this.pageCache.resetToEmpty()
        reloadFresh()
        return true
    }

    fun switchFilters(filters: FeedFilters) {
        val previousKey = currentQueryKey()
        if (uiState.value.loadingMore) {
            // The cached state for the filters being left is dropped when a next page is loading,
            // so that state is not restored later.
            pageCache.entries = pageCache.entries.filter { it.key != previousKey }
        }
        val samePlatform = filters.platform == uiState.value.filters.platform
        while (true) {
            val latest = this.uiState.value
            // The live count belongs to a platform, so a platform change clears it until the next
            // load sets it.
            val liveCount = if (!samePlatform) null else latest.liveCount
            if (this.uiState.compareAndSet(latest, latest.copy(filters = filters, liveCount = liveCount))) break
        }
        val version = RequestCounter.counterFlow.value
        if (version != this.lastSeenVersion) {
            // A version change drops the rank snapshot, so ranks are fetched again.
            this.rankLookup.snapshot = null
        }
        val key = currentQueryKey()
        // A hit needs the same filters, search and current version.
        val cached = pageCache.entries.firstOrNull { it.key == key && it.version == version }?.value
        if (cached == null) {
            while (true) {
                val latest = this.uiState.value
                val newState = latest.copy(
                    rows = skeletonRows,
                    count = null,
                    loadingMore = false,
                    rowsTab = if (filters.liveOnly) FeedMode.LIVE else if (filters.sort == SortOrder.NEWEST) FeedMode.NEW else FeedMode.RANKING,
                    rowsPlatform = filters.platform,
                    fromCache = false
                )
                if (this.uiState.compareAndSet(latest, newState)) break
            }
            // A cache miss shows skeleton rows and loads as TAB_FIRST, which raises the
            // generation.
            reload(ActionPayload.TAB_FIRST)
            return
        }
        this.pendingPageKey = cached.page
        this.pendingItems = cached.items
        this.fixedItems = cached.topRows
        this.lastRefreshTime = cached.refreshedAt
        while (true) {
            val latest = this.uiState.value
            val current = latest.filters
            val newState = latest.copy(
                rows = cached.rows,
                count = cached.count,
                liveCount = latest.liveCount ?: cached.liveCount,
                loadingMore = false,
                rowsTab = if (current.liveOnly) FeedMode.LIVE else if (current.sort == SortOrder.NEWEST) FeedMode.NEW else FeedMode.RANKING,
                rowsPlatform = current.platform,
                fromCache = true
            )
            if (this.uiState.compareAndSet(latest, newState)) break
        }
        // The restored rows are checked against a fresh load; applyLoadResult keeps them when they
        // still match.
        reload(ActionPayload.REVALIDATE)
    }

    /** Pull to refresh: reloads with the refresh indicator on. */
    fun refresh() {
        // Cleared again by applyLoadResult once the load's result is applied.
        uiState.update { it.copy(refreshing = true) }
        reloadFresh()
    }

    /** A platform chip: the feed of that platform, kept as the platform for the next start. */
    fun setPlatform(service: ChatService) {
        // Saved before switching, so the next start opens on this platform if it is still
        // supported.
        preferences.edit().putString("feed_platform", service.key).apply()
        switchFilters(uiState.value.filters.copy(platform = service.key))
    }

    /** The header's sort picker: the feed in that order (cached rows first, when there are). */
    fun setSort(sort: SortOrder) {
        switchFilters(uiState.value.filters.copy(sort = sort))
    }

    /** The filter sheet's Apply and Reset. */
    fun onFiltersChanged(filters: FeedFilters) {
        setFilters(filters)
    }

    /** How many channels the filters being edited would show (null until counted, or when it can't be). */
    val previewCount = MutableStateFlow<Long?>(null)

    /** Counts the channels of the filters being edited in the filter sheet. */
    suspend fun previewFilters(filters: FeedFilters) {
        // Reset first so the sheet shows no number while counting; a failed count also ends as
        // null.
        previewCount.value = null
        previewCount.value = try {
            countChannels(filters, System.currentTimeMillis(), null)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    /** Runs [block] in the view model's scope, so it outlives the sheet that starts it. */
    fun launchInScope(block: suspend () -> Unit): Job = viewModelScope.launch { block() }

    /**
     * Sends a report on a channel with its [reason] through the promotion manager (the report
     * count, and the hiding after three reports) and hides the channel from this user's feed.
     */
    suspend fun submitReport(doc: PromotionDoc, reason: String, context: Context) {
        try {
            // If the report fails, the error is only logged and the channel stays in the feed.
            remoteSource.hideWithReason(doc, reason)
            removeChannel(doc)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            OrgLog.e(e.javaClass.simpleName)
        }
    }

    /** Searches for the text typed so far. */
    fun seedChannelList() {
        setQuery(typedQuery)
    }

    /** Hides a channel from the feed for good (on this device). */
    fun hideChannel(channelKey: String) {
        // A new set is written instead of changing the one stored, because getStringSet's returned
        // set must not be modified.
        preferences.edit().putStringSet("hidden_channels", blockedChannels() + channelKey).apply()
    }

    /** The channels hidden from the feed. */
    fun blockedChannels(): Set<String> = preferences.getStringSet("hidden_channels", null).orEmpty().toSet()

    /** Appends the next page of [page] to the rows, when the feed still shows that pager. */
    suspend fun loadNextPage(page: DiscoverFeed) {
        try {
            val more = page.nextPage()
            // Identity check: if a reload has replaced the pager in the meantime, the fetched
            // items are dropped.
            if (page === pendingPageKey) pendingItems = pendingItems + more
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            OrgLog.e(e.javaClass.simpleName)
        } finally {
            // Runs on success, failure and cancellation alike, so the loading row's spinner never
            // stays on.
            uiState.update { it.copy(loadingMore = false) }
        }
        // Also runs after a logged failure, so the rows are rebuilt from whatever was loaded.
        publishItems()
    }

    /** The rows above the feed: the user's own promotion cards, or the share card (not in searches or the live tab). */
    suspend fun loadAds(hasRanking: Boolean, uid: String, now: Long, state: FeedUiState): List<UiState> {
        // Searches and the live tab get no top rows; neither does a filter without a platform.
        if (state.search.isNotEmpty() || state.filters.liveOnly) return emptyList()
        val platform = state.filters.platform ?: return emptyList()
        // With ranking the cards use the feed's sort; without it, defaultSort.
        return loadOwnCards(uid, now, platform, if (hasRanking) state.filters.sort else defaultSort)
    }

    /** The feed's channel count for the header; null for searches or when it can't be had. */
    suspend fun syncNetwork(state: FeedUiState, now: Long, search: String?): Long? =
        try {
            countChannels(state.filters, now, search)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }

    /** The platform's live channel count, read after the header count; null for searches. */
    suspend fun fetchCount(live: Boolean, search: String?, netSync: Deferred<Long?>, state: FeedUiState, now: Long): Long? {
        // The total count is awaited first, so the live count query runs after it, and in the live
        // tab it is reused.
        val total = netSync.await()
        if (search != null) return null
        if (live) return total
        return try {
            // Outside the live tab, the live count is the same filters with liveOnly set.
            countChannels(state.filters.copy(liveOnly = true), now, null)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            null
        }
    }

    /** Whether the cold-start card shows: too few channels listed, outside searches and the live tab. */
    suspend fun loadHeader(search: String?, live: Boolean, now: Long): Boolean =
        search == null && !live && runCatching { hasTooFewChannels(now) }.getOrDefault(false)

    companion object {
        /** The placeholder rows shown while a feed loads for the first time. */
        val skeletonRows: List<UiState> = List(6) { SkeletonState(it) }
    }
}
