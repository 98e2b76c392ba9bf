package ih

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.lastOrNull
import java.util.concurrent.atomic.AtomicInteger

/**
 * Keeps the linked accounts in step with their platforms: one refresh flow per platform (keyed by
 * its server name), observed one by one or run together by [accountSync].
 */
class AccountSyncRepository(private val refreshers: Map<String, () -> Flow<Any?>>) {

    private val running = AtomicInteger()
    private val syncScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)
    private var syncJob: Job? = null

    fun accountFlows(): Map<String, Flow<Any?>> = refreshers.mapValues { it.value() }

    /** A sync is under way. */
    fun isBusy(): Boolean = running.get() > 0

    /** The sync under way, or a new one started in the background: the handle a screen waits on. */
    @Synchronized
    fun syncState(): Job = syncJob?.takeIf { it.isActive } ?: syncScope.launch { accountSync() }.also { syncJob = it }

    /** Refreshes every account; each platform's last value, or the error its refresh failed with. */
    suspend fun accountSync(): Map<String, Any?> {
        running.incrementAndGet()
        try {
            return refreshers.mapValues { (_, refresh) ->
                try {
                    refresh().lastOrNull()
                } catch (e: kotlinx.coroutines.CancellationException) {
                    throw e
                } catch (e: Exception) {
                    e
                }
            }
        } finally {
            running.decrementAndGet()
        }
    }
}
