/*
 * Bundles an ML Kit selfie segmenter, a single-thread executor, and volatile and atomic flags for
 * timing and busy state. onMaskReady receives a mask buffer with its width and height.
 */
package app.segmentation

import com.google.mlkit.vision.segmentation.Segmentation
import com.google.mlkit.vision.segmentation.Segmenter
import com.google.mlkit.vision.segmentation.selfie.SelfieSegmenterOptions
import java.nio.ByteBuffer
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.concurrent.atomic.AtomicBoolean

class SelfieMaskProcessor(
    val onMaskReady: (selectedMask: ByteBuffer?, selectedMask_manWidth: Int, selectedMask_manHeight: Int) -> Unit
) {
    @Volatile
    var lastProcessedTime = 0L
    @Volatile
    var busy = false
    val segmenter: Segmenter = Segmentation.getClient(
        SelfieSegmenterOptions.Builder().setDetectorMode(SelfieSegmenterOptions.STREAM_MODE)
            .enableRawSizeMask().build()
    )
    val executor: ExecutorService = Executors.newSingleThreadExecutor()
    val processing = AtomicBoolean(false)
}
