package app.discover2

/**
 * Only the key tells states apart, so every Empty variant counts as the same item.
 */
data class EmptySearchState(
    val search: String?,
    val hasLanguage: Boolean,
    val atDefaults: Boolean
) : UiState {
    // Every empty state shares the same key
    override fun getKey(): String = "empty"
}
