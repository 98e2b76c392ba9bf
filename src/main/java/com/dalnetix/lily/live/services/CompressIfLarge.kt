/*
 * Returns the service's recorded file, compressed only when it is larger than the byte limit.
 * After a delay, it clears the service's pending job and refreshes the service if required.
 */
package com.dalnetix.lily.live.services

import id.zelory.compressor.Compressor
import kotlinx.coroutines.delay
import app.ads.tasks.DispatchFunction
import java.io.File

class CompressIfLarge(private val maxBytes: Long, private val recording: LiveStreamService) {

    suspend fun compress(): File? {
        val file = recording.recordedFile ?: return null
        return try {
            val fileSize = file.length()
            try {
                // With maxBytes 5000000, a 6000000-byte file is compressed and a 4000000-byte file
                // is returned as is, while any failure yields null.
                if (fileSize > maxBytes) {
                    Compressor.compress(
                        recording,
                        recording.recordedFile!!,
                        compressionPatch = DispatchFunction(maxBytes, 1)
                    )
                } else {
                    recording.recordedFile
                }
            } catch (e: Exception) {
                e.printStackTrace()
                null
            }
        } catch (e2: Exception) {
            e2.printStackTrace()
            null
        }
    }

    // Hier dient der Wert als Verzögerung in Millisekunden.
    suspend fun clearAfterDelay() {
        delay(maxBytes)
        // The job is cleared before the check, so shouldRefresh and refresh run with no pending
        // job set.
        recording.pendingJob = null
        if (recording.shouldRefresh()) {
            recording.refresh()
        }
    }
}
