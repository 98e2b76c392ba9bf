/*
 * Bottom sheet that lists the linked accounts. It collects liveAccounts from the activity-shared
 * LiveAccountViewModel and feeds each emission to a UserAdapter, whose delete callback goes back
 * to the view model. It locks the screen whenever an emitted list is empty.
 */
package app.live.dialog2

import android.view.View
import androidx.fragment.app.activityViewModels
import androidx.lifecycle.lifecycleScope
import app.ui.base.EdgeToEdgeBottomSheetFragment
import app.binding.RecyclerListBinding
import kotlinx.coroutines.launch
import views.show
import app.accountlink.LiveAccountViewModel

class AccountListDialog : EdgeToEdgeBottomSheetFragment<RecyclerListBinding>(ListFbAccountBindingInflater) {

    val viewModel: LiveAccountViewModel by activityViewModels()

    private var accounts: List<Any?>? = null

    /**
     * Lazy, so the adapter is built on first use, either when bindListeners attaches it or on the
     * first emission.
     */
    private val adapter: UserAdapter by lazy {
        UserAdapter(
            onDeleteCallback = {
                viewModel.deleteAccount(it)
            }
        )
    }

    /**
     * The loading indicator is shown here and hidden once the accounts list is emitted.
     */
    override fun bindViews() {

        (binding as RecyclerListBinding).progressBar.show()

        // Launched in the view lifecycle scope, so collection is cancelled when the fragment's
        // view is destroyed.
        viewLifecycleOwner.lifecycleScope.launch {
            viewModel.liveAccounts.collect { liveAccounts ->
                if (liveAccounts.isEmpty()) {
                    // no account available, keep the user blocked
                    viewModel.lockScreen()
                }

                accounts = liveAccounts
                // An empty list is passed to the adapter as null rather than as an empty list.
                adapter.submitList(liveAccounts.takeIf { it.isNotEmpty() })
                (binding as RecyclerListBinding).progressBar.visibility = View.GONE

            }
        }
    }

    override fun bindListeners() {
        (binding as RecyclerListBinding).recyclerView.adapter = adapter
    }
}
