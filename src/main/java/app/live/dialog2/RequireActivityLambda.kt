/*
 * Returns one of the three inputs a ViewModelProvider needs, all from the fragment's host
 * activity. switchIndex 0 gives the ViewModelStore, 1 the default CreationExtras, and any other
 * value the default factory. A view model built from these lives in the activity's store and
 * outlives the fragment. The result is typed Any, so callers cast it, and requireActivity throws
 * if the fragment is detached.
 */
package app.live.dialog2

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStore
import androidx.lifecycle.viewmodel.CreationExtras

public class RequireActivityLambda(
    private val fragment: AccountDialogFragment,
    private val switchIndex: Int
) : Function0<Any> {
    override operator fun invoke(): Any {
        return when (switchIndex) {
            0 -> {
                val viewModelStore: ViewModelStore = fragment.requireActivity().viewModelStore
                viewModelStore
            }
            1 -> {
                val defaultViewModelCreationExtras: CreationExtras = fragment.requireActivity().defaultViewModelCreationExtras
                defaultViewModelCreationExtras
            }
            else -> {
                val defaultViewModelProviderFactory: ViewModelProvider.Factory = fragment.requireActivity().defaultViewModelProviderFactory
                defaultViewModelProviderFactory
            }
        }
    }
}
