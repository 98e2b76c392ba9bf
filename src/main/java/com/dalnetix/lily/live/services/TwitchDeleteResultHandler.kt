package com.dalnetix.lily.live.services

import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel

class TwitchDeleteResultHandler(
    private val twitchService: TwitchService,
    private val chatModel: LiveChatModel
) {

    suspend fun handle(result: DataResult<Boolean>) {
        when (result) {
            is DataResult.Success<Boolean> -> {
                // The position is -1 when no adapter item has the same message id.
                val mPosition = twitchService.chatAdapter?.items
                    ?.indexOfFirst { mChatModel -> mChatModel.messageId == chatModel.messageId } ?: -1
                twitchService.chatAdapter?.removeItem(mPosition)
            }
            is DataResult.Error -> {
                // The error message falls back to a fixed text when the result carries none.
                twitchService.sendMessage(result.message ?: "delete message failed")
            }
        }
    }
}
