package com.dalnetix.lily.live.services

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.receiveAsFlow

class MultiStreamCollector(private val service: MultiStreamService) {

    /** Sammelt die Ereignisse aus dem Kanal des Dienstes. */
    suspend fun collectMessages() {
        // collectLatest cancels the previous handler when a new event arrives, so a slow handler
        // can be cut short.
        service.eventChannel.receiveAsFlow().collectLatest(
            MultiStreamSuspendLambda(service, null, 3) as suspend (Any?) -> Unit
        )
    }

    /** Sammelt die YouTube-Daten des Dienstes auf dem IO-Dispatcher, sofern ein YouTube-Client vorhanden ist. */
    suspend fun collectBroadcasts() {
        // Without a YouTube client nothing is collected and the function returns at once.
        val youTube = service.youTube ?: return
        service.youTubeRepository().observeBroadcasts(youTube)
            .flowOn(Dispatchers.IO)
            .collectLatest(MultiStreamCountContinuation(service, null) as suspend (Any?) -> Unit)
    }
}
