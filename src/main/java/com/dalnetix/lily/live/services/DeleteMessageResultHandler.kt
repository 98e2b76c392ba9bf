/*
 * Applies a chat message delete result to the live stream service.
 */
package com.dalnetix.lily.live.services

import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel

class DeleteMessageResultHandler(
    private val multiStreamService: LiveStreamService,
    private val chatModel: LiveChatModel
) {

    /**
     * Running is ignored, so only a final success or error has any effect; an error with no
     * message still reports a fixed fallback text.
     */
    suspend fun handle(result: DataResult<Boolean>) {
        when (result) {
            is DataResult.Success<Boolean> -> {
                // Nothing is removed when no chat message has the same id.
                multiStreamService.removeMessageById(chatModel.messageId)
            }
            is DataResult.Error -> {
                multiStreamService.sendMessage(result.message ?: "delete message failed")
            }
            DataResult.Running -> {}
        }
    }
}
