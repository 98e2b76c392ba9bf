/*
 * Returns the owner's activity view model store for kinds 0 and 3, its default creation extras for
 * kinds 1 and 4, and its default factory otherwise.
 */
package app.live.dialog2

class OverlayActivityViewModelSource(
    private val owner: PollResultFragment,
    private val kind: Int
) : () -> Any {
    override fun invoke(): Any = when (kind) {
        0, 3 -> owner.requireActivity().viewModelStore
        1, 4 -> owner.requireActivity().defaultViewModelCreationExtras
        else -> owner.requireActivity().defaultViewModelProviderFactory
    }
}
