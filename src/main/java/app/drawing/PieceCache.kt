/*
 * Holds the OpenGL ES 2.0 state for drawing banner pieces as textured quads: one shader program,
 * unit-quad buffers, matrices and a texture per piece. The required order on the GL thread is
 * init2(), then begin2() and end() around each frame, with pruneTextures() dropping textures for
 * pieces no longer live and release() freeing everything. begin2() hands out the same
 * GlBannerCanvas each time.
 */
package app.drawing

import android.opengl.GLES20
import android.opengl.Matrix
import gl.IdentityTransform
import java.nio.FloatBuffer
import java.util.IdentityHashMap

class PieceCache {

    /**
     * Identity keys, so two distinct pieces never share a texture; the first element of each array
     * is the GL texture name.
     */
    val textureCache = IdentityHashMap<BannerBitmap, IntArray>()

    var program = 0
    var posAttrib = 0
    var texAttrib = 0
    var mvpUniform = 0
    var alphaUniform = 0
    var textureUniform = 0
    var vertexBuffer: FloatBuffer? = null
    var texCoordBuffer: FloatBuffer? = null

    val projMatrix = FloatArray(16)
    val modelMatrix = FloatArray(16)
    val mvpMatrix = FloatArray(16)

    var viewWidth = 0
    var viewHeight = 0
    var scissorEnabled = false

    val drawer = GlBannerCanvas(this)

    val isReady: Boolean
        get() = program != 0

    fun init2() {
        var glError: Int
        // Empties the GL error queue before setup.
        do {
            glError = GLES20.glGetError()
        } while (glError != 0)

        textureCache.clear()

        // The fragment shader multiplies all four channels by uAlpha, which suits the
        // premultiplied blend set in begin2().
        val p = IdentityTransform.createProgram(
            "uniform mat4 uMVP;\nattribute vec4 aPos;\nattribute vec2 aTex;\nvarying vec2 vTex;\nvoid main(){ gl_Position = uMVP * aPos; vTex = aTex; }\n",
            "precision mediump float;\nvarying vec2 vTex;\nuniform sampler2D sTex;\nuniform float uAlpha;\nvoid main(){ gl_FragColor = texture2D(sTex, vTex) * uAlpha; }\n"
        )
        program = p
        // A zero program leaves isReady false and the quad buffers unset.
        if (p == 0) return

        posAttrib = GLES20.glGetAttribLocation(p, "aPos")
        texAttrib = GLES20.glGetAttribLocation(program, "aTex")
        mvpUniform = GLES20.glGetUniformLocation(program, "uMVP")
        alphaUniform = GLES20.glGetUniformLocation(program, "uAlpha")
        textureUniform = GLES20.glGetUniformLocation(program, "sTex")
        vertexBuffer = IdentityTransform.toFloatBuffer(QUAD_VERTICES)
        texCoordBuffer = IdentityTransform.toFloatBuffer(QUAD_TEX_COORDS)
    }

    fun begin2(width: Int, height: Int): GlBannerCanvas {
        viewWidth = width
        viewHeight = height
        // Top is 0 and bottom is height, so y grows downward as on an android Canvas.
        Matrix.orthoM(projMatrix, 0, 0.0f, width.toFloat(), height.toFloat(), 0.0f, -1.0f, 1.0f)
        GLES20.glUseProgram(program)
        // With no array buffer bound, the attribute pointers below read straight from the client
        // FloatBuffers.
        GLES20.glBindBuffer(GLES20.GL_ARRAY_BUFFER, 0)
        GLES20.glEnable(GLES20.GL_BLEND)
        // The source is treated as premultiplied alpha.
        GLES20.glBlendFunc(GLES20.GL_ONE, GLES20.GL_ONE_MINUS_SRC_ALPHA)

        // Thrown both when init2() was never called and when its program failed, since the buffers
        // are only set after a successful link.
        val vb = vertexBuffer ?: throw IllegalStateException("begin() before init()")
        val tb = texCoordBuffer ?: throw IllegalStateException("begin() before init()")

        // GL reads from the buffer's current position, so it is reset to the start.
        vb.position(0)
        GLES20.glEnableVertexAttribArray(posAttrib)
        GLES20.glVertexAttribPointer(
            posAttrib,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            vb
        )

        tb.position(0)
        GLES20.glEnableVertexAttribArray(texAttrib)
        GLES20.glVertexAttribPointer(
            texAttrib,
            2,
            GLES20.GL_FLOAT,
            false,
            0,
            tb
        )

        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        // The sampler reads texture unit 0.
        GLES20.glUniform1i(textureUniform, 0)
        return drawer
    }

    fun end() {
        // The scissor is disabled only when the flag says it is on; the flag is cleared either
        // way.
        if (scissorEnabled) {
            GLES20.glDisable(GLES20.GL_SCISSOR_TEST)
        }
        scissorEnabled = false
        GLES20.glDisableVertexAttribArray(posAttrib)
        GLES20.glDisableVertexAttribArray(texAttrib)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
        GLES20.glDisable(GLES20.GL_BLEND)

        var error: Int
        // Drains the errors left by this frame.
        do {
            error = GLES20.glGetError()
        } while (error != 0)
    }

    fun release() {
        if (textureCache.isNotEmpty()) {
            val textureIdentifiers = textureCache.values.map { it[0] }.toIntArray()
            // All cached names are deleted in one call; program then goes to 0, so isReady is
            // false.
            GLES20.glDeleteTextures(textureIdentifiers.size, textureIdentifiers, 0)
            textureCache.clear()
        }
        if (program != 0) {
            GLES20.glDeleteProgram(program)
        }
        program = 0
    }

    fun pruneTextures(live: ArrayList<BannerBitmap>) {
        val iterator = textureCache.entries.iterator()
        while (iterator.hasNext()) {
            val entry = iterator.next()
            // Compares by identity against the live list, so a piece equal to but not the same
            // object as a live one still loses its texture.
            val isLive = live.any { it === entry.key }
            if (!isLive) {
                val ids = IntArray(1) { i ->
                    val value = entry.value
                    value[i]
                }
                GLES20.glDeleteTextures(1, ids, 0)
                // Removing through the iterator avoids a concurrent modification error.
                iterator.remove()
            }
        }
    }

    companion object {
        /**
         * A unit square in triangle-strip order: (0,0), (1,0), (0,1), (1,1).
         */
        val QUAD_VERTICES = floatArrayOf(
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f
        )
        /**
         * Texture coordinates equal the vertex positions, so texture row 0 lands at the top of the
         * quad under the y-down projection.
         */
        val QUAD_TEX_COORDS = floatArrayOf(
            0.0f, 0.0f,
            1.0f, 0.0f,
            0.0f, 1.0f,
            1.0f, 1.0f
        )
    }
}
