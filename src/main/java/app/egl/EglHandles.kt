package app.egl

import android.opengl.EGL14
import android.opengl.EGLContext
import android.opengl.EGLDisplay
import android.opengl.EGLSurface

/** An EGL display as app.consent.UserConsentStore's EGL role holds it. */
class EglDisplayHandle(@JvmField val handle: EGLDisplay)

/** An EGL context as app.consent.UserConsentStore's EGL role holds it. */
class EglContextHandle(@JvmField val handle: EGLContext)

/** An EGL surface (the empty one unbinds the context). */
class EglSurfaceHandle(@JvmField val handle: EGLSurface)

/** The empty handles: no display, no surface, no context. */
object EglHandles {
    @JvmField val NO_DISPLAY = EglDisplayHandle(EGL14.EGL_NO_DISPLAY)
    @JvmField val NO_SURFACE = EglSurfaceHandle(EGL14.EGL_NO_SURFACE)
    @JvmField val NO_CONTEXT = EglContextHandle(EGL14.EGL_NO_CONTEXT)
}
