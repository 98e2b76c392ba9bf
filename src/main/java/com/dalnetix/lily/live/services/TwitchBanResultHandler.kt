package com.dalnetix.lily.live.services

import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.LiveChatModel

/** Tells the Twitch live's user how a ban of a chat message's author went (ChatLookupWorker.banUser). */
class TwitchBanResultHandler(
    private val twitchService: TwitchService,
    private val chatModel: LiveChatModel
) {

    fun handle(result: DataResult<*>) {
        when (result) {
            is DataResult.Success -> twitchService.sendMessage(chatModel.userName + " " + twitchService.getString(R.string.banned_message))
            is DataResult.Error -> twitchService.sendMessage(result.message ?: "ban user failed")
            DataResult.Running -> {}
        }
    }
}
