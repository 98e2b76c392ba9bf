/*
 * Supplies the ViewModelProvider.Factory for a lazily resolved owner and falls back to the
 * fragment's own default factory; both kind values take the same path.
 */
package live.setup

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryProvider(val fragment: YouTubeSetupFragment, val ownerLazy: Lazy<*>, val kind: Int) :
    () -> ViewModelProvider.Factory {
    override fun invoke() =
        when (kind) {
            // Reading ownerLazy.value forces the owner to be created on the first call, and an
            // owner without a default factory casts to null.
            0 -> {
                // Use the owner's default factory when it has one, else the fragment's.
                val owner = ownerLazy.value as? HasDefaultViewModelProviderFactory
                owner?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
            }

            else -> {
                val owner = ownerLazy.value as? HasDefaultViewModelProviderFactory
                owner?.defaultViewModelProviderFactory ?: fragment.defaultViewModelProviderFactory
            }
        }
}
