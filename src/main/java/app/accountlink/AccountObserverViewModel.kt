/*
 * Merges the repository's per-account flows into one Unit signal, so a collector learns that some
 * account changed without receiving any account data.
 */
package app.accountlink

import androidx.lifecycle.ViewModel
import ih.AccountSyncRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.flowOf
import kotlinx.coroutines.flow.flowOn

class AccountObserverViewModel(
    private val accountSync: AccountSyncRepository,
) : ViewModel() {

    fun observeAccounts(): Flow<Unit> {
        val flows = accountSync.accountFlows().values.toList()
        return if (flows.isNotEmpty()) {
            // combine emits nothing until every flow has emitted once, then emits on each later
            // emission from any of them.
            combine(flows) { }.flowOn(Dispatchers.IO)
        } else {
            // With no account flows, a single Unit is emitted so collectors still get a first
            // signal.
            flowOf(Unit)
        }
    }
}
