package app.discover2

import app.discover.FeedFilters
import app.discover.FetchUnavailable
import app.discover.NeedsSignIn
import app.discover.Ok
import app.discover.PromotionRepository
import app.discover.PromotionRepository2
import app.discover.RankedItem
import app.discover.ServerClockSync
import app.discover.SortOrder
import app.discover.PromotionRanking
import app.discover.Source
import app.discover.liveRow
import app.discover.rankedRows
import app.ui4.AppSettings
import app.ui4.WeekClock
import com.dalnetix.lily.live.discover.data.PromotionDoc
import format.ScheduleStore

class DiscoverFeed(
    private val repo: PromotionRepository,
    val filters: FeedFilters,
    val query: String?,
    private val nowMillis: Long,
    private val display: PromotionRepository2,
    private val blocked: () -> Set<String>,
) {
    /** Rows per page, read from settings and kept between 5 and 50. */
    private val pageSize = AppSettings.getLong(20L, "discover_page_size").coerceIn(5L, 50L)

    /**
     * Searches and the follower-sorted view load their rows once and then page
     * out of [buffer]; every other view pages through [batches].
     */
    private val searchMode: Boolean =
        if (query != null) true else !filters.liveOnly && filters.sort == SortOrder.FOLLOWERS

    private val batches: MutableList<QueryState> = run {
        val snapshot = WeekClock.weekKeyAt(nowMillis)
        val specs = when {
            // Live is a filter rather than a sort, so it keeps its own ranked row.
            searchMode && filters.liveOnly -> listOf(
                liveRow(filters, nowMillis, 300),
            )
            // Otherwise a single newest-first read, bounded at 300 rows.
            searchMode -> listOf(
                rankedRows(
                    filters.copy(sort = SortOrder.NEWEST),
                    nowMillis, snapshot, 300,
                ).first(),
            )
            else -> rankedRows(
                filters, nowMillis, snapshot, pageSize,
            )
        }.map { QueryState(it) }
        mutableListOf(*specs.toTypedArray())
    }

    /**
     * Checked when the object is built, so a feed with no platform fails at construction.
     */
    private val platform: String = filters.platform
        ?: throw IllegalArgumentException("a feed is always one platform")

    private var buffer: ArrayDeque<RankedItem>? = null
    private val seenIds = HashSet<String>()

    /** Every doc we have decided to show, counted in rank order across pages. */
    private var loadedCount = 0
    val isExhausted: Boolean
        get() = if (searchMode) {
            // Stays false until the first search load creates the buffer.
            buffer?.isEmpty() == true
        } else {
            // A batch counts as finished only when it has no more pages and no leftover rows kept
            // from an earlier merge.
            batches.isEmpty() || batches.all { it.hasPendingWrites && it.items.isEmpty() }
        }

    private fun filterDocs(snapshot: List<PromotionDoc>): List<PromotionDoc> {
        // Read again for every snapshot, so a channel blocked mid-session drops out from the next
        // page on.
        val blocked = this.blocked()
        return snapshot.filter {
            it.state == "visible" &&
                !it.isExpiredAt(nowMillis) &&
                it.channelKey !in blocked &&
                (!filters.liveOnly || it.isLiveAt(nowMillis)) &&
                seenIds.add(it.id)
        }
    }

    suspend fun nextPage(): List<RankedItem> =
        if (searchMode) fetchSearchResults() else enrichWithDocs(fillPage())

    /**
     * Trades each row's doc for the full one the platform returns. Rows whose doc
     * is no longer returned are dropped.
     */
    suspend fun enrichWithDocs(items: List<RankedItem>): List<RankedItem> {
        val full = display.loadPlatformPromotions(
            platform = platform,
            docs = items.map { it.doc },
            now = System.currentTimeMillis(),
        )
        // Without the platform's docs a row cannot render, so a failure surfaces
        // as an error instead of as a page that quietly ends.
        return when (full) {
            is Ok -> {
                val byId = full.docs.associateBy { it.id }
                // Keeps the order of items and swaps in the platform's doc by id; rows with no
                // match are dropped, so a page can come back shorter than requested.
                items.mapNotNull { item -> byId[item.doc.id]?.let { item.copy(doc = it) } }
            }
            is NeedsSignIn -> throw SignInRequiredException(full.platform)
            FetchUnavailable -> error("Discover: platform data unavailable")
        }
    }

    /**
     * Pages the all-time view from the first batch, ranking as it goes. Once that
     * batch has ended, the second batch is read and passed through unranked.
     */
    suspend fun loadHead(): List<RankedItem> {
        val all = batches[0]
        val recorded = batches[1]

        // Once the all-time batch has ended, rows come from the second batch without ranks and
        // without moving loadedCount.
        if (all.hasPendingWrites) {
            return fetchBatch(recorded).map { RankedItem(it) }
        }
        return fetchBatch(all)
            .let { PromotionRanking.rank(loadedCount + 1, it).also { ranked -> loadedCount += ranked.size } }
    }

    suspend fun fetchBatch(batch: QueryState): List<PromotionDoc> {
        if (batch.hasPendingWrites) return emptyList()

        val page = repo.queryPage(batch.spec, batch.snapshot)
        batch.snapshot = page.cursor
        batch.hasPendingWrites = page.ended
        return filterDocs(page.docs)
    }

    // ─── Search and follower sort: load once, then page ─────────────────────────

    /**
     * Reads one page of the first batch, resolves the full docs, narrows them to
     * the query and sorts them once. Later calls only page out of [buffer].
     */
    suspend fun fetchSearchResults(): List<RankedItem> {
        // The buffer is built once on the first call, and later calls never read the repository
        // again.
        val results = buffer ?: run {
            // A single read; the batch is marked as ended right after it.
            val docs = repo.queryPage(batches.first().spec, null).docs
            // Marked as ended straight after the single read, so the first batch is never paged
            // further in search mode.
            batches.first().hasPendingWrites = true
            filterDocs(docs)
                .map { RankedItem(it) }
                .let { enrichWithDocs(it) }
                .let { items ->
                    val query = query?.trim()?.lowercase().orEmpty()
                    val blockedWords = AppSettings.blockedWords()
                    // A blank or whitespace-only query returns every filtered row in fetched
                    // order.
                    if (query.isEmpty()) {
                        items
                    } else {
                        // Name or handle matches come first, then description matches
                        // that pass the blocked-word check.
                        val withName = mutableListOf<RankedItem>()
                        val withTopic = mutableListOf<RankedItem>()
                        for (item in items) {
                            when {
                                // A name or handle match wins even when the description also
                                // matches, so each row lands in only one list.
                                item.doc.name.lowercase().contains(query)
                                        || item.doc.handle.lowercase().contains(query) -> withName
                                item.doc.description.lowercase().contains(query)
                                        && ScheduleStore.isAllowed(item.doc.description, blockedWords) -> withTopic
                                else -> continue
                            } += item
                        }
                        withName + withTopic
                    }
                }
                .let { items ->
                    if (filters.sort == SortOrder.FOLLOWERS) {
                        // Sorts a stable way, so rows with equal scores keep their search order.
                        items.sortedWith(compareByDescending { it.doc.scoreThisWeek })
                    } else {
                        items
                    }
                }
                .toCollection(ArrayDeque())
                .also { buffer = it }
        }
        // Takes up to pageSize rows off the front, so each call drains the buffer; when it comes
        // back empty, isExhausted turns true.
        return List(minOf(pageSize.toInt(), results.size)) { results.removeFirst() }
    }

    /**
     * Tops up every batch that has run out of rows but not of pages, then merges
     * last week's and this week's rows into one ranked page. See
     * [PromotionRanking.merge].
     */
    suspend fun mergeBatches(): List<RankedItem> {
        val lastWeek = batches[0]
        val thisWeek = batches[1]
        batches.forEachIndexed { weekIndex, batch ->
            if (batch.items.isEmpty() && !batch.hasPendingWrites) {
                val page = repo.queryPage(batch.spec, batch.snapshot)
                batch.snapshot = page.cursor
                batch.hasPendingWrites = page.ended
                // Refilled only when empty, so rows left over from the last merge are not
                // overwritten.
                batch.items = filterDocs(page.docs).map { doc ->
                    // The first batch scores both weeks together, the others this week alone.
                    RankedItem(
                        doc = doc,
                        score = if (weekIndex == 0) doc.scoreThisWeek + doc.scoreLastWeek else doc.scoreThisWeek,
                        minutes = if (weekIndex == 0) doc.minutesThisWeek + doc.minutesLastWeek else doc.minutesThisWeek,
                    )
                }
            }
        }

        val combined = PromotionRanking.merge(
            Source(lastWeek.items, lastWeek.hasPendingWrites),
            Source(thisWeek.items, thisWeek.hasPendingWrites),
            offset = loadedCount + 1,
        )
        val filled = combined.emitted
        // Rows not emitted are kept and merged first on the next call.
        lastWeek.items = combined.restA
        thisWeek.items = combined.restB

        // Counts only emitted rows, so the next page's startRank follows on from these.
        loadedCount += filled.size
        return filled
    }

    /**
     * Pulls pages until 10 rows are ready or the batches run dry, reading at most
     * four pages per call.
     */
    suspend fun fillPage(): List<RankedItem> {
        return buildList<RankedItem> {
            var pagesPulled = 0
            // Stops at 10 rows even when pageSize is larger, and reads at most four pages per
            // call; the post-increment counts a read before it happens, so the fourth pass still
            // runs.
            while (size < 10 && !isExhausted && pagesPulled++ < 4) {
                // Without a query, the all-time and weekly views have their own pagers;
                // every other view reads the first batch.
                val pull = when {
                    query == null && !filters.liveOnly && filters.sort == SortOrder.ALL_TIME -> loadHead()
                    query == null && !filters.liveOnly && filters.sort == SortOrder.TOP_WEEK -> mergeBatches()
                    // Live rows are sorted per page by this week's score; the order is not kept
                    // across pages.
                    filters.liveOnly -> listOf(batches.first())
                        .let { fetchBatch(it.first()) }
                        .sortedWith(Comparator { a, b -> b.scoreThisWeek.compareTo(a.scoreThisWeek) })
                        .map { RankedItem(it) }
                    else -> fetchFirstBatch()
                }
                addAll(pull)
            }
        }
    }

    suspend fun fetchFirstBatch(): List<RankedItem> {
        val list = listOf(batches.first())
        return list.flatMap { batch ->
            fetchBatch(batch)
        }.map { RankedItem(it) }
    }
}
