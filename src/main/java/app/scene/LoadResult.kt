package app.scene

/** Outcome of reading a kit manifest. */
sealed interface LoadResult {
    /** The kit, with the ids of the components that were dropped. */
    data class Ok(val kit: ThemeKit, val rejectedIds: List<String>) : LoadResult

    /** The manifest was refused as a whole, for [reason]. */
    data class Rejected(val reason: String) : LoadResult
}
