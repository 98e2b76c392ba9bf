package com.dalnetix.lily.live.services

import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.model.DataResult

/**
 * A live video's update (FacebookBroadcastCoroutine kind 1: its privacy and cover) as Facebook answers it: updated,
 * the live goes out on it; a failure is told.
 */
class LiveVideoUpdateCollector(private val service: FacebookService) : suspend (DataResult<*>) -> Unit {
    override suspend fun invoke(result: DataResult<*>) {
        service.hideProgress()
        when (result) {
            is DataResult.Success<*> -> service.startConnection()
            is DataResult.Error -> service.sendMessage(result.message ?: service.getString(R.string.check_network))
            else -> Unit
        }
    }
}
