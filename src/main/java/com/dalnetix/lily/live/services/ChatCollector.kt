package com.dalnetix.lily.live.services

import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel

/**
 * The answer to a message the dashboard sent to the multistream's YouTube chat (StreamChatSearchContinuation's send):
 * the sent message goes into the service's eventChannel, whose collector (MultiStreamCollector) lists it as the host's; a refusal is told.
 */
class ChatCollector(private val service: MultiStreamService) : suspend (DataResult<*>) -> Unit {
    override suspend fun invoke(result: DataResult<*>) {
        when (result) {
            is DataResult.Success<*> -> service.eventChannel.send(result.value as LiveChatModel)
            is DataResult.Error -> service.sendMessage(result.message ?: service.getString(R.string.check_network))
            else -> Unit
        }
    }
}
