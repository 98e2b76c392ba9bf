/*
 * Builds lists of QuerySpec rows for a promotion feed from FeedFilters, the current time and a
 * week key. buildFilters makes the shared clause list. allTimeRows and rankedRows pick rows by
 * sort order and pair those clauses with orderings. liveRow and expiringRow add a Gt clause
 * comparing liveUntil or expireAt with nowMs, so the same filters give different rows as time
 * passes.
 */
package app.discover

import app.discover4.LanguageCodes
import java.util.Date

/** Rank/lifetime/weekly ordering + [QuerySpec] builders. Pure parse/shape — no I/O. */

// Рейтинговые ключи сортировки.
val rankOrders = listOf(Order("rankScore", true), Order("rankMinutes", true), Order("joinedAt", false))

// Lifetime: ранг-поля lifetime-карточки.
val lifetimeOrders = listOf(Order("livesTotal", true), Order("minutesTotal", true), Order("joinedAt", false))

// Week: ранг-поля недельной карточки.
val weeklyOrders = listOf(Order("scoreThisWeek", true), Order("minutesThisWeek", true), Order("joinedAt", false))

// Видимые доки платформы с тем же livesTotal и большим minutesTotal.
fun visibleEntry(livesTotal: Long, minutesTotal: Long, platform: String) = QuerySpec(
    null,
    0L,
    listOf(
        Eq("state", "visible"),
        Eq("platform", platform),
        Eq("livesTotal", livesTotal),
        Gt("minutesTotal", minutesTotal),
    ),
    listOf(Order("minutesTotal", true), Order("joinedAt", false)),
)

/**
 * Throws IllegalArgumentException for more than 10 languages or for a platform outside
 * CategoryLists.rankCategories. A null platform skips both the check and the platform clause.
 */
fun buildFilters(filters: FeedFilters): List<Clause> {
    val langs = filters.languages
    val platform = filters.platform
    require(langs.size <= 10) { "too many languages" }
    if (platform != null) require(platform in CategoryLists.rankCategories) { "unknown platform $platform" }
    return buildList {
        add(Eq("state", "visible"))
        if (platform != null) add(Eq("platform", platform))
        // game в приоритете перед category.
        if (filters.game != null) add(Eq("game", filters.game))
        else if (filters.category != null) add(Eq("category", filters.category))
        // The clause holds LanguageCodes.limitSelection(langs), not langs itself; an empty
        // language list adds no clause.
        if (langs.isNotEmpty()) add(ArrayContainsAny(values = LanguageCodes.limitSelection(langs)))
    }
}

// Первая страница: без live-фильтра ALL_TIME даёт одну строку по joinedAt.
fun allTimeRows(filters: FeedFilters, nowMs: Long, weekKey: Long): List<QuerySpec> = when {
    // Always uses cursor 0. ALL_TIME without liveOnly gives one joinedAt row here, while
    // rankedRows would give the lifetime row plus that row.
    !filters.liveOnly && filters.sort == SortOrder.ALL_TIME -> listOf(expiringRow(buildFilters(filters), Order("joinedAt", true), nowMs, 0))
    else -> rankedRows(filters, nowMs, weekKey, 0)
}

fun rankedRows(filters: FeedFilters, nowMs: Long, weekKey: Long, cursor: Long): List<QuerySpec> {
    // liveOnly overrides sort, so every sort returns the single live row.
    if (filters.liveOnly) return listOf(liveRow(filters, nowMs, cursor))
    val eq = buildFilters(filters)
    return when (filters.sort) {
        // The lifetime row has no expireAt clause; only the second row excludes expired documents.
        SortOrder.ALL_TIME -> listOf(
            QuerySpec(null, cursor, eq, lifetimeOrders),
            expiringRow(eq, Order("joinedAt", true), nowMs, cursor),
        )
        // For example, with weekKey 42 the first row matches weekKey 42 and the second matches 41
        // with expireAt after nowMs.
        SortOrder.TOP_WEEK -> listOf(
            // Текущая неделя, затем прошлая — пока не истёк expireAt.
            QuerySpec(null, cursor, eq + Eq("weekKey", weekKey), rankOrders),
            QuerySpec(null, cursor, eq + Eq("weekKey", weekKey - 1) + Gt("expireAt", Date(nowMs)), weeklyOrders + Order("expireAt", false)),
        )
        // FOLLOWERS and NEWEST differ only in the leading order field.
        SortOrder.FOLLOWERS -> listOf(expiringRow(eq, Order("followers", true), nowMs, cursor))
        SortOrder.NEWEST -> listOf(expiringRow(eq, Order("joinedAt", true), nowMs, cursor))
    }
}

// Live: liveUntil ещё в будущем.
fun liveRow(f: FeedFilters, nowMs: Long, cursor: Long) =
    QuerySpec(
        null,
        cursor,
        buildFilters(f) + Gt("liveUntil", Date(nowMs)),
        listOf(Order("liveUntil", true)) + listOf(Order("expireAt", true)),
    )

/**
 * Using + builds a new list and leaves eq unchanged, so one filter list can feed several rows.
 */
fun expiringRow(eq: List<Clause>, order: Order, nowMs: Long, cursor: Long) =
    QuerySpec(
        null,
        cursor,
        eq + Gt("expireAt", Date(nowMs)),
        // Внешний ранг дополняется вторичным expireAt-ключом.
        listOf(order) + listOf(Order("expireAt", true)),
    )
