/*
 * Connects the fragment's flows to FacebookTabCollector: mode 0 feeds view-model state into a
 * mode-0 collector, and any other mode merges three account key sources into a mode-1 collector.
 * load suspends for as long as the collection runs.
 */
package app.async

import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.merge

class FacebookTabLoader(private val fragment: FacebookTabFragment, private val mode: Int) {

    suspend fun load() {
        when (mode) {
            0 -> {
                val stateFlow =
                    fragment.viewModel().state
                stateFlow.collect(
                    FacebookTabCollector(fragment, 0)
                )
            }
            else -> {
                // Re-check the account whenever any of the account key sources emits.
                val accountKeys = AccountKeyFlow(0, MappedAccountFlow(fragment.accountViewModel.accountFlow, 0), fragment)
                val resultKeys = AccountKeyFlow(1, fragment.accountViewModel.facebookResultChannel, fragment)
                val pageKeys = AccountKeyMapFlow(MappedAccountFlow(fragment.accountViewModel.pageFlow, 1), 0)
                // distinctUntilChanged drops a key that equals the previous merged key, even when
                // it comes from another source, so the same account is not checked twice in a row.
                val merged = merge(accountKeys, resultKeys, pageKeys).distinctUntilChanged()
                merged.collect(FacebookTabCollector(fragment, 1))
            }
        }
    }
}
