/*
 * Starts a broadcast from the recorder service with the text of two fields, four flags and a
 * compressed thumbnail. A thumbnail that cannot be produced is passed as null rather than stopping
 * the start.
 */
package com.dalnetix.lily.live.services

import android.widget.EditText
import id.zelory.compressor.Compressor
import java.io.File
import kotlin.coroutines.cancellation.CancellationException
import app.effects.ValueMapper

suspend fun saveDraft(
    owner: DefaultRecorderService,
    titleField: EditText,
    bodyField: EditText,
    flagW: Boolean,
    flagX: Boolean,
    flagY: Boolean,
    flagZ: Boolean,
) {
    // Any failure other than cancellation while loading the thumbnail leaves it null.
    val thumb =
        try {
            Compressor.compress(
                owner,
                owner.thumbnailFile!!,
            ) { ValueMapper(24)(this) } as? File
        } catch (e: CancellationException) {
            // Cancellation is rethrown so a cancelled coroutine stops here instead of going on to
            // start the broadcast.
            throw e
        } catch (e: Exception) {
            null
        }
    owner.broadcastManager.startBroadcast(
        owner,
        titleField.text.toString(),
        bodyField.text.toString(),
        flagW,
        flagX,
        flagY,
        flagZ,
        thumb,
    )
}
