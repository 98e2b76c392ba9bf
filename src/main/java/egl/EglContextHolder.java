package egl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.view.Surface;

import app.egl.EglHelper;

/**
 * An EGL display, context and window surface. Built over an output {@link Surface} with a GLES
 * {@code version} (2 or 3), it owns what it makes; built with version -1 it wraps a context and
 * surface made elsewhere, and its release only drops them.
 */
public final class EglContextHolder {
    /** EGL_RECORDABLE_ANDROID: the surface can feed a video encoder. */
    private static final int EGL_RECORDABLE_ANDROID = 0x3142;

    public final int version;
    public EGLDisplay display;
    public EGLContext context;
    public EGLConfig config;
    public EGLSurface surface = EGL14.EGL_NO_SURFACE;

    /** Makes a context of GLES {@code version} sharing nothing, and a recordable window surface on {@code output}. */
    public EglContextHolder(int version, Surface output) {
        this.version = version;
        display = EGL14.eglGetDisplay(EGL14.EGL_DEFAULT_DISPLAY);
        if (display == EGL14.EGL_NO_DISPLAY) {
            throw new RuntimeException("unable to get EGL14 display");
        }
        int[] versions = new int[2];
        if (!EGL14.eglInitialize(display, versions, 0, versions, 1)) {
            display = null;
            throw new RuntimeException("unable to initialize EGL14");
        }
        int renderable = version >= 3 ? EGLExt.EGL_OPENGL_ES3_BIT_KHR : EGL14.EGL_OPENGL_ES2_BIT;
        int[] attributes = {
                EGL14.EGL_RED_SIZE, 8, EGL14.EGL_GREEN_SIZE, 8, EGL14.EGL_BLUE_SIZE, 8, EGL14.EGL_ALPHA_SIZE, 8,
                EGL14.EGL_RENDERABLE_TYPE, renderable, EGL_RECORDABLE_ANDROID, 1, EGL14.EGL_NONE
        };
        EGLConfig[] configs = new EGLConfig[1];
        int[] count = new int[1];
        if (!EGL14.eglChooseConfig(display, attributes, 0, configs, 0, 1, count, 0) || count[0] <= 0) {
            throw new RuntimeException("unable to find an RGBA8888 ES" + version + " EGL config");
        }
        config = configs[0];
        int[] contextAttributes = {EGL14.EGL_CONTEXT_CLIENT_VERSION, version, EGL14.EGL_NONE};
        context = EGL14.eglCreateContext(display, config, EGL14.EGL_NO_CONTEXT, contextAttributes, 0);
        EglHelper.checkEglError("eglCreateContext");
        if (context == null || context == EGL14.EGL_NO_CONTEXT) {
            throw new RuntimeException("unable to create an ES" + version + " context");
        }
        surface = EglHelper.createWindowSurface(output, display, config);
    }

    /**
     * Wraps {@code context} of {@code display}, current elsewhere, with its {@code surface} (or none
     * yet); {@code shared} is the context it shares with.
     */
    public EglContextHolder(int version, EGLDisplay display, EGLContext context, EGLContext shared, EGLSurface surface) {
        this.version = version;
        this.display = display;
        this.context = context;
        if (surface != null) {
            this.surface = surface;
        }
    }

    /** Makes the context current on this thread with the surface for drawing and reading. */
    public boolean makeCurrent() {
        return EGL14.eglMakeCurrent(display, surface, surface, context);
    }

    /** Destroys the surface, the context and the display connection this holder made; a wrapper only drops them. */
    public void release() {
        if (display == null) {
            return;
        }
        if (version != -1) {
            if (surface != EGL14.EGL_NO_SURFACE) {
                EGL14.eglDestroySurface(display, surface);
            }
            EGL14.eglMakeCurrent(display, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_SURFACE, EGL14.EGL_NO_CONTEXT);
            EGL14.eglDestroyContext(display, context);
            EGL14.eglReleaseThread();
            EGL14.eglTerminate(display);
        }
        surface = EGL14.EGL_NO_SURFACE;
        context = EGL14.EGL_NO_CONTEXT;
        display = null;
    }
}
