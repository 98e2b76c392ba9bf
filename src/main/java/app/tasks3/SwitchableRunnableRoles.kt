package app.tasks3

import android.opengl.GLES20
import app.gl.GlHandlerQueue

/**
 * Interim: the kind of app/tasks3/SwitchableRunnable.kt (still to come) that a file in the build posts, with the
 * same body. Kind 7 (app.livestream.frame.LiveCameraPresenter.release, on the GL queue's thread) deletes the
 * queue's texture. When SwitchableRunnable.kt comes in, this file goes.
 */
class SwitchableRunnable(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        val dq = target as GlHandlerQueue
        // Only a texture this queue created is deleted. External textures belong to
        // someone else. The id is reset to -1 anyway, so a second run is a no-op.
        if (!dq.externalTexture && dq.textureId != -1) GLES20.glDeleteTextures(1, intArrayOf(dq.textureId), 0)
        dq.textureId = -1
    }
}
