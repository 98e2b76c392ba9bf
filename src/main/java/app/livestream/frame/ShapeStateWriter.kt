/*
 * Copies one tracking result into a draw target, chosen by mode: 0 treats target as a
 * FaceWarpFilter, and any other value treats it as a WarpOverlay. As a five-argument function it
 * can be passed wherever such a callback is expected. Every argument is cast without checks, so a
 * wrong type throws ClassCastException.
 */
package app.livestream.frame

import app.ixsator.FaceWarpFilter
import app.ixsator.WarpOverlay
import filter.AdResponseErrorListener
import java.nio.Buffer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import kotlin.jvm.functions.Function5

class ShapeStateWriter(
    val target: AdResponseErrorListener,
    val mode: Int,
) : (Any?, Any?, Any?, Any?, Any?) -> Unit {
    override fun invoke(points: Any?, velocity: Any?, indices: Any?, timestamp: Any?, flag: Any?) {
        when (mode) {
            0 -> {
                val filter = target as FaceWarpFilter
                // In this mode the indices argument is ignored.
                filter.points = points as FloatArray
                filter.velocity = velocity as FloatArray
                filter.startNanos = timestamp as Long
                filter.tracking = flag as Boolean
            }

            else -> {
                val overlay = target as WarpOverlay
                overlay.meshCoords = points as FloatArray
                overlay.flowField = velocity as FloatArray
                overlay.flowStartNanos = timestamp as Long
                overlay.ready = flag as Boolean

                // At least one triangle is needed before the index buffer is replaced
                (indices as ShortArray?)?.takeIf { it.size >= 3 }?.let { shortArray ->
                    val buffer = ByteBuffer.allocateDirect(shortArray.size * 2)
                        .order(ByteOrder.nativeOrder())
                        .asShortBuffer()
                    (buffer.put(shortArray) as Buffer).position(0)
                    // The direct buffer is in native order, two bytes per short, and is rewound to
                    // 0 so readers start at the first index; for example 6 indices give 12 bytes
                    // and an indexCount of 6. With null or fewer than 3 indices, the previous
                    // buffer and count stay.
                    overlay.indexBuffer = buffer
                    overlay.indexCount = shortArray.size
                }
            }
        }
        return Unit
    }
}
