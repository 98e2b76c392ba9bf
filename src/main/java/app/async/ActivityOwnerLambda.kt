/*
 * Returns the fragment's host activity ViewModel store, default creation extras or default factory
 * for selectors 0, 1 and 2, and otherwise the fragment itself.
 */
package app.async

class ActivityOwnerLambda(
    val fragment: FacebookTabFragment,
    val conversionSelector: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (conversionSelector) {
        0 -> fragment.requireActivity().viewModelStore
        1 -> fragment.requireActivity().defaultViewModelCreationExtras
        2 -> fragment.requireActivity().defaultViewModelProviderFactory
        else -> fragment
    }
}
