package com.dalnetix.lily.live.services

import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel

class DeleteMessageResultHandler(
    private val multiStreamService: MultiStreamService,
    private val chatModel: LiveChatModel
) {

    suspend fun handle(result: DataResult<Boolean>) {
        when (result) {
            is DataResult.Success<Boolean> -> {
                // The position is -1 when no adapter item has the same message id.
                val mPosition = multiStreamService.chatAdapter?.items
                    ?.indexOfFirst { mChatModel -> mChatModel.messageId == chatModel.messageId } ?: -1
                // removeItem receives -1 when the message is no longer in the list.
                multiStreamService.chatAdapter?.removeItem(mPosition)
            }
            is DataResult.Error -> {
                // The error message falls back to a fixed text when the result carries none.
                multiStreamService.sendMessage(result.message ?: "delete message failed")
            }
        }
    }
}
