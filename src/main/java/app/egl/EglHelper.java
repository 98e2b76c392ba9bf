package app.egl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.Surface;

/** Error checks after GL and EGL calls, and window surfaces over an output {@link Surface}. */
public final class EglHelper {
    private EglHelper() {
    }

    /** Throws when the last GL call of {@code op} left an error. */
    public static void checkError(String op) {
        int error = GLES20.glGetError();
        if (error != GLES20.GL_NO_ERROR) {
            throw new RuntimeException(op + ": glError 0x" + Integer.toHexString(error));
        }
    }

    /** Throws when the last EGL call of {@code op} left an error. */
    public static void checkEglError(String op) {
        int error = EGL14.eglGetError();
        if (error != EGL14.EGL_SUCCESS) {
            throw new RuntimeException(op + ": EGL error 0x" + Integer.toHexString(error));
        }
    }

    /** A window surface of {@code display} drawing into {@code output}. */
    public static EGLSurface createWindowSurface(Surface output, EGLDisplay display, EGLConfig config) {
        int[] attributes = {EGL14.EGL_NONE};
        EGLSurface surface = EGL14.eglCreateWindowSurface(display, config, output, attributes, 0);
        checkEglError("eglCreateWindowSurface");
        if (surface == null) {
            throw new RuntimeException("surface was null");
        }
        return surface;
    }
}
