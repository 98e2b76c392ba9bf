package com.dalnetix.lily.live.services

import kotlinx.coroutines.CoroutineScope
import java.io.File

/**
 * The Facebook live video's cover (FacebookService.thumbnail) at most [maxBytes], for its upload
 * (FacebookBroadcastCoroutine kind 1, on the IO dispatcher), as the first commit's CompressIfLarge
 * compresses it; null without one.
 */
class ThumbnailFileLoader(private val service: FacebookService, private val maxBytes: Long) : suspend (CoroutineScope) -> File? {
    override suspend fun invoke(scope: CoroutineScope): File? = CompressIfLarge(maxBytes, service).compress()
}
