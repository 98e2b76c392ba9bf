// Stand-in for the broadcast SDK's EGL helper under a merged name (the SDK can't be had): built with flags it is the
// EGL core (base: the display, handle: the context); built over a core and an output surface it is that core's
// window surface (base: the core, handle: the EGL surface, window: the output surface). The encoder renderer's loop
// (app.dispatch4.DispatchRunnable kind 15) makes both and releases the core.
package gles

import android.opengl.EGL14
import android.opengl.EGLConfig
import android.opengl.EGLDisplay

class DocumentWriter {
    @JvmField
    var base: Any? = null

    @JvmField
    var handle: Any? = null

    @JvmField
    var window: Any? = null

    private var config: EGLConfig? = null

    constructor(flags: Int) {
        val display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY)
        val version = IntArray(2)
        if (!EGL14.eglInitialize(display, version, 0, version, 1)) throw RuntimeException("unable to initialize EGL14")
        val attributes = intArrayOf(
            EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
            EGL14.EGL_RENDERABLE_TYPE, EGL14.EGL_OPENGL_ES2_BIT, EGL14.EGL_NONE,
        )
        val configs = arrayOfNulls<EGLConfig>(1)
        val count = IntArray(1)
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] <= 0) {
            throw RuntimeException("unable to find an EGL config (flags $flags)")
        }
        config = configs[0]
        val context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, intArrayOf(EGL14.EGL_CONTEXT_CLIENT_VERSION, 2, EGL14.EGL_NONE), 0)
        base = display
        handle = context
    }

    constructor(core: DocumentWriter, surface: Any) {
        base = core
        window = surface
        handle = EGL14.eglCreateWindowSurface(core.base as EGLDisplay, core.config, surface, intArrayOf(EGL14.EGL_NONE), 0)
    }

    /** Destroys the context and lets the display go (a core), as the loop does last. */
    fun release() {
        val display = base as? EGLDisplay ?: return
        EGL14.eglDestroyContext(display, handle as android.opengl.EGLContext)
        EGL14.eglReleaseThread()
        EGL14.eglTerminate(display)
        base = null
        handle = null
    }
}
