/*
 * Sort picker that lists every SortOrder as an inflated option row, marking the feed's current
 * sort. The current sort is read once from uiStateFlow's value when the view is created, and
 * nothing in this file redraws the rows later. Tapping a row passes that order to the shared view
 * model's setSort; this file doesn't dismiss the sheet.
 */
package app.discover2

import android.graphics.Typeface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.core.view.isInvisible
import androidx.core.view.isVisible
import app.binding.ItemDiscoverSortOptionBinding
import app.binding.SheetDiscoverSortBinding
import app.discover.SortOrder
import sorting.SortText
import com.dalnetix.lily.live.R
import com.google.android.material.bottomsheet.BottomSheetDialogFragment

/**
 * Sort picker sharing the feed's view model (the sheet is the feed's child), so a choice applies
 * to the feed behind the sheet.
 */
class DiscoverSortSheet : BottomSheetDialogFragment() {
    /**
     * Scoped to the parent fragment, so setSort changes the same state the feed renders.
     */
    private val viewModel: DiscoverFeedViewModel by viewModels(ownerProducer = { requireParentFragment() })

    private var bindingContainer: SheetDiscoverSortBinding? = null

    /**
     * Reading this outside the onCreateView–onDestroyView window throws.
     */
    private val binding get() = bindingContainer ?: throw IllegalArgumentException("Required value was null.")

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val binding = SheetDiscoverSortBinding.inflate(inflater, container, false)
        bindingContainer = binding
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        bindingContainer = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // A one-time snapshot, so the marks show the sort as it was when the sheet opened.
        val current = viewModel.uiStateFlow.value.filters.sort

        SortOrder.all.forEach { order ->
            val isSelected = order == current

            // Inflated without attaching so it gets layout params from options; it is then added
            // explicitly.
            val optionBinding = ItemDiscoverSortOptionBinding.inflate(
                layoutInflater,
                binding.options,
                false
            )
            binding.options.addView(optionBinding.root)

            // Title is the order's prefix and its localized name, joined by a space.
            optionBinding.optionTitle.setText(
                "${SortText.sortPrefix(order)} ${getString(SortText.sortTitleRes(order))}"
            )

            optionBinding.optionTitle.setTypeface(null, if (isSelected) Typeface.BOLD else Typeface.NORMAL)

            // Only ALL_TIME and TOP_WEEK carry an explanation line; other orders hide it.
            val description = when (order) {
                SortOrder.ALL_TIME -> R.string.discover_sort_info_all_time
                SortOrder.TOP_WEEK -> R.string.discover_sort_info
                else -> null
            }

            optionBinding.optionInfo.isVisible = description != null

            if (description != null) optionBinding.optionInfo.setText(description)

            // Invisible rather than gone keeps the check's space, so titles stay aligned on every
            // row.
            optionBinding.optionCheck.isInvisible = !isSelected
            optionBinding.optionRow.isSelected = isSelected

            // Each listener captures its own order, so a tap sets exactly the sort of that row.
            optionBinding.optionRow.setOnClickListener { viewModel.setSort(order) }
        }
    }
}
