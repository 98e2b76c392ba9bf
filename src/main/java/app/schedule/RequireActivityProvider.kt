package app.schedule

/** Supplies the hosting activity's view-model store, creation extras or factory, selected by [index]. */
class RequireActivityProvider(
    val fragment: ScheduleFormFragment,
    val index: Int,
) : () -> Any {
    override fun invoke(): Any = when (index) {
        // Indices 0-8 cycle through store, extras and factory. Any other index, including a
        // negative one, gets the factory.
        0, 3, 6 -> fragment.requireActivity().viewModelStore
        1, 4, 7 -> fragment.requireActivity().defaultViewModelCreationExtras
        else -> fragment.requireActivity().defaultViewModelProviderFactory
    }
}
