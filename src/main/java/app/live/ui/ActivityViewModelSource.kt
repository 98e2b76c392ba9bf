/*
 * Each invoke returns the fragment's activity view-model store, creation extras or factory, picked
 * by branch.
 */
package app.live.ui

class ActivityViewModelSource(
    private val branch: Int,
    private val fragment: ContentTabsFragment,
) : Function0<Any> {

    override fun invoke(): Any {
        return when (branch) {
            0 -> {
                fragment.requireActivity().viewModelStore
            }

            1 -> {
                fragment.requireActivity().defaultViewModelCreationExtras
            }

            else -> {
                // Every branch besides 0 and 1 lands here.
                fragment.requireActivity().defaultViewModelProviderFactory
            }
        }
    }
}
