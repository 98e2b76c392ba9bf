package gl

import android.opengl.GLES20
import app.render.CommandRenderer

/**
 * Draws a texture over the whole viewport with its [shader] program on the full rectangle: the
 * frame-drawer role of P2's app.ads.callbacks.MultiRoleHandler (kind 25, still out) that the game
 * compositor holds as its shader program. [shader] is null once the program was deleted.
 */
class FrameDrawer(program: TextureProgram) : CommandRenderer {
    var shader: TextureProgram? = program
    private val shape = FrameShape(3)

    override fun drawFrame(textureId: Int, texMatrix: FloatArray) {
        val prog = shader ?: return
        GLES20.glUseProgram(prog.programHandle)
        GLES20.glActiveTexture(GLES20.GL_TEXTURE0)
        GLES20.glBindTexture(prog.textureTarget, textureId)
        // The position matrix is always identity; only the texture matrix comes from the caller.
        GLES20.glUniformMatrix4fv(prog.mvpMatrixLoc, 1, false, GlMatrices.IDENTITY_MATRIX, 0)
        GLES20.glUniformMatrix4fv(prog.texMatrixLoc, 1, false, texMatrix, 0)
        GLES20.glEnableVertexAttribArray(prog.positionLoc)
        GLES20.glVertexAttribPointer(prog.positionLoc, shape.coordsPerVertex, GLES20.GL_FLOAT, false, shape.vertexStride, shape.vertexArray)
        GLES20.glEnableVertexAttribArray(prog.textureCoordLoc)
        GLES20.glVertexAttribPointer(prog.textureCoordLoc, 2, GLES20.GL_FLOAT, false, shape.texCoordStride, shape.texCoordArray)
        if (prog.kernelLoc >= 0) {
            GLES20.glUniform1fv(prog.kernelLoc, 9, prog.kernel, 0)
            GLES20.glUniform2fv(prog.texOffsetLoc, 9, prog.texOffset, 0)
            GLES20.glUniform1f(prog.colorAdjustLoc, 0.0f)
        }
        GLES20.glDrawArrays(GLES20.GL_TRIANGLE_STRIP, 0, shape.vertexCount)
        GLES20.glDisableVertexAttribArray(prog.positionLoc)
        GLES20.glDisableVertexAttribArray(prog.textureCoordLoc)
        GLES20.glBindTexture(prog.textureTarget, 0)
        GLES20.glUseProgram(0)
    }
}
