package com.dalnetix.lily.live.services

import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel

suspend fun MultiStreamService.removeChatMessage(
    result: DataResult<Int?>,
    chatModel: LiveChatModel
) {

    when (result) {
        is DataResult.Success -> {
            // A missing adapter, missing message list or unmatched id all yield -1.
            val removeMessage = chatAdapter?.run {
                messages?.indexOfFirst {
                    it.messageId == chatModel.messageId
                }
            } ?: -1
            // removeItem may receive -1 when the message is no longer in the list.
            chatAdapter?.removeItem(removeMessage)
        }

        is DataResult.Error -> sendMessage(result.message ?: "")
    }
}
