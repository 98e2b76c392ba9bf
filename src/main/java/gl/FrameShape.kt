package gl

import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

/**
 * The vertices a frame is drawn on, as a triangle strip with texture coordinates; kind 3 is the
 * full rectangle (-1..1), the one the frame drawers use.
 */
class FrameShape(val kind: Int) {
    val coordsPerVertex = 2
    val vertexStride = coordsPerVertex * 4
    val texCoordStride = 2 * 4
    val vertexArray: FloatBuffer = floatBuffer(FULL_RECTANGLE)
    val texCoordArray: FloatBuffer = floatBuffer(FULL_RECTANGLE_TEX)
    val vertexCount = FULL_RECTANGLE.size / coordsPerVertex

    private companion object {
        val FULL_RECTANGLE = floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f)
        val FULL_RECTANGLE_TEX = floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f)

        fun floatBuffer(values: FloatArray): FloatBuffer =
            ByteBuffer.allocateDirect(values.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
                put(values)
                position(0)
            }
    }
}
