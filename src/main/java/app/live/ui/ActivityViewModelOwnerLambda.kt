/*
 * Returns, by case index, the host activity's ViewModel store (0, 3), creation extras (1, 4) or
 * default factory (2 and any other index). The activity is looked up on each call, so calling
 * while detached throws.
 */
package app.live.ui

/**
 * Lambda for Activity-scoped ViewModel lazy delegates.
 */
class ActivityViewModelOwnerLambda(
    private val fragment: LiveListFragment,
    private val caseIndex: Int,
) : () -> Any {
    override fun invoke(): Any = when (caseIndex) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        3 -> fragment.requireActivity().viewModelStore
        4 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
