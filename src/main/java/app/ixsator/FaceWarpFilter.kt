package app.ixsator

import android.opengl.GLES20
import filter.AdResponseErrorListener
import java.nio.FloatBuffer

/**
 * The camera's face reshape: the frame drawn with the face narrowed around its centre, by [level] steps. The face
 * is the box of the face mesh's [points] (texture coordinates, x and y in turn) that the mesh smoother hands on
 * (app.livestream.frame.ShapeStateWriter), moved on by their [velocity] since [startNanos] as WarpOverlay moves its
 * mesh; while the face is not [tracking], the frame is drawn as it is.
 */
class FaceWarpFilter(val level: Int) : AdResponseErrorListener(VERTEX_SHADER, FRAGMENT_SHADER) {
    @Volatile var points: FloatArray? = null
    @Volatile var velocity: FloatArray? = null
    @Volatile var startNanos: Long = 0L
    @Volatile var tracking: Boolean = false

    private var centerLoc = -1
    private var radiusLoc = -1
    private var strengthLoc = -1

    override fun setup() {
        super.setup()
        centerLoc = GLES20.glGetUniformLocation(frameProgram, "uCenter")
        radiusLoc = GLES20.glGetUniformLocation(frameProgram, "uRadius")
        strengthLoc = GLES20.glGetUniformLocation(frameProgram, "uStrength")
    }

    override fun draw(textureId: Int, vertices: FloatBuffer, texCoords: FloatBuffer) {
        if (frameProgram != 0) {
            val box = faceBox()
            GLES20.glUseProgram(frameProgram)
            if (box == null || !visible) {
                GLES20.glUniform1f(strengthLoc, 0f)
            } else {
                GLES20.glUniform2f(centerLoc, (box[0] + box[2]) / 2f, (box[1] + box[3]) / 2f)
                GLES20.glUniform2f(radiusLoc, (box[2] - box[0]) / 2f, (box[3] - box[1]) / 2f)
                GLES20.glUniform1f(strengthLoc, strength(level))
            }
        }
        super.draw(textureId, vertices, texCoords)
    }

    /** The face's box (left, top, right, bottom), or null while no face is tracked. */
    fun faceBox(): FloatArray? {
        val pts = points
        if (!tracking || pts == null || pts.size < 6) return null
        val vel = velocity?.takeIf { it.size == pts.size }
        val elapsedMs = if (startNanos == 0L) 0f else ((System.nanoTime() - startNanos) / 1_000_000f).coerceIn(0f, 90f)
        val box = floatArrayOf(Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE)
        for (i in 0 until pts.size / 2) {
            // Each point moves on with its velocity, capped at 0.09 as WarpOverlay caps its flow.
            val x = pts[i * 2] + ((vel?.get(i * 2) ?: 0f) * elapsedMs * 1.25f).coerceIn(-0.09f, 0.09f)
            val y = pts[i * 2 + 1] + ((vel?.get(i * 2 + 1) ?: 0f) * elapsedMs * 1.25f).coerceIn(-0.09f, 0.09f)
            box[0] = minOf(box[0], x); box[1] = minOf(box[1], y)
            box[2] = maxOf(box[2], x); box[3] = maxOf(box[3], y)
        }
        return if (box[2] - box[0] > 0f && box[3] - box[1] > 0f) box else null
    }

    companion object {
        /** Each level narrows the face's middle by 4% more, up to five levels. */
        @JvmStatic
        fun strength(level: Int): Float = level.coerceIn(0, 5) * 0.04f

        const val VERTEX_SHADER = "attribute vec4 position;\n" +
            "attribute vec4 inputTextureCoordinate;\n" +
            "varying vec2 textureCoordinate;\n" +
            "void main() {\n" +
            "    gl_Position = position;\n" +
            "    textureCoordinate = inputTextureCoordinate.xy;\n" +
            "}"

        /** Inside the face's ellipse each pixel samples further out from the centre line, most at the middle. */
        const val FRAGMENT_SHADER = "precision mediump float;\n" +
            "varying vec2 textureCoordinate;\n" +
            "uniform sampler2D inputImageTexture;\n" +
            "uniform vec2 uCenter;\n" +
            "uniform vec2 uRadius;\n" +
            "uniform float uStrength;\n" +
            "void main() {\n" +
            "    vec2 uv = textureCoordinate;\n" +
            "    if (uStrength > 0.0) {\n" +
            "        float r = length((uv - uCenter) / max(uRadius, vec2(0.0001)));\n" +
            "        if (r < 1.0) uv.x = uCenter.x + (uv.x - uCenter.x) * (1.0 + uStrength * (1.0 - r * r));\n" +
            "    }\n" +
            "    gl_FragColor = texture2D(inputImageTexture, uv);\n" +
            "}"
    }
}
