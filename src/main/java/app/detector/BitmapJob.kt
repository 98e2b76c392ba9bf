/*
 * Runs one detection algorithm on one bitmap and hands the callback a DetectionResult with the
 * algorithm's params and elapsed milliseconds, or null.
 */
package app.detector

import android.graphics.Bitmap
import app.creative.BitmapRequest
import app.executor2.ActiveTask
import app.loader.CacheLoader
import ui.action.DetectionResult

internal class BitmapJob(
    private val algorithm: BitmapRequest,
    private val image: Bitmap,
    private val callback: CacheLoader
) : ActiveTask(0) {
    override fun start() {
        val time = System.currentTimeMillis()
        // An exception from detect turns into null, so the callback sees a failure the same way as
        // a null result.
        val isBroken = runCatching { algorithm.detect(image) }.getOrNull()
        if (isBroken != null)
            callback.invoke(
                this,
                DetectionResult(isBroken, algorithm.algorithmParams, System.currentTimeMillis() - time)
            )
        else
            callback.invoke(this, null)
    }

}
