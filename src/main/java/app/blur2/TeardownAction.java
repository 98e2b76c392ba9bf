/*
 * Function0 that tears down part of a GameCompositor. Mode 0 stops frame ticks and unbinds and
 * releases the EGL surface holder; any other mode calls releaseResources. Every path returns
 * Unit.INSTANCE.
 */
package app.blur2;

import egl.EglContextHolder;

import android.opengl.EGL14;
import android.opengl.EGLDisplay;
import android.opengl.EGLSurface;

import app.egl.EglHelper;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class TeardownAction implements Function0 {
    public final int mode;
    public final GameCompositor owner;

    public TeardownAction(GameCompositor gameCompositor, int mode) {
        this.mode = mode;
        this.owner = gameCompositor;
    }

    @Override 
    public final Object invoke() {
        GameCompositor gameCompositor = this.owner;
        switch (mode) {
            case 0:
                // Cancels the pending frame tick first, so no tick still queued on this handler
                // runs during teardown.
                gameCompositor.getHandler().removeCallbacks(gameCompositor.getFrameTick());
                EglContextHolder eglContextHolder = gameCompositor.getEglSurface();
                // With no surface holder there is nothing to unbind, so the rendering flag is left
                // unchanged.
                if (eglContextHolder == null) {
                    return Unit.INSTANCE;
                }
                gameCompositor.setRendering(false);
                EGLDisplay eGLDisplay = eglContextHolder.display;
                EGLSurface eGLSurface = EGL14.EGL_NO_SURFACE;
                // Binds no surface and no context to this thread before the holder is released.
                if (!EGL14.eglMakeCurrent(eGLDisplay, eGLSurface, eGLSurface, EGL14.EGL_NO_CONTEXT)) {
                    EglHelper.checkError("eglMakeCurrent");
                    android.support.v4.media.session.b_2.s("v0");
                }
                eglContextHolder.release();
                return Unit.INSTANCE;
            default:
                gameCompositor.releaseResources();
                return Unit.INSTANCE;
        }
    }
}
