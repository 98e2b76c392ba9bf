/*
 * A feed item shows only if it is a SharedItem with an Active, DaysLeft or HiddenMature chip.
 */
package app.discover4

sealed interface FeedItem {
    val showsInFeed: Boolean
        get() = when (this) {
            is SharedItem -> chip is Active
                || chip is DaysLeft
                || chip is HiddenMature
            else -> false
        }
}
