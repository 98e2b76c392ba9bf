package app.live.ui

import android.content.Context
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

/**
 * The go-live tab back on screen (kind 18): the Kick account (signed in or out in the browser
 * meanwhile) is read again and the rows follow the saved users (a destination saved elsewhere,
 * an account signed out in the settings).
 */
class ResumeRefreshTask(
    private val fragment: GoLiveFragment,
    @Suppress("unused") private val context: Context,
    @Suppress("UNUSED_PARAMETER") continuation: Any?,
    @Suppress("unused") private val kind: Int,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val kick = fragment.kickViewModel
        // A failed read keeps the account the tab knew.
        runCatching { withContext(Dispatchers.IO) { kick.kickRepository.loadAccount(false) } }
            .onSuccess { kick.state.value = kick.state.value.copy(user = it) }
        fragment.refreshPlatformStatus()
    }
}
