// Stand-in for the broadcast SDK's renderer of the camera frames onto the encoder's surface (a GL thread; message 2
// on its handler releases it). Nothing is rendered: no thread is started, so its handler stays null. Its render
// loop (app.dispatch4.DispatchRunnable kind 15) reads and sets the state below: the output surface, the EGL core
// and window surface, the frame texture and program, the filters and encoders sharing its context, and its status.
package app.livestream.frame;

import android.graphics.SurfaceTexture;
import android.opengl.EGLContext;
import android.os.Handler;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

import app.ads.callbacks.MultiRoleHandler;
import egl.EglContextHolder;
import gles.DocumentWriter;
import shader.GlProgramSource;

public class EncoderSurfaceRenderer implements SurfaceTexture.OnFrameAvailableListener {
    public Handler handler;
    public Surface outputSurface;
    public GlProgramSource programSource;
    public DocumentWriter eglCore;
    public DocumentWriter eglSurface;
    public MultiRoleHandler programHandler;
    public int textureId = -1;
    public SurfaceTexture surfaceTexture;
    public EglContextHolder contextHolder;
    public final List<Filter> filters = new ArrayList<>();
    public Object filterConfig;
    public final List<Encoder> encoders = new ArrayList<>();
    public boolean prepared;
    public boolean running;
    public final Status status = new Status();
    /** Frames the camera's texture said were ready. */
    public int framesAvailable;

    @Override
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        framesAvailable++;
    }

    /** Drops what the frames were drawn with (nothing is held here). */
    public void releaseResources() {
        prepared = false;
    }

    /** A filter of the frames, set up on the renderer's GL context. */
    public interface Filter {
        void setConfig(Object config);

        void onContextCreated(EglContextHolder holder);

        void release();
    }

    /** An encoder that draws the frames through the renderer's shared context, on its own thread. */
    public static class Encoder {
        public final Object startLock = new Object();
        public final Object stopLock = new Object();
        public boolean starting;
        public boolean running;
        public Handler handler;
        public EGLContext sharedContext;

        public void prepare() {
        }
    }

    /** The renderer's state (0 stopped, 3 running) and its last error, as its owner reads them. */
    public static class Status {
        public int state;
        public Exception error;

        public void postState(int state) {
            this.state = state;
        }

        public void postError(Exception error) {
            this.error = error;
        }
    }
}
