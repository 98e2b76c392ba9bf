/*
 * Waits for a newly started Facebook stream to be reported live, then starts the follow-up work.
 * It checks the live status up to ten times, five seconds apart. On success it marks the session
 * live and launches count polling unless privacy is "Only me". It launches comment polling unless
 * the user is personal and the stream private, and it always launches the chat visibility
 * coroutine. Both paths end by cancelling the passed scope.
 */
package com.dalnetix.lily.live.services

import androidx.lifecycle.lifecycleScope
import com.dalnetix.lily.live.model.DataResult
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.delay
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

suspend fun pollStreamStatus(
    service: FacebookService,
    scope: CoroutineScope,
) {
    val current = service.facebookStream
    val liveVideoId = current?.id ?: return
    var count = 0
    while (scope.isActive) {
        count++
        val result = service.liveStatusRequest(liveVideoId)
        // A check fails when the request does not succeed or its value is anything other than
        // "LIVE"; if the fifth check succeeds, about 20 seconds of waiting have passed.
        if (result !is DataResult.Success<*> || result.value != "LIVE") {
            // Checks 1 to 9 wait 5 seconds and retry, so a failing tenth check gives up after
            // about 45 seconds of waiting.
            if (count < 10) {
                delay(5000L)
                continue
            } else {
                // After the tenth failed check, runs the task on the main thread, then cancels the
                // scope and stops.
                // ads.animation.TaskCoroutine kind 6's step (that R8-merged switch stays out): the start failed.
                withContext(Dispatchers.Main) {
                    service.logError("start stream error")
                    service.stopStream()
                }
                // The scope is cancelled only after the main-thread block finishes, because
                // withContext suspends until its block returns.
                scope.cancel()
                return
            }
        }
        service.liveSession?.isLive = true
        val isPrivate = service.privacy == "Only me"
        val current2 = service.currentUser
        // Comments are hidden only when a user is known, is personal and the stream is private; a
        // null user always shows them.
        val showComments = !(current2 != null && current2.isPersonal() && isPrivate)
        if (!isPrivate) {
            // Launched in the service's lifecycleScope rather than in scope, so the cancel below
            // does not stop it; the Job is kept in countsJob.
            service.countsJob =
                service.lifecycleScope.launch {
                    pollVideoStream(service, this)
                }
        }
        if (showComments) {
            service.commentsJob =
                service.lifecycleScope.launch {
                    pollLiveVideoStream(service, this)
                }
        }
        // Receives the same showComments value that decided whether comment polling was started.
        service.lifecycleScope.launch(block = LiveChatVisibilityCoroutine(service, showComments, null, 0) as suspend CoroutineScope.() -> Unit)
        scope.cancel()
        return
    }
}
