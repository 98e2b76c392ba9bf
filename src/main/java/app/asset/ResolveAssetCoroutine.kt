/*
 * Resolves an asset for owner on the io dispatcher, then on the main dispatcher runs ResumableTask
 * with the result, or SuspendTaskRunner if there was none.
 */
package app.asset

import ads.ResumableTask
import android.net.Uri
import app.accountlink.SuspendTaskRunner
import app.util3.CoroutineDispatchers
import com.appodeal.ads.i0_2
import kotlinx.coroutines.withContext

/**
 * Kind 0 resolves the owner's asset; kind 1 resolves it and then notifies on the main dispatcher.
 */
class ResolveAssetCoroutine(private val owner: i0_2, private val kind: Int) {
    suspend fun run(): Any? {
        when (kind) {
            0 -> return owner.a().getOrNull()
            else -> {
                val dispatchers = owner.g as CoroutineDispatchers
                // Kind 1 reruns itself as kind 0 on io, where a failed result from owner.a()
                // becomes null through getOrNull.
                val cached = withContext(dispatchers.io()) {
                    ResolveAssetCoroutine(owner, 0).run()
                } as Pair<*, *>?
                if (cached != null) {
                    // A non-null result must be a Pair whose first element is a Uri.
                    val uri = cached.first as Uri
                    val source = cached.second
                    withContext(dispatchers.main()) { ResumableTask(owner, uri, source, 27).run() }
                } else {
                    withContext(dispatchers.main()) { SuspendTaskRunner(owner, 5).run() }
                }
                return Unit
            }
        }
    }
}
