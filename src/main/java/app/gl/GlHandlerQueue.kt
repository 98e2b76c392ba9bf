package app.gl

import android.opengl.GLES20
import android.opengl.GLSurfaceView
import filter.AdResponseErrorListener
import gl.IdentityTransform
import gpufilter.BaseFilter
import java.util.concurrent.ConcurrentLinkedQueue
import javax.microedition.khronos.egl.EGLConfig
import javax.microedition.khronos.opengles.GL10

/**
 * The GL side of the camera's filter pipeline (app.ads.callbacks.AudioMixerState's kind 14, which
 * app.livestream.frame.LiveCameraPresenter extends): work [post]ed from other threads runs on the GL thread at
 * the start of the next frame, then the [host] overlay draws the frame's texture ([textureId], -1 while there is
 * none) over the whole surface. [externalTexture] marks a texture that someone else created, so the queue does
 * not delete it (app.tasks3.SwitchableRunnable kind 7).
 */
class GlHandlerQueue : GLSurfaceView.Renderer {
    @Volatile var textureId = -1
    @Volatile var externalTexture = false
    var host: AdResponseErrorListener? = null

    /** An effect filter that draws the frame in the host's place (app.livestream.frame.LiveCameraPresenter.attachEffect). */
    var filter: BaseFilter? = null
    private var width = 0
    private var height = 0
    private val pending = ConcurrentLinkedQueue<Runnable>()

    fun post(task: Runnable) {
        pending.add(task)
    }

    /** The host's program is linked once, on the first call with a current context. */
    override fun onSurfaceCreated(gl: GL10?, config: EGLConfig?) {
        GLES20.glClearColor(0f, 0f, 0f, 1f)
        GLES20.glDisable(GLES20.GL_DEPTH_TEST)
        host?.let { if (it.frameProgram == 0) it.setup() }
    }

    override fun onSurfaceChanged(gl: GL10?, width: Int, height: Int) {
        GLES20.glViewport(0, 0, width, height)
        host?.let {
            it.width = width
            it.height = height
        }
        this.width = width
        this.height = height
        filter?.onOutputSizeChanged(width, height)
    }

    override fun onDrawFrame(gl: GL10?) {
        GLES20.glClear(GLES20.GL_COLOR_BUFFER_BIT or GLES20.GL_DEPTH_BUFFER_BIT)
        for (task in generateSequence { pending.poll() }) task.run()
        filter?.let {
            // A filter put on after the surface was sized gets the size with its program.
            if (!it.isInitialized) {
                it.init()
                it.onOutputSizeChanged(width, height)
            }
            if (textureId != -1) it.draw(textureId, CUBE, TEXTURE)
            return
        }
        val overlay = host ?: return
        if (textureId != -1) overlay.draw(textureId, CUBE, TEXTURE)
    }

    companion object {
        private val CUBE = IdentityTransform.toFloatBuffer(floatArrayOf(-1f, -1f, 1f, -1f, -1f, 1f, 1f, 1f))
        private val TEXTURE = IdentityTransform.toFloatBuffer(floatArrayOf(0f, 1f, 1f, 1f, 0f, 0f, 1f, 0f))
    }
}
