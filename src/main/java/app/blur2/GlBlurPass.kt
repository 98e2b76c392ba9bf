/*
 * Draws a blurred, dimmed and saturation-boosted copy of a source texture into framebuffer 0.
 * drawBlur links its shader program on first use and allocates two reduced-size RGBA textures,
 * each with a framebuffer, whenever the frame size changes. It then draws the source through the
 * CommandRenderer into the first texture with a cover transform, ping-pongs two horizontal and
 * vertical blur passes between the textures, and finally draws the result at full frame size with
 * gain and saturation applied. All calls need a current GL context on the calling thread, and
 * release() frees only the textures and framebuffers.
 */
package app.blur2

import android.opengl.GLES20
import android.opengl.Matrix
import app.layout.computeCover
import app.render.CommandRenderer
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

internal class GlBlurPass {
    /** The linked program; release() keeps it, its owner's teardown deletes it. */
    var program = 0
    /**
     * Attribute and uniform locations are looked up once, right after a successful link, and stay
     * -1 until then.
     */
    private var aPosLocation = -1
    private var aUvLocation = -1
    private var texLocation = -1
    private var stepLocation = -1
    private var gainLocation = -1
    private var saturationLocation = -1
    /**
     * Size of the currently allocated textures; release() resets it to zero, which forces drawBlur
     * to reallocate.
     */
    private var texWidth = 0
    private var texHeight = 0
    /**
     * Index 0 receives the source and each vertical pass result, and index 1 receives each
     * horizontal pass result.
     */
    private val framebuffers = IntArray(2)
    private val textures = IntArray(2)
    /**
     * A direct buffer in native byte order is needed because GL reads the client-side vertex array
     * straight from it: 16 floats, 4 bytes each.
     */
    private val vertexBuffer = ByteBuffer.allocateDirect(QUAD_VERTICES.size * 4)
        .order(ByteOrder.nativeOrder())
        .asFloatBuffer()
        .apply {
            put(QUAD_VERTICES)
            position(0)
        }
    /**
     * Scratch matrices reused on every frame; transformMatrix receives the product of texMatrix
     * and coverMatrix.
     */
    private val coverMatrix = FloatArray(16)
    private val transformMatrix = FloatArray(16)

