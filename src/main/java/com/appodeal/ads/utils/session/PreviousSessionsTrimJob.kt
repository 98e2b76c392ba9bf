/*
 * Builds suspend lambdas over a SessionTracker: one waits a tracker-supplied delay, then flags
 * that a new session must start; the other trims the stored previous sessions atomically and
 * passes them to a background IO coroutine.
 */
package com.appodeal.ads.utils.session

import app.effects.d0_2
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class PreviousSessionsTrimJob {
    fun scheduleNewSession(sessionTracker: SessionTracker): suspend CoroutineScope.() -> Unit = {
        delay(sessionTracker.a_4.e)
        sessionTracker.g.value = f_2.NeedToStartNew
    }

    fun trimSessions(sessionTracker: SessionTracker): suspend (Int) -> Unit = { maxSessions ->
        (sessionTracker.i.value as MutableStateFlow<SessionInfo>).update {
            // take keeps the first maxSessions entries, so zero empties the list and a count above
            // its size keeps it whole.
            val trimmedSessions = it.previousSessions.take(maxSessions)
            CoroutineScope(Dispatchers.IO + CoroutineName("ApdSessionsInteractor")).launch(
                block = d0_2(sessionTracker.e, trimmedSessions, null, 25) as suspend CoroutineScope.() -> Unit
            )
            it.copy(previousSessions = trimmedSessions)
        }
    }
}
