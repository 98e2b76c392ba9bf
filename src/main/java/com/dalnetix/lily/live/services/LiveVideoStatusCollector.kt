package com.dalnetix.lily.live.services

import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult
import com.dalnetix.lily.live.model.VideoInfo

/**
 * The Facebook live's end (FacebookBroadcastCoroutine kind 0) as Facebook answers it: the ended live's video
 * (FacebookEndLiveFlow's VideoInfo) goes to the end window; a failure is told.
 */
class LiveVideoStatusCollector(private val service: FacebookService) : suspend (DataResult<*>) -> Unit {
    override suspend fun invoke(result: DataResult<*>) {
        service.hideProgress()
        when (result) {
            is DataResult.Success<*> -> service.onVideoInfo(result.value as VideoInfo)
            is DataResult.Error -> service.sendMessage(result.message ?: service.getString(R.string.check_network))
            else -> Unit
        }
    }
}
