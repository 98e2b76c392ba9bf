/*
 * Draws each input frame as one full-screen quad through a GLSL program that maps it onto the
 * RenderSpec's output size. g must run first: it records the input size, builds the program once
 * and looks up its locations, which h then fills per frame from the spec and the presentation
 * time. In crop mode the frame covers the output and can be panned sideways; otherwise it is
 * fitted inside and the uncovered area shows a darkened blur. release deletes the program and
 * resets it to 0, so a later g rebuilds it.
 */
package ads

import android.opengl.GLES20
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.nio.FloatBuffer

// Renders a clip at the spec's output size, either cropped or fitted over a blurred background, with an
// optional timed zoom and a thin progress bar.
class ShortsGlRenderer(isOes: Boolean, private val spec: RenderSpec) : q5.b_2(isOes, 1)
{
    var program = 0; private set
    var positionLoc = -1; private set
    var texCoordLoc = -1; private set
    var textureLoc = -1; private set
    var inSizeLoc = -1; private set
    var outSizeLoc = -1; private set
    var modeLoc = -1; private set
    var panLoc = -1; private set
    var zoomLoc = -1; private set
    var progressLoc = -1; private set
    /**
     * Hold the input size from the last g call; h sends it as uInSize so the shader can compare
     * input and output aspect ratios.
     */
    var viewWidth = 1; private set
    var viewHeight = 1; private set

