/*
 * Returns one lookup per case index on each call: the host activity's view-model store (0),
 * creation extras (1), factory (2), or, for any other index, the fragment itself.
 */
package app.live.ui

class ActivityViewModelSupplier(
    private val fragment: TwitchTabFragment,
    private val caseIndex: Int,
) : () -> Any {
    override fun invoke(): Any =
        when (caseIndex) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
}
