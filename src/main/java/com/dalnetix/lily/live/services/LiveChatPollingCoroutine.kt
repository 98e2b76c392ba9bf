/*
 * Polls a broadcast's live chat in a loop until the scope is cancelled, and returns at once
 * without event data or a chat id. Each pass either lets the chat client collect, or fetches
 * polls, shows them and waits a computed delay.
 */
package com.dalnetix.lily.live.services

import app.ads.tasks.calcRetryDelayMs
import app.ads.tasks.getPollIntervalMs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.isActive

suspend fun CoroutineScope.pollLiveChat(service: com.dalnetix.lily.live.services.YouTubeService) {
    val s = service
    val broadcast = s.eventData ?: return
    val chatId = broadcast.liveChatId ?: return

    // Wait 30 s before the first poll.
    kotlinx.coroutines.delay(30_000L)

    while (isActive) {
        // When the client wants to poll, it collects and the loop restarts with no wait between
        // passes.
        if (s.liveChatClient.value.shouldPollChat()) {
            s.liveChatClient.value.collectChat(chatId)
            continue
        }

        val isQuotaError = s.isQuotaError()
        val isTransient = !isQuotaError
        // Non-quota errors use the retry delay built from retryAttempt; quota errors use the plain
        // poll interval.
        val delayMs = if (isTransient)
            calcRetryDelayMs(s.retryAttempt, s.pollingIntervalMillis, s.pollingMode())
        else
            getPollIntervalMs(s.pollingIntervalMillis, s.pollingMode())

        if (delayMs == null) return

        val repository = s.chatRepository()
        // The fetch runs upstream on Dispatchers.IO.
        val fetchFlow = repository.fetchChatPolls(s.youTube!!, chatId)
        fetchFlow.flowOn(Dispatchers.IO)
            .collectLatest { messages -> s.showChatPolls(messages) }

        s.waitBeforeNextPoll(delayMs, isTransient)
    }
}