    /**
     * Two triangles as a strip spanning clip space from -1 to 1; texCoords pairs each vertex with
     * the matching texture corner, so the texture fills the quad unflipped.
     */
    private val quadVertices = toFloatBuffer(floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f))
    private val texCoords = toFloatBuffer(floatArrayOf(0f, 0f, 1f, 0f, 0f, 1f, 1f, 1f))

    /**
     * The returned output size ignores the input size: it is always outWidth x outHeight,
     * 1080x1920 by default.
     */
    override fun g(inputWidth: Int, inputHeight: Int): androidx.media3.common.util.Size {
        viewWidth = inputWidth
        viewHeight = inputHeight
        if (program == 0) {
            val vs = GLES20.glCreateShader(GLES20.GL_VERTEX_SHADER)
            GLES20.glShaderSource(vs, VERTEX_SHADER)
            GLES20.glCompileShader(vs)
            val fs = GLES20.glCreateShader(GLES20.GL_FRAGMENT_SHADER)
            GLES20.glShaderSource(fs, FRAGMENT_SHADER)
            GLES20.glCompileShader(fs)
            program = GLES20.glCreateProgram()
            GLES20.glAttachShader(program, vs)
            GLES20.glAttachShader(program, fs)
            GLES20.glLinkProgram(program)
            GLES20.glDeleteShader(vs)
            GLES20.glDeleteShader(fs)
            positionLoc = GLES20.glGetAttribLocation(program, "aPosition")
            texCoordLoc = GLES20.glGetAttribLocation(program, "aTexCoord")
            textureLoc = GLES20.glGetUniformLocation(program, "uTex")
            inSizeLoc = GLES20.glGetUniformLocation(program, "uInSize")
            outSizeLoc = GLES20.glGetUniformLocation(program, "uOutSize")
            modeLoc = GLES20.glGetUniformLocation(program, "uMode")
            panLoc = GLES20.glGetUniformLocation(program, "uPan")
            zoomLoc = GLES20.glGetUniformLocation(program, "uZoom")
            progressLoc = GLES20.glGetUniformLocation(program, "uProgress")
        }
        return androidx.media3.common.util.Size(spec.outWidth, spec.outHeight)
    }

    // The zoom ramps up for 180 ms from zoomAtUs, holds for 1.2 s, then ramps down over 400 ms.
    override fun h(inputTexId: Int, presentationTimeUs: Long) {
        GLES20.glUseProgram(program)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(GLES20.GL_TEXTURE_2D, inputTexId)
        GLES20.glUniform1i(textureLoc, 0)
        GLES20.glUniform2f(inSizeLoc, viewWidth.toFloat(), viewHeight.toFloat())
        GLES20.glUniform2f(outSizeLoc, spec.outWidth.toFloat(), spec.outHeight.toFloat())
        // Any layout other than CROP takes the fitted path with the blurred background.
        GLES20.glUniform1i(modeLoc, if (spec.layout == FitMode.CROP) 1 else 0)
        // In coverUv the pan shifts the crop window by pan times half the unused width, so -1 or 1
        // puts it flush with the left or right edge; it only matters when the input is wider than
        // the output.
        GLES20.glUniform1f(panLoc, spec.panX.coerceIn(-1f, 1f))
        val zoomAt = spec.zoomAtUs
        val zoom = if (zoomAt == null) {
            1f
        } else {
            // Example with zoomAtUs 1_000_000: at 1_090_000 rel is 90_000, t and s are 0.5 and
            // zoom is 1.175; from 1_180_000 to 2_380_000 zoom is 1.35; at 2_580_000 t is 0.5
            // again; from 2_780_000 on zoom is 1.
            val rel = presentationTimeUs - zoomAt
            val t = when {
                rel < 0L -> 0f
                rel < ZOOM_HOLD_AT_US -> rel.toFloat() / ZOOM_HOLD_AT_US
                rel < ZOOM_HOLD_AT_US + ZOOM_HOLD_US -> 1f
                rel < ZOOM_HOLD_AT_US + ZOOM_HOLD_US + ZOOM_RELEASE_US ->
                    1f - (rel - ZOOM_HOLD_AT_US - ZOOM_HOLD_US).toFloat() / ZOOM_RELEASE_US
                else -> 0f
            }
            // Smoothstep easing of the ramp.
            val s = t * t * (3f - 2f * t)
            // The shader divides the coordinates' offset from the center by this value, so 1.35
            // shows the central 1/1.35, about 74%, of the frame.
            1f + s * (ZOOM_PEAK - 1f)
        }
        GLES20.glUniform1f(zoomLoc, zoom)
        val recordingUs = spec.clipDurationUs
        // -1 tells the shader to draw no bar; otherwise 3 s into a 12 s clip gives 0.25. A zero or
        // negative duration also disables the bar.
        val progress = if (spec.showProgress && recordingUs > 0) {
            (presentationTimeUs.toFloat() / recordingUs).coerceIn(0f, 1f)
        } else {
            -1f
        }
        GLES20.glUniform1f(progressLoc, progress)
        // Positions are reset before each use because glVertexAttribPointer reads from the
        // buffer's current position.
        quadVertices.position(0)
        GLES20.glEnableVertexAttribArray(positionLoc)
        GLES20.glVertexAttribPointer(positionLoc, 2, GLES20.GL_FLOAT, false, 0, quadVertices)
        texCoords.position(0)
        GLES20.glEnableVertexAttribArray(texCoordLoc)
        GLES20.glVertexAttribPointer(texCoordLoc, 2, GLES20.GL_FLOAT, false, 0, texCoords)
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, 4)
        GLES20.glDisableVertexAttribArray(positionLoc)
        GLES20.glDisableVertexAttribArray(texCoordLoc)
    }

    override fun release() {
        super.release()
        if (program != 0) {
            GLES20.glDeleteProgram(program)
            program = 0
        }
    }

    /**
     * GL reads client-side arrays from native memory, so the buffer is direct, in native byte
     * order, at 4 bytes per float.
     */
    private fun toFloatBuffer(data: FloatArray): FloatBuffer =
        ByteBuffer.allocateDirect(data.size * 4).order(ByteOrder.nativeOrder()).asFloatBuffer().apply {
            put(data)
            position(0)
        }

    private companion object {
        private const val ZOOM_PEAK = 1.35f

        private const val ZOOM_HOLD_AT_US = 180_000L
        private const val ZOOM_HOLD_US = 1_200_000L
        private const val ZOOM_RELEASE_US = 400_000L

        private const val VERTEX_SHADER =
            "\nattribute vec4 aPosition;\nattribute vec2 aTexCoord;\nvarying vec2 vTexCoord;\nvoid main() {\n    gl_Position = aPosition;\n    vTexCoord = aTexCoord;\n}\n"

        /**
         * Coordinates are zoomed about the center, then mapped by coverUv in mode 1 or by fitUv
         * otherwise; fitted samples outside 0..1 average 24 taps on a golden-angle disc of radius
         * 0.045, rotated per pixel, darkened to 55%. Rows with texture y below 0.0042, about 8 px
         * of 1920, become the bar: orange up to uProgress, lightened 25% toward white beyond.
         */
        private const val FRAGMENT_SHADER =
            "\nprecision highp float;\nuniform sampler2D uTex;\nuniform vec2 uInSize;\nuniform vec2 uOutSize;\nuniform int uMode;\nuniform float uPan;\nuniform float uZoom;\nuniform float uProgress;\nvarying vec2 vTexCoord;\n\nconst float GOLDEN_ANGLE = 2.39996323;\nconst int BLUR_TAPS = 24;\n\nvec2 coverUv(vec2 uv, float inAr, float outAr, float pan) {\n    if (inAr > outAr) {\n        float w = outAr / inAr;\n        return vec2(0.5 + (uv.x - 0.5) * w + pan * (1.0 - w) * 0.5, uv.y);\n    }\n    float h = inAr / outAr;\n    return vec2(uv.x, 0.5 + (uv.y - 0.5) * h);\n}\n\nvec2 fitUv(vec2 uv, float inAr, float outAr) {\n    if (inAr > outAr) {\n        float h = outAr / inAr;\n        return vec2(uv.x, (uv.y - 0.5) / h + 0.5);\n    }\n    float w = inAr / outAr;\n    return vec2((uv.x - 0.5) / w + 0.5, uv.y);\n}\n\nfloat hash(vec2 p) {\n    return fract(sin(dot(p, vec2(12.9898, 78.233))) * 43758.5453);\n}\n\nvoid main() {\n    float inAr = uInSize.x / uInSize.y;\n    float outAr = uOutSize.x / uOutSize.y;\n    vec2 uv = (vTexCoord - 0.5) / uZoom + 0.5;\n    vec4 color;\n\n    if (uMode == 1) {\n        color = texture2D(uTex, clamp(coverUv(uv, inAr, outAr, uPan), 0.0, 1.0));\n    } else {\n        vec2 fit = fitUv(uv, inAr, outAr);\n        if (fit.x >= 0.0 && fit.x <= 1.0 && fit.y >= 0.0 && fit.y <= 1.0) {\n            color = texture2D(uTex, fit);\n        } else {\n            // Blurred cover background: jittered golden-angle disc so the taps read as blur, not dots.\n            vec2 base = coverUv(uv, inAr, outAr, 0.0);\n            float rot = hash(gl_FragCoord.xy) * 6.2831853;\n            vec3 acc = vec3(0.0);\n            for (int i = 0; i < BLUR_TAPS; i++) {\n                float fi = float(i);\n                float r = sqrt((fi + 0.5) / float(BLUR_TAPS)) * 0.045;\n                float a = fi * GOLDEN_ANGLE + rot;\n                acc += texture2D(uTex, clamp(base + vec2(cos(a), sin(a) * outAr) * r, 0.0, 1.0)).rgb;\n            }\n            color = vec4(acc / float(BLUR_TAPS) * 0.55, 1.0);\n        }\n    }\n\n    if (uProgress >= 0.0 && vTexCoord.y < 0.0042) {\n        color = vTexCoord.x <= uProgress ? vec4(1.0, 0.4, 0.0, 1.0) : mix(color, vec4(1.0), 0.25);\n    }\n    gl_FragColor = color;\n}\n"
    }
}
