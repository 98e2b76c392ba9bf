/*
 * Runs one of three chat jobs for a MultiStreamService, chosen by orientationRestoreType: 0
 * connects the stream chat and 1 the chat feed, both passing restoreLaunch. Any other value sends
 * restoreLaunch to the held YouTube live chat through the repository and collects the flow it
 * returns into a ChatCollector.
 */
package com.dalnetix.lily.live.services

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn

class StreamChatSearchContinuation(
    val restoreScope: MultiStreamService,
    val restoreLaunch: String,
    restoreType: Int
) : suspend (CoroutineScope) -> Unit {
    val orientationRestoreType: Int = restoreType

    override suspend fun invoke(scope: CoroutineScope) {
        when (orientationRestoreType) {
            0 -> MultiStreamService.connectStreamChat(restoreScope, restoreLaunch)
            1 -> MultiStreamService.connectChatFeed(restoreScope, restoreLaunch)
            else -> {
                // Each missing link (stream data, YouTube event data, live chat id) ends the call
                // quietly, but the youTube service is taken with !!, so a null service throws
                // NullPointerException.
                val held = restoreScope.multiStreamData
                if (held == null) {
                    return
                }
                val yt = held.youTubeEventData
                if (yt == null) {
                    return
                }
                val chatId = yt.liveChatId
                if (chatId == null) {
                    return
                }
                val repo = restoreScope.youTubeRepository()
                val service = restoreScope.youTube
                val context = repo.sendChatMessage(
                    service!!,
                    chatId,
                    restoreLaunch
                )
                // The chat flow is produced on the IO dispatcher.
                context.flowOn(Dispatchers.IO).collectLatest(ChatCollector(restoreScope))
            }
        }
    }
}
