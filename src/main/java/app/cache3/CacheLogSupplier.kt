/*
 * A lazily evaluated supplier whose result depends on kind. Kind 0 builds a log line about holding
 * a file, and kinds 1 to 3 return a ViewModel provider factory. Any other kind builds a
 * download-failure line. The constructor takes owner before holder, and each branch casts both to
 * the types it needs, so a mismatched pair throws ClassCastException only when the supplier is
 * invoked.
 */
package app.cache3

import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import app.account.AccountSheetFragment
import app.discover3.AddChannelSheet
import app.discover3.DiscoverMineFragment
import app.download.DownloadFailure
import java.io.File

class CacheLogSupplier : () -> Any? {
    val kind: Int
    val holder: Any?
    val owner: Any?

    constructor(
        kind: Int,
        owner: Any?,
        holder: Any?,
    ) : super() {
        this.kind = kind
        this.owner = owner
        this.holder = holder
    }

    override fun invoke(): Any? {
        when (kind) {
            // File.name gives only the last path segment, and holder is turned into text through
            // its toString.
            0 -> return "Hold media file " + (owner as File).name + ", holder: " + holder
            // Cases 1-3 prefer the lazy owner's default factory and fall back to the fragment's own
            1 -> {
                // Reading value forces the lazy to initialize here, and the result must be a
                // ViewModelStoreOwner or the cast fails.
                val ownerValue = (holder as Lazy<*>).value as ViewModelStoreOwner
                return (ownerValue as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (owner as AddChannelSheet).defaultViewModelProviderFactory
            }

            2 -> {
                val ownerValue = (holder as Lazy<*>).value as ViewModelStoreOwner
                return (ownerValue as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (owner as DiscoverMineFragment).defaultViewModelProviderFactory
            }

            3 -> {
                val ownerValue = (holder as Lazy<*>).value as ViewModelStoreOwner
                return (ownerValue as? HasDefaultViewModelProviderFactory)?.defaultViewModelProviderFactory
                    ?: (owner as AccountSheetFragment).defaultViewModelProviderFactory
            }

            else -> return "Download failed (" + (owner as DownloadFailure).error.message + "): " + (holder as String)
        }
    }
}
