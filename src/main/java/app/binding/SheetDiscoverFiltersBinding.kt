package app.binding

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.core.widget.NestedScrollView
import androidx.viewbinding.ViewBinding
import com.dalnetix.lily.live.R
import com.google.android.material.chip.ChipGroup

/** The discover feed's filter sheet (sheet_discover_filters): languages, categories and games, Apply and Reset. */
class SheetDiscoverFiltersBinding(
    val scroll: NestedScrollView,
    val etLanguage: EditText,
    val groupLanguages: ChipGroup,
    val etCategory: EditText,
    val groupCategories: ChipGroup,
    val labelGame: TextView,
    val groupGames: ChipGroup,
    val btnReset: TextView,
    val btnApply: TextView,
) : ViewBinding {
    override fun getRoot(): View = scroll

    companion object {
        fun bind(view: View): SheetDiscoverFiltersBinding = SheetDiscoverFiltersBinding(
            view as NestedScrollView,
            view.requireViewById(R.id.etLanguage), view.requireViewById(R.id.groupLanguages),
            view.requireViewById(R.id.etCategory), view.requireViewById(R.id.groupCategories),
            view.requireViewById(R.id.labelGame), view.requireViewById(R.id.groupGames),
            view.requireViewById(R.id.btnReset), view.requireViewById(R.id.btnApply),
        )
    }
}
