/*
 * Turns ML Kit face meshes into a smoothed, normalized point stream for the onMesh callback.
 * processFrame picks the largest face and maps each point to 0..1 in the rotated frame. It then
 * blends each point toward its previous position and derives per-millisecond velocity, and builds
 * the triangle index list once. emitDecayed covers frames with no usable face. Both paths share
 * previousPoints and staleFrameCount: a real face resets the stale count, and running out of stale
 * frames clears the stored points, so the next face starts unsmoothed.
 */
package app.handlers

import com.google.mlkit.vision.facemesh.FaceMesh
import com.google.mlkit.vision.facemesh.FaceMeshDetection
import com.google.mlkit.vision.facemesh.FaceMeshDetectorOptions

import androidx.core.math.MathUtils

import java.util.concurrent.atomic.AtomicBoolean

/**
 * The callback receives interleaved x,y positions and velocities, triangle indices only on their
 * first delivery, a System.nanoTime timestamp, and a flag that is false only for the empty mesh.
 */
class FaceMeshSmoother(
    val onMesh: (posXY: FloatArray, velXY: FloatArray, triIdx: ShortArray?, nanos: Long, focalInRange: Boolean) -> Unit
) {

    val detector = FaceMeshDetection.getClient(
        FaceMeshDetectorOptions.Builder()
            .build()
    )

    val busy = AtomicBoolean(false)
    @Volatile var stopped = false

    var previousPoints: FloatArray? = null
    var lastFrameNanos = 0L
    var triangleIndices: ShortArray? = null
    var indicesUploaded = false
    var staleFrameCount = 0

    @Volatile
    var lastSeenNanos: Long = 0L

    fun processFrame(
        faces: List<FaceMesh>,
        analysisWidth: Int,
        analysisHeight: Int,
        rotationDegrees: Int
    ) {
        if (stopped) return

        // The width times height product is taken in Long so a large box cannot overflow Int; an
        // empty list gives null.
        val face = faces.maxByOrNull {
            it.boundingBox.width().toLong() * it.boundingBox.height().toLong()
        }

        if (face == null) {
            emitDecayed()
            return
        }

        val rawPoints = face.allPoints
        if (rawPoints.isEmpty()) {
            emitDecayed()
            return
        }

        // For 90 or 270 the divisors swap, so a 640x480 analysis frame at 90 divides x by 480 and
        // y by 640.
        val swapDims = rotationDegrees == 90 || rotationDegrees == 270
        val width = if (swapDims) analysisHeight.toFloat() else analysisWidth.toFloat()
        val height = if (swapDims) analysisWidth.toFloat() else analysisHeight.toFloat()

        val newPoints = FloatArray(rawPoints.size * 2)
        var index = 0
        while (index < rawPoints.size) {
            val position = rawPoints[index].position
            val x = MathUtils.clamp(position.x / width, 0f, 1f)
            val y = MathUtils.clamp(position.y / height, 0f, 1f)
            // At 90, a normalized (0.2, 0.7) becomes (0.7, 0.8); any angle other than 90, 180 or
            // 270 keeps the point unchanged.
            val rotated = when (rotationDegrees) {
                90 -> floatArrayOf(y, 1f - x)
                180 -> floatArrayOf(1f - x, 1f - y)
                270 -> floatArrayOf(1f - y, x)
                else -> floatArrayOf(x, y)
            }
            newPoints[index * 2] = rotated[0]
            newPoints[index * 2 + 1] = rotated[1]
            index++
        }

        val now = System.nanoTime()
        val newVelocity = FloatArray(newPoints.size)
        val previous = previousPoints
        // Smoothing needs a previous mesh with the same point count; otherwise positions pass
        // through raw and velocity stays all zero.
        if (previous != null && previous.size == newPoints.size) {
            // The frame gap is clamped to 8..200 ms, so a 500 ms pause counts as 200 and a burst
            // of frames cannot divide by a near-zero gap.
            var deltaMs = ((now - lastFrameNanos).toFloat() / 1_000_000f)
                .coerceIn(8f, 200f)

            index = 0
            while (index < newPoints.size) {
                val dx = newPoints[index] - previous[index]
                val dy = newPoints[index + 1] - previous[index + 1]

                // Larger movement follows the new position more closely; small jitter is damped
                val speed = (kotlin.math.abs(dx) + kotlin.math.abs(dy))
                // Speed 0 gives 0.2, speed 0.004 gives 0.5 * 0.8 + 0.2 = 0.6, and any speed of
                // 0.008 or more gives 1.0, which takes the new position outright.
                val adaptiveAlpha = MathUtils.clamp(speed / 0.008f, 0f, 1f) * 0.8f + 0.2f

                newPoints[index] = previous[index] + dx * adaptiveAlpha
                newPoints[index + 1] = previous[index + 1] + dy * adaptiveAlpha
                // Velocity uses the smoothed step, so a smoothed move of 0.006 over 16 ms is
                // 0.000375 units per ms.
                newVelocity[index] = (newPoints[index] - previous[index]) / deltaMs
                newVelocity[index + 1] = (newPoints[index + 1] - previous[index + 1]) / deltaMs
                index += 2

            }
        }
        // The smoothed points are stored, so the next frame blends against this output rather than
        // the raw detection.
        previousPoints = newPoints
        lastFrameNanos = now
        staleFrameCount = 0

        // The index list is built from the first face only; triangles with fewer than three points
        // are skipped and the array is trimmed to what was written.
        if (triangleIndices == null) {
            val triangles = face.allTriangles
            val indices = ShortArray(triangles.size * 3)
            var writeIndex = 0
            for (triangle in triangles) {
                val pts = triangle.allPoints
                if (pts.size < 3) continue
                indices[writeIndex++] = pts[0].index.toShort()
                indices[writeIndex++] = pts[1].index.toShort()
                indices[writeIndex++] = pts[2].index.toShort()
            }
            triangleIndices = if (writeIndex == indices.size) {
                indices
            } else {
                indices.copyOf(writeIndex)
            }
        }

        // Only the first emission after the indices exist carries them; every later call passes
        // null.
        val indicesToUpload = if (!indicesUploaded) triangleIndices else null
        if (indicesToUpload != null) {
            indicesUploaded = true
        }

        onMesh(newPoints, newVelocity, indicesToUpload, now, true)
    }

    // Repeats the last mesh for up to 15 frames without a face, then reports an empty mesh
    fun emitDecayed() {
        val previous = previousPoints
        // Repeated frames report zero velocity; the count goes back to 0 only when processFrame
        // handles a face.
        if (previous != null && staleFrameCount < 15) {
            staleFrameCount += 1
            val decayedVelocity = FloatArray(previous.size)
            onMesh(previous, decayedVelocity, null, System.nanoTime(), true)
        } else {
            // Clearing the points makes every further call take this branch until a face returns.
            previousPoints = null
            onMesh(EMPTY_FLOATS, EMPTY_FLOATS, null, System.nanoTime(), false)
        }
    }

    companion object {
        /**
         * One zero-length array serves as both positions and velocity for the empty mesh.
         */
        @JvmField
        val EMPTY_FLOATS = FloatArray(0)
    }
}
