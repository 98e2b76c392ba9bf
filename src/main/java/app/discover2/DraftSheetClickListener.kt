package app.discover2

import android.view.View

// kind 0 resets the draft to the default filters, any other kind applies the draft and closes the sheet.
class DraftSheetClickListener(
    val owner: DiscoverFiltersSheet,
    val kind: Int
) : View.OnClickListener {
    /**
     * Resetting keeps the sheet open so the refreshed chips show the defaults; applying commits
     * and closes.
     */
    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val draft = owner.draft
                val defaults = owner.viewModel.defaultFilters
                // Only languages, category and game are reset; every other draft field is carried
                // over by copy.
                owner.draft = draft.copy(
                    languages = defaults.languages,
                    category = defaults.category,
                    game = defaults.game
                )
                owner.refreshChips()
            }

            else -> {
                // The draft is pushed to the view model before dismissing so the filters are set
                // even as the sheet goes away.
                owner.viewModel.setFilters(owner.draft)
                owner.dismiss()
            }
        }
    }
}
