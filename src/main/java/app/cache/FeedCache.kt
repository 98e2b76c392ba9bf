package app.cache

import app.discover2.VersionedEntry

/** The discover feed's recently shown pages, newest first, so a tab switch can show them at once. */
class FeedCache {
    var entries: List<VersionedEntry> = emptyList()

    /** Forgets every page. */
    fun resetToEmpty() {
        entries = emptyList()
    }
}
