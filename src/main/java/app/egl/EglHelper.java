package app.egl;

import android.opengl.EGL14;
import android.opengl.EGLConfig;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.Surface;

/** Error checks after GL and EGL calls, shader compiling, and window surfaces over an output {@link Surface}. */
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

    /** Compiles a shader of {@code type} (vertex or fragment) from {@code source}; throws with its log when that fails. */
    public static int compileShader(int type, String source) {
        int shader = GLES20.glCreateShader(type);
        checkError("glCreateShader type=" + type);
        GLES20.glShaderSource(shader, source);
        GLES20.glCompileShader(shader);
        int[] status = new int[1];
        GLES20.glGetShaderiv(shader, GLES20.GL_COMPILE_STATUS, status, 0);
        if (status[0] == 0) {
            String log = GLES20.glGetShaderInfoLog(shader);
            GLES20.glDeleteShader(shader);
            throw new RuntimeException("could not compile shader " + type + ": " + log);
        }
        return shader;
    }
}
