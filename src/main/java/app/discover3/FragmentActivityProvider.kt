/*
 * Returns the host activity's ViewModelStore, creation extras or factory for an activity-scoped
 * view model, or the fragment itself for other kinds. requireActivity throws if the fragment is
 * not attached.
 */
package app.discover3

class FragmentActivityProvider(private val fragment: DiscoverMineFragment, private val kind: Int) : Function0<Any> {
    override fun invoke(): Any {
        return when (kind) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            2 -> fragment.requireActivity().defaultViewModelProviderFactory
            else -> fragment
        }
    }
}
