/*
 * Wraps one surface operation on a GameCompositor as a no-argument function that returns the
 * operation's result. For a swap it returns false when the compositor has no EGL surface holder or
 * the new surface cannot be made current. It returns true once rendering has restarted. For a
 * start, any throwable first releases the compositor's resources and is then rethrown.
 */
package app.blur2

import android.opengl.EGL14
import android.view.Surface
import app.egl.EglHelper

// Kind 0 swaps the compositor's window surface; any other kind starts the compositor on the surface.
internal class SurfaceAction(
    private val owner: GameCompositor,
    private val surface: Surface?,
    private val kind: Int,
) : () -> Any? {
    override fun invoke(): Any? {
        val compositor = owner
        val handle = surface
        return when (kind) {
            0 -> {
                val egl = compositor.eglSurface
                if (egl == null) false else {
                    if (handle == null) {
                        surface!!
                    } else {
                        // The old window surface is destroyed before a new one is created, and the
                        // field is cleared so a failed create is not mistaken for the old surface.
                        if (egl.surface != EGL14.EGL_NO_SURFACE) {
                            if (!EGL14.eglDestroySurface(egl.display, egl.surface)) {
                                EglHelper.checkError("eglDestroySurface")
                            }
                            egl.surface = EGL14.EGL_NO_SURFACE
                        }
                        egl.surface = EglHelper.createWindowSurface(handle, egl.display, egl.config)
                    }
                    // A new surface counts only if it was created and made current; otherwise
                    // rendering stays as it was.
                    if (egl.surface == EGL14.EGL_NO_SURFACE || !egl.makeCurrent()) {
                        false
                    } else {
                        // The size is updated before the tick is posted, so the first frame after
                        // the swap uses the new dimensions and a frame count of zero.
                        compositor.updateSurfaceSize(egl)
                        compositor.rendering = true
                        compositor.frameCount = 0
                        compositor.handler.post(compositor.frameTick)
                        true
                    }
                }
            }

            else -> try {
                compositor.start(handle!!)
            } catch (throwable: Throwable) {
                // Cleanup happens before rethrowing, so a failed start leaves no partly built
                // resources.
                compositor.releaseResources()
                throw throwable
            }
        }
    }
}
