/*
 * Waits 500 ms, then stores the media projection result code and data from the intent on the
 * service. Screen capture and then streaming start only when a projection is created. A missing
 * code is stored as -1, and missing data stops the setup early.
 */
package com.dalnetix.lily.live.services

import android.content.Intent
import kotlinx.coroutines.delay

suspend fun setUpProjection(intent: Intent?, service: LiveStreamService) {
    delay(500L)
    if (intent != null) {
        val code = intent.getIntExtra("EXTRA_MEDIA_PROJECTION_CODE", -1)
        service.mediaProjectionCode = code
        val data = intent.getParcelableExtra(
            "EXTRA_MEDIA_PROJECTION_DATA",
            Intent::class.java
        ) ?: return
        service.mediaProjectionData = data
        val projection = service.createMediaProjection(service.mediaProjectionCode, data)
        if (projection != null) {
            service.startScreenCapture()
            service.startStreaming()
        }
    }
}
