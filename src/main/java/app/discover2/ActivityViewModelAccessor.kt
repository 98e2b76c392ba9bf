/*
 * Returns one part of the fragment's host activity, chosen by selector: 0 its view-model store, 1
 * its creation extras, 2 its factory; otherwise the fragment itself.
 */
package app.discover2

class ActivityViewModelAccessor(private val fragment: DiscoverFeedFragment, private val selector: Int) : () -> Any {
    override fun invoke(): Any {
        return when (selector) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}
