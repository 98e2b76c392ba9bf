/*
 * Resolves a lazily created ViewModelStoreOwner and returns part of it chosen by
 * conversionSelector. The even ids 0 to 20 and the ids 23, 25 and 27 return its viewModelStore. Id
 * 22 returns a message naming the owner. Any other id returns the owner's default creation extras,
 * or CreationExtras.Empty when the owner has no default factory.
 */
package app.async

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner

class LazyOwnerLambda(
    val owner: Any,
    val conversionSelector: Int,
) : () -> Any? {
    override fun invoke(): Any? = when (conversionSelector) {
        // Reading value runs the Lazy initializer on first use, so the owner may be created at
        // this point.
        0 -> ((owner as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
        2 -> ((owner as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
        4 -> ((owner as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
        6 -> ((owner as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
        8 -> ((owner as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
        10 -> ((owner as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
        12 -> ((owner as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
        14 -> ((owner as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
        16 -> ((owner as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
        18 -> ((owner as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
        20 -> ((owner as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
        23 -> ((owner as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
        25 -> ((owner as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
        27 -> ((owner as Lazy<*>).value as ViewModelStoreOwner).viewModelStore
        // This is the only branch that leaves the Lazy unread; the text embeds the owner's
        // toString.
        22 -> "Unhold holder's media files, holder: $owner"
        else -> ((owner as Lazy<*>).value as ViewModelStoreOwner).let {
            (it as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: androidx.lifecycle.viewmodel.CreationExtras.Empty
        }
    }
}
