package com.dalnetix.lily.live.services

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.withContext
import java.io.File

/**
 * The Facebook game live's stream info OK: makes the live video titled [title] with [description],
 * the privacy picked and [cover] (none if null), and hands Facebook's answer to
 * FacebookService.onLiveVideo.
 */
class FacebookBroadcastTask(
    private val service: FacebookService,
    private val title: String,
    private val description: String,
    private val cover: File?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        val result = withContext(Dispatchers.IO) {
            service.facebookRepository().createLiveVideo(title, description, service.selectedPrivacy, cover).first()
        }
        service.onLiveVideo(result)
    }
}
