/*
 * Performs one filter-sheet action chosen by kind: it shows more chips (0, 4), clears draft fields
 * through setDraft (1, 3, and any other kind, which clears category and game), or, for 2, fetches
 * the feed view model.
 */
package app.discover2

import androidx.lifecycle.ViewModelProvider

class DraftSheetAction(
    val owner: DiscoverFiltersSheet,
    val kind: Int
) : () -> Any? {
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                owner.showAdult = true
                owner.buildCategoryChips()
            }
            1 -> owner.setDraft(owner.draft.copy(game = null))
            // The view model is shared with the parent fragment.
            2 -> return ViewModelProvider(owner.requireParentFragment()).get(DiscoverFeedViewModel::class.java)
            3 -> owner.setDraft(owner.draft.copy(languages = emptyList()))
            4 -> {
                owner.showAllLanguages = true
                owner.buildLanguageChips()
            }
            else -> owner.setDraft(owner.draft.copy(category = null, game = null))
        }
        // Only kind 2 returns a value other than Unit.
        return Unit
    }
}
