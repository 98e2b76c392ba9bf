package gl

import android.opengl.GLES20
import shader.GlProgramSource

/**
 * A GL program that draws a texture of [source]'s kind through a position and a texture matrix,
 * with the locations of its attributes and uniforms; built on the thread whose EGL context is current.
 * Its optional 3x3 filter ([kernelLoc], [kernel], [texOffset]) is -1 when the shader has none.
 */
class TextureProgram(source: GlProgramSource) {
    val textureTarget: Int = source.textureTarget

    var programHandle: Int = IdentityTransform.createProgram(VERTEX_SHADER, source.fragmentShader)

    val positionLoc: Int
    val textureCoordLoc: Int
    val mvpMatrixLoc: Int
    val texMatrixLoc: Int
    val kernelLoc: Int
    val texOffsetLoc: Int
    val colorAdjustLoc: Int
    val kernel = FloatArray(9)
    val texOffset = FloatArray(18)

    init {
        if (programHandle == 0) throw RuntimeException("Unable to create program")
        positionLoc = GLES20.glGetAttribLocation(programHandle, "aPosition")
        IdentityTransform.checkLocation(positionLoc, "aPosition")
        textureCoordLoc = GLES20.glGetAttribLocation(programHandle, "aTextureCoord")
        IdentityTransform.checkLocation(textureCoordLoc, "aTextureCoord")
        mvpMatrixLoc = GLES20.glGetUniformLocation(programHandle, "uMVPMatrix")
        IdentityTransform.checkLocation(mvpMatrixLoc, "uMVPMatrix")
        texMatrixLoc = GLES20.glGetUniformLocation(programHandle, "uTexMatrix")
        IdentityTransform.checkLocation(texMatrixLoc, "uTexMatrix")
        kernelLoc = GLES20.glGetUniformLocation(programHandle, "uKernel")
        texOffsetLoc = GLES20.glGetUniformLocation(programHandle, "uTexOffset")
        colorAdjustLoc = GLES20.glGetUniformLocation(programHandle, "uColorAdjust")
    }

    /** Creates a texture of this program's kind (on texture unit 0) and returns its id. */
    fun create(): Int = GlHelper(GLES20.GL_TEXTURE0, textureTarget, null).minLevel

    private companion object {
        const val VERTEX_SHADER = "uniform mat4 uMVPMatrix;\n" +
            "uniform mat4 uTexMatrix;\n" +
            "attribute vec4 aPosition;\n" +
            "attribute vec4 aTextureCoord;\n" +
            "varying vec2 vTextureCoord;\n" +
            "void main() {\n" +
            "    gl_Position = uMVPMatrix * aPosition;\n" +
            "    vTextureCoord = (uTexMatrix * aTextureCoord).xy;\n" +
            "}\n"
    }
}
