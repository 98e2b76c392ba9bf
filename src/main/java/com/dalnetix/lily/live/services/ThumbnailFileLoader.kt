package com.dalnetix.lily.live.services

import android.graphics.Bitmap
import android.graphics.BitmapFactory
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

/** [source] when it is at most [maxBytes], else saved again into [out] as a JPEG of falling quality until it is; null without a readable one. */
fun fitCover(source: File?, maxBytes: Long, out: File): File? {
    if (source == null) return null
    if (source.length() <= maxBytes) return source
    val bitmap = BitmapFactory.decodeFile(source.path) ?: return null
    var quality = 90
    do {
        out.outputStream().use { bitmap.compress(Bitmap.CompressFormat.JPEG, quality, it) }
        quality -= 10
    } while (out.length() > maxBytes && quality > 10)
    return out
}
