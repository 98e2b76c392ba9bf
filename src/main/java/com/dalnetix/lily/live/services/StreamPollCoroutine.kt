/*
 * Runs two polling loops for the current Facebook stream: one fetches its comments, the other its
 * counts. Each loop waits 30 seconds first. It then makes a request and collects the result, and
 * waits another 30 seconds before the next round, for as long as the given scope is active. Each
 * request flow runs on the IO dispatcher.
 */
@file:Suppress("UNCHECKED_CAST")

package com.dalnetix.lily.live.services

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive

suspend fun pollLiveVideoStream(
    service: FacebookService,
    scope: CoroutineScope,
) {
    val current = service.facebookStream
    // Returns at once, polling nothing, when there is no current stream or it has no id.
    val liveVideoId = current?.id ?: return
    delay(30000L)
    // isActive is checked only between rounds; a cancel during a delay or collection ends the loop
    // there instead.
    while (scope.isActive) {
        service.commentsRequest(liveVideoId)
            .flowOn(Dispatchers.IO)
            .collectLatest(FacebookDataLoadContinuation(service, null) as suspend (Any?) -> Unit)
        delay(30000L)
    }
}

suspend fun pollVideoStream(
    service: FacebookService,
    scope: CoroutineScope,
) {
    val current = service.facebookStream
    // Without a video id no counts are polled (the live video's id: its counts are its live views).
    val videoId = current?.id ?: return
    delay(30000L)
    while (scope.isActive) {
        service.countsRequest(videoId)
            .flowOn(Dispatchers.IO)
            .collectLatest(FacebookCountLambda(service, null) as suspend (Any?) -> Unit)
        delay(30000L)
    }
}
