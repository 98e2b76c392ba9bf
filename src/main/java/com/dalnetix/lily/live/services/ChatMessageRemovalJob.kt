/*
 * Reacts to the result of a chat-message removal: success removes the message with the model's id,
 * and an error passes its message to sendMessage.
 */
package com.dalnetix.lily.live.services

import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel

suspend fun MultiStreamService.removeChatMessage(
    result: DataResult<Int?>,
    chatModel: LiveChatModel
) {

    when (result) {
        is DataResult.Success -> {
            // An unmatched id removes nothing.
            removeMessageById(chatModel.messageId)
        }

        is DataResult.Error -> sendMessage(result.message ?: "")
        // A result that is still running changes nothing.
        DataResult.Running -> {}
    }
}
