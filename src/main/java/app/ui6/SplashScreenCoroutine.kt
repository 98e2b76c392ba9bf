/*
 * Suspend bodies for the splash screen, which share the screen's syncSignal and loadSignal.
 * Whichever path reaches a signal first completes it, and later completions are ignored.
 */
package app.ui6

import app.accountlink.AccountSyncViewModel
import kotlinx.coroutines.Job as CoroutineHandle
import kotlinx.coroutines.CompletableDeferred
import kotlinx.coroutines.CoroutineScope
import com.dalnetix.lily.live.activities.SplashScreenActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

suspend fun splashScreenStart(activity: SplashScreenActivity) { SplashScreenActivity.runStartup(activity) }

// Waits at most 2.5 s for the account sync state, then completes the sync signal.
suspend fun splashScreenAccountSync(activity: SplashScreenActivity) {
    val screen = activity
    val syncState: CoroutineHandle = (screen.viewModelLazy.value as AccountSyncViewModel).accountSyncRepository.syncState()
    val awaitSync: suspend CoroutineScope.() -> Unit = { syncState.join() }
    // On timeout this returns null instead of throwing, so the signal below is completed either
    // way. Cancelling the join leaves the sync job itself running.
    withTimeoutOrNull(2500L, awaitSync)
    val syncSignal: CompletableDeferred<Unit> = screen.syncSignal
    syncSignal.complete(Unit)
}

// After 35 s, completes any pending signal unless the screen is already finished.
suspend fun splashScreenTimeout(activity: SplashScreenActivity) {
    val screen = activity
    val syncSignal: CompletableDeferred<Unit> = screen.syncSignal
    val loadSignal: CompletableDeferred<Unit> = screen.loadSignal
    delay(35000L)
    // complete returns false on an already completed deferred, so these checks only skip needless
    // calls.
    if (!screen.finished) {
        if (!loadSignal.isCompleted) { loadSignal.complete(Unit) }
        if (!syncSignal.isCompleted) { syncSignal.complete(Unit) }
    }
}
