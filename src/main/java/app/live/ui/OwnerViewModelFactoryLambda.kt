/*
 * Returns the ViewModel factory for GoLiveFragment's lazy ViewModels. It uses the lazily resolved
 * owner's default factory when that owner provides one, and the fragment's own default factory
 * otherwise. Both case branches take the same path, and reading the lazy value resolves the owner
 * on first use.
 */
package app.live.ui

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.ViewModelStoreOwner

class OwnerViewModelFactoryLambda(
    private val owner: GoLiveFragment,
    private val viewModelLazy: Lazy<ViewModelStoreOwner>,
    private val caseIndex: Int,
) : () -> ViewModelProvider.Factory {
    override fun invoke(): ViewModelProvider.Factory = when (caseIndex) {
        0 -> (viewModelLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: owner.defaultViewModelProviderFactory
        else -> (viewModelLazy.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
            ?: owner.defaultViewModelProviderFactory
    }
}