    @Suppress("LongParameterList")
    fun drawBlur(
        screen: CommandRenderer,
        textureId: Int,
        texMatrix: FloatArray,
        cover: FillRect,
        textureWidth: Int,
        textureHeight: Int,
        frameWidth: Int,
        frameHeight: Int,
    ) {
        // On failure below, program stays 0, so the next call tries to compile and link again.
        if (program == 0) {
            val vs = compileShader(GLES20.GL_VERTEX_SHADER, VERTEX_SHADER)
            val fs = compileShader(GLES20.GL_FRAGMENT_SHADER, FRAGMENT_SHADER)
            val newProgram = GLES20.glCreateProgram()
            GLES20.glAttachShader(newProgram, vs)
            GLES20.glAttachShader(newProgram, fs)
            GLES20.glLinkProgram(newProgram)
            // Deleting the shaders after linking only flags them; they stay usable while attached
            // to the program.
            GLES20.glDeleteShader(vs)
            GLES20.glDeleteShader(fs)
            val status = IntArray(1)
            GLES20.glGetProgramiv(newProgram, GLES20.GL_LINK_STATUS, status, 0)
            if (status[0] == 0) {
                val log = GLES20.glGetProgramInfoLog(newProgram)
                GLES20.glDeleteProgram(newProgram)
                error("Blur program link failed: ${log}")
            }
            program = newProgram
            aPosLocation = GLES20.glGetAttribLocation(newProgram, "aPos")
            aUvLocation = GLES20.glGetAttribLocation(newProgram, "aUv")
            texLocation = GLES20.glGetUniformLocation(newProgram, "uTex")
            stepLocation = GLES20.glGetUniformLocation(newProgram, "uStep")
            gainLocation = GLES20.glGetUniformLocation(newProgram, "uGain")
            saturationLocation = GLES20.glGetUniformLocation(newProgram, "uSat")
        }
        // Reduced size is the frame size divided by 8, at least 8: a 1080x1920 frame gives
        // 135x240, and a 40-pixel side gives 5, which is raised to 8.
        val quarterWidth = (frameWidth / BLUR_DOWNSCALE).coerceAtLeast(MIN_BLUR_SIZE)
        val quarterHeight = (frameHeight / BLUR_DOWNSCALE).coerceAtLeast(MIN_BLUR_SIZE)
        // Reallocates when the size changed or nothing is allocated yet; framebuffers[0] is 0
        // after release().
        if (quarterWidth != texWidth || quarterHeight != texHeight || framebuffers[0] == 0) {
            release()
            GLES20.glGenTextures(2, textures, 0)
            GLES20.glGenFramebuffers(2, framebuffers, 0)
            for (index in 0 until 2) {
                GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, textures[index])
                // Passing null data allocates storage without uploading pixels; every pass
                // overwrites the whole texture anyway.
                GLES20.glTexImage2D(
                    GLES20.GL_TEXTURE_2D, 0, GLES20.GL_RGBA, quarterWidth, quarterHeight, 0,
                    GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE, null,
                )
                // Linear filtering lets each shader tap at a fractional offset blend two
                // neighbouring texels, and it smooths the final upscale.
                GLES20.glTexParameteri(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MIN_FILTER,
                    GLES20.GL_LINEAR,
                )
                GLES20.glTexParameteri(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_MAG_FILTER,
                    GLES20.GL_LINEAR,
                )
                // Clamping keeps the blur taps near a border from sampling the opposite edge.
                GLES20.glTexParameteri(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_WRAP_S,
                    GLES20.GL_CLAMP_TO_EDGE,
                )
                GLES20.glTexParameteri(
                    GLES20.GL_TEXTURE_2D,
                    GLES20.GL_TEXTURE_WRAP_T,
                    GLES20.GL_CLAMP_TO_EDGE,
                )
                GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[index])
                GLES20.glFramebufferTexture2D(
                    GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0,
                    GLES20.GL_TEXTURE_2D, textures[index], 0,
                )
                // If this throws, texWidth is still stale while framebuffers[0] is nonzero, so the
                // next call releases these objects and retries.
                val framebufferStatus = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER)
                if (framebufferStatus != GLES20.GL_FRAMEBUFFER_COMPLETE) {
                    error("Blur framebuffer incomplete: 0x${Integer.toHexString(framebufferStatus)}")
                }
            }
            // Unbinding leaves later drawing aimed at the default target rather than these
            // textures.
            GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
            texWidth = quarterWidth
            texHeight = quarterHeight
        }
        // The source is first drawn at reduced size into texture 0, and this downscale already
        // softens it.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0])
        GLES20.glViewport(0, 0, texWidth, texHeight)
        computeCover(cover, textureWidth, textureHeight, coverMatrix)
        // With multiplyMM(result, lhs, rhs) the result is texMatrix times coverMatrix, so the
        // cover transform applies to coordinates before texMatrix.
        Matrix.multiplyMM(transformMatrix, 0, texMatrix, 0, coverMatrix, 0)
        screen.drawFrame(textureId, transformMatrix)
        // The blur program is selected only after drawFrame returns, because the uniforms and
        // attributes set in drawPass belong to it.
        GLES20.glUseProgram(program)
        // Separable blur: horizontal pass into framebuffer 1, vertical pass back into framebuffer 0.
        repeat(2) {
            // Step is in texture coordinates and equals 1.5 texels: for a width of 135 it is about
            // 0.0111. The shader then taps at about 2.08 and 4.85 texels. Repeating the pair of
            // passes twice widens the blur.
            val stepX = BLUR_RADIUS_PX / texWidth
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[1])
            GLES20.glViewport(0, 0, texWidth, texHeight)
            // A gain of 1 and a saturation of 1 leave the blurred colour unchanged apart from
            // clamping to 0..1.
            drawPass(stepX, 0f, early = 1f, late = 1f, texture = textures[0])
            val stepY = BLUR_RADIUS_PX / texHeight
            GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, framebuffers[0])
            GLES20.glViewport(0, 0, texWidth, texHeight)
            drawPass(0f, stepY, early = 1f, late = 1f, texture = textures[1])
        }
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, 0)
        // The final pass returns to framebuffer 0 at full frame size, so linear filtering
        // stretches the small texture over the frame.
        GLES20.glViewport(0, 0, frameWidth, frameHeight)
        // With a zero step all five taps read the same texel, and their weights sum to 1, so the
        // pass is a plain copy. Here early becomes uGain (0.62) and late becomes uSat (1.2). Pure
        // red (1,0,0) has luma 0.299; saturating it gives (1.140, -0.060, -0.060), scaling gives
        // (0.707, -0.037, -0.037), and clamping gives (0.707, 0, 0).
        drawPass(0f, 0f, early = BLUR_EARLY_BRIGHTNESS, late = BLUR_LATE_BRIGHTNESS, texture = textures[0])
        GLES20.glUseProgram(0)
        // Only one pending error flag is checked after the whole sequence, and any error throws.
        val blurError = GLES20.glGetError()
        if (blurError != GLES20.GL_NO_ERROR) {
            error("blur backdrop: GL error 0x${Integer.toHexString(blurError)}")
        }
    }

    /**
     * Draws the full-screen quad with texture on unit 0. The early argument feeds uGain and late
     * feeds uSat.
     */
    private fun drawPass(
        stepX: Float,
        stepY: Float,
        early: Float,
        late: Float,
        texture: Int,
    ) {
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, texture)
        GLES20.glUniform1i(texLocation, 0)
        GLES20.glUniform2f(stepLocation, stepX, stepY)
        GLES20.glUniform1f(gainLocation, early)
        GLES20.glUniform1f(saturationLocation, late)
        // For client-side arrays GL reads from the buffer's current position, so position 0
        // selects x,y and position 2 selects u,v. The 16-byte stride skips one 4-float vertex each
        // time.
        vertexBuffer.position(0)
        GLES20.glVertexAttribPointer(aPosLocation, 2, GLES20.GL_FLOAT, false, 16, vertexBuffer)
        GLES20.glEnableVertexAttribArray(aPosLocation)
        vertexBuffer.position(2)
        GLES20.glVertexAttribPointer(aUvLocation, 2, GLES20.GL_FLOAT, false, 16, vertexBuffer)
        GLES20.glEnableVertexAttribArray(aUvLocation)
        // Four strip vertices cover clip space from -1 to 1 and map UVs from 0 to 1, so every
        // pixel of the viewport is written.
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        // Attribute arrays and the texture binding are reset so the next drawer does not inherit
        // them.
        GLES20.glDisableVertexAttribArray(aPosLocation)
        GLES20.glDisableVertexAttribArray(aUvLocation)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, 0)
    }

    fun release() {
        // The zero checks skip deletion when nothing was generated; zeroing the ids and the size
        // afterwards makes the next drawBlur allocate again.
        if (framebuffers[0] != 0) GLES20.glDeleteFramebuffers(2, framebuffers, 0)
        if (textures[0] != 0) GLES20.glDeleteTextures(2, textures, 0)
        framebuffers.fill(0)
        textures.fill(0)
        texWidth = 0
        texHeight = 0
    }

    private companion object {
        const val BLUR_DOWNSCALE = 8
        const val MIN_BLUR_SIZE = 8
        const val BLUR_RADIUS_PX = 1.5f
        const val BLUR_EARLY_BRIGHTNESS = 0.62f
        const val BLUR_LATE_BRIGHTNESS = 1.2f

        /**
         * Each vertex is x, y in clip space followed by u, v.
         */
        val QUAD_VERTICES = floatArrayOf(
            -1f, -1f, 0f, 0f,
            1f, -1f, 1f, 0f,
            -1f, 1f, 0f, 1f,
            1f, 1f, 1f, 1f,
        )

        const val VERTEX_SHADER = """
attribute vec2 aPos;
attribute vec2 aUv;
varying vec2 vUv;
void main() {
  gl_Position = vec4(aPos, 0.0, 1.0);
  vUv = aUv;
}
"""

        /**
         * A five-tap Gaussian that relies on linear sampling: the centre weight 0.227 plus two
         * pairs (0.316 and 0.070) sums to 1. uSat blends from gray luma (0) to the original colour
         * (1) and past it for values above 1, then uGain scales the result.
         */
        const val FRAGMENT_SHADER = """
precision mediump float;
uniform sampler2D uTex;
uniform vec2 uStep;
uniform float uGain;
uniform float uSat;
varying vec2 vUv;
void main() {
  vec2 o1 = uStep * 1.3846153846;
  vec2 o2 = uStep * 3.2307692308;
  vec3 c = texture2D(uTex, vUv).rgb * 0.2270270270;
  c += (texture2D(uTex, vUv + o1).rgb + texture2D(uTex, vUv - o1).rgb) * 0.3162162162;
  c += (texture2D(uTex, vUv + o2).rgb + texture2D(uTex, vUv - o2).rgb) * 0.0702702703;
  float l = dot(c, vec3(0.299, 0.587, 0.114));
  c = mix(vec3(l), c, uSat);
  gl_FragColor = vec4(clamp(c * uGain, 0.0, 1.0), 1.0);
}
"""

        /**
         * On a compile failure the shader is deleted and an IllegalStateException carries the info
         * log.
         */
        fun compileShader(type: Int, source: String): Int {
            val shader = GLES20.glCreateShader(type)
            GLES20.glShaderSource(shader, source)
            GLES20.glCompileShader(shader)
            val compileStatus = IntArray(1)
            GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, compileStatus, 0)
            if (compileStatus[0] == 0) {
                val log = GLES20.glGetShaderInfoLog(shader)
                GLES20.glDeleteShader(shader)
                error("Blur shader compile failed: ${log}")
            }
            return shader
        }
    }
}
