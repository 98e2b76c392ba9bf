package app.profile

// 0: the activity's ViewModelStore, 1: its creation extras, else: its ViewModel factory.
class ActivityOwnerLambda(val fragment: ProfileFragment, val index: Int) : Function0<Any> {
    /**
     * Every branch calls requireActivity(), so this throws IllegalStateException when the fragment
     * is not attached. Any index other than 0 or 1 returns the factory.
     */
    override fun invoke(): Any {
        return when (index) {
            0 -> fragment.requireActivity().viewModelStore
            1 -> fragment.requireActivity().defaultViewModelCreationExtras
            else -> fragment.requireActivity().defaultViewModelProviderFactory
        }
    }
}
