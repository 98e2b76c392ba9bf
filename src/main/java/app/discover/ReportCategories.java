package app.discover;

import java.util.List;

import kotlin.collections.CollectionsKt;

/**
 * Keys of the report reasons.
 */

public abstract class ReportCategories {
    /**
     * Keys stay in this order; "other" is last.
     */
    public static final List categories;

    static {
        // The list from listOf cannot be resized, so callers cannot add reasons.
        List<String> list = CollectionsKt.listOf("sexual", "child_safety", "violence", "spam", "hate", "other");
        categories = list;
    }
}
