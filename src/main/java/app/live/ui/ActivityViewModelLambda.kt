/*
 * Supplies one piece of the host activity's ViewModel setup for GoLiveFragment's lazy ViewModel
 * delegates, chosen by case index: its store, creation extras or default factory.
 */
package app.live.ui

class ActivityViewModelLambda(
    private val fragment: GoLiveFragment,
    private val caseIndex: Int,
) : () -> Any {
    override fun invoke(): Any = when (caseIndex) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        3 -> fragment.requireActivity().viewModelStore
        4 -> fragment.requireActivity().defaultViewModelCreationExtras
        5 -> fragment.requireActivity().defaultViewModelProviderFactory
        // Index 6 and any unlisted index return the fragment itself rather than an activity
        // object.
        6 -> fragment
        else -> fragment
    }
}
