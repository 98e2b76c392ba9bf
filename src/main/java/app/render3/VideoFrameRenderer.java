/*
 * Runs a dedicated render thread that owns an EGL context and draws each camera frame through
 * offscreen passes to the main surface, then optionally onto a second surface built from that
 * context. startRendering starts the thread and blocks until run has built the camera texture, the
 * first filter and the FXAA programs. After that, onFrameAvailable flags new frames under
 * frameLock, and the loop checks that flag at least every waitMillis. attachSurface and
 * releaseSurface swap the second surface under the same lock, and stopRendering interrupts the
 * thread so run releases EGL and the pipeline on its way out.
 */
package app.render3;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.EGLDisplay;
import android.opengl.EGLExt;
import android.opengl.EGLSurface;
import android.opengl.GLES20;
import android.view.Surface;

import com.dalnetix.lily.live.activities.videofile.VideoFileLiveActivity;
import com.moloco.sdk.internal.publisher.h0_2;
import com.moloco.sdk.internal.publisher.z_2;

import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.Semaphore;

import app.ads.callbacks.AudioMixerState;

import glfilters.TextureFilter;

import glrender.ActivityCameraLiveBinding;
import glrender.AdResponseLogSupplier;
import glrender.Framebuffers;

import shaders.ShaderResources;

/**
 * This class renders the images received from the camera off-screen and to the attached surfaces.
 */

public final class VideoFrameRenderer
        implements Runnable, SurfaceTexture.OnFrameAvailableListener{

    public final Context context;
    public int frameWidth;
    public int frameHeight;
    public final int waitMillis;
    public Thread renderThread = null;
    /**
     * Set by onFrameAvailable and cleared by the loop, both under frameLock. Several frames that
     * arrive between checks collapse into one draw, because updateTexImage latches only the newest
     * image.
     */
    public boolean frameAvailable = false;
    public boolean running = true;
    public boolean paused = false;
    /**
     * Created by run on the render thread and read by attachSurface, so it is null until
     * startRendering has returned.
     */
    public egl.AuthServiceConfiguration eglCore = null;
    public egl.AuthServiceConfiguration eglCoreSecondary = null;
    /**
     * Must be assigned before startRendering, because run reads its camera, filter and FXAA
     * renderers at once.
     */
    public AudioMixerState pipeline = null;
    /**
     * Starts with no permits; run releases exactly one at the end of its GL setup.
     */
    public final Semaphore frameSemaphore = new Semaphore(0);
    public final LinkedBlockingQueue pendingTasks = new LinkedBlockingQueue<>();
    public final Object frameLock = new Object();

    public VideoFrameRenderer(VideoFileLiveActivity context) {
        // Poll interval in milliseconds: even without a notify, the loop rechecks frameAvailable
        // and pendingTasks at least this often.
        waitMillis = 10;
        this.context = context;
    }

    /** Attach a new Surface that shares the OpenGL context of the main renderer. */
    public final void attachSurface(Surface surface) {
        // Holding frameLock keeps the render loop from drawing into the secondary surface while it
        // is being replaced.
        synchronized (frameLock) {
            egl.AuthServiceConfiguration shared = eglCore;
            egl.AuthServiceConfiguration newEglCore ;
            newEglCore = new egl.AuthServiceConfiguration(13);
            newEglCore.eglContext = null;
            newEglCore.sharedContext = null;
            newEglCore.eglSurface = null;
            newEglCore.eglDisplay = null;
            newEglCore.surface = surface;
            // Takes the main core's context as the share source, so eglCore must already exist;
            // calling this before startRendering returns fails on null.
            newEglCore.sharedContext = (EGLContext) shared.eglContext;
            newEglCore.init();
            // Any previous secondary surface is released before being replaced.
            if (eglCoreSecondary != null) {
                eglCoreSecondary.release();
            }
            eglCoreSecondary = newEglCore;
        }
    }

    /** Detach the secondary surface. */
    public final void releaseSurface() {
        synchronized (frameLock) {
            if (eglCoreSecondary != null) {
                eglCoreSecondary.release();
                eglCoreSecondary = null;
            }
        }
    }

    public final void startRendering() {
        renderThread = new Thread(this);
        running = true;
        renderThread.start();
        // Blocks until run has finished GL setup, so on return eglCore and the camera
        // SurfaceTexture exist.
        frameSemaphore.acquireUninterruptibly();
    }

    public final void stopRendering() {
        if (renderThread != null) {
            // The interrupt, not the running flag, is what ends the loop: frameLock.wait throws
            // InterruptedException, and run then releases EGL and the pipeline in finally.
            renderThread.interrupt();
            try {
                renderThread.join(1000);
            } catch (InterruptedException e) {
                renderThread.interrupt();
            }
            renderThread = null;
        }
        running = false;
    }

    @Override
    public final void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (frameLock) {
            frameAvailable = true;
            // Wakes the loop before its timeout, so a new frame is drawn without waiting out the
            // poll interval.
            frameLock.notifyAll();
        }
    }

    @Override
    public final void run() {
        AudioMixerState p;
        // Builds the main EGL core on this thread and makes it current, because every GL call
        // below and in the loop must run on the thread that owns the context.
        egl.AuthServiceConfiguration core = new egl.AuthServiceConfiguration(13);
        core.eglContext = null;
        core.sharedContext = null;
        core.eglSurface = null;
        core.eglDisplay = null;
        core.init();
        eglCore = core;
        core.makeCurrent();
        p = pipeline;
        // Width and height are read once here to size textures and framebuffers; later changes to
        // frameWidth and frameHeight affect only the per-frame drawToScreen calls.
        int width = frameWidth;
        int height = frameHeight;
        AdResponseLogSupplier fxaa = (AdResponseLogSupplier) p.fxaaRenderer;
        Context context = this.context;
        ArrayList filters = (ArrayList) p.filters;
        p.context = context;

        // Camera input: external texture rendered into its own framebuffer.
        ActivityCameraLiveBinding camera = (ActivityCameraLiveBinding) p.cameraRenderer;
        // These vertices are copied into a direct native-order float buffer at 4 bytes per float,
        // so 20 floats take 80 bytes, and it is rewound to 0 so GL reads from the first vertex.
        float[] vertices = camera.vertices;
        ((Buffer) (camera.vertexBuffer = ByteBuffer.allocateDirect(vertices.length * 4)
                .order(ByteOrder.nativeOrder()).asFloatBuffer()).put(vertices)).position(0);
        int[] textures = camera.textures;
        camera.width = width;
        camera.height = height;
        int orientation = context.getResources().getConfiguration().orientation;
        h0_2.v("initGl start");
        int simpleVertex = ShaderResources.simple_vertex;
        // Compiles the shared simple vertex shader with the camera fragment shader, then looks up
        // the attribute and uniform handles that the draw calls use.
        camera.program = h0_2.C(h0_2.M(simpleVertex, context), h0_2.M(ShaderResources.camera_fragment, context));
        camera.positionHandle = GLES20.glGetAttribLocation(camera.program, "aPosition");
        camera.textureCoordHandle = GLES20.glGetAttribLocation(camera.program, "aTextureCoord");
        camera.mvpMatrixHandle = GLES20.glGetUniformLocation(camera.program, "uMVPMatrix");
        camera.stMatrixHandle = GLES20.glGetUniformLocation(camera.program, "uSTMatrix");
        camera.stMatrixHandle = GLES20.glGetUniformLocation(camera.program, "uSTMatrix");
        camera.onFlipHandle = GLES20.glGetUniformLocation(camera.program, "uOnFlip");
        GLES20.glGenTextures(1, textures, 0);
        GLES20.glActiveTexture(33984);
        GLES20.glBindTexture(36197, textures[0]);
        GLES20.glTexParameterf(36197, 10241, 9729.0F);
        GLES20.glTexParameterf(36197, 10240, 9729.0F);
        GLES20.glTexParameteri(36197, 10242, 33071);
        GLES20.glTexParameteri(36197, 10243, 33071);
        (camera.surfaceTexture = new SurfaceTexture(textures[0])).setDefaultBufferSize(width, height);
        camera.surface = new Surface(camera.surfaceTexture);
        z_2 cameraFramebuffer = camera.framebuffer;
        // Gives the camera pass its own framebuffer at the same size; the first entry of its e
        // array becomes the first filter's input below.
        Framebuffers.create(width, height, (int[]) cameraFramebuffer.c, (int[]) cameraFramebuffer.d,
                (int[]) cameraFramebuffer.e);
        h0_2.v("initGl end");

        // First filter reads the camera framebuffer texture.
        int cameraTexture = ((int[]) camera.framebuffer.e)[0];
        ((TextureFilter) filters.get(0)).inputTexture = cameraTexture;
        TextureFilter filter = (TextureFilter) filters.get(0);
        filter.width = width;
        filter.height = height;
        h0_2.v("initGl start");
        // Only the first filter is set up here, with the simple fragment shader. It renders into
        // its own framebuffer, which the FXAA pass then reads.
        filter.program = h0_2.C(h0_2.M(simpleVertex, context), h0_2.M(ShaderResources.simple_fragment, context));
        filter.positionHandle = GLES20.glGetAttribLocation(filter.program, "aPosition");
        filter.textureCoordHandle = GLES20.glGetAttribLocation(filter.program, "aTextureCoord");
        filter.mvpMatrixHandle = GLES20.glGetUniformLocation(filter.program, "uMVPMatrix");
        filter.stMatrixHandle = GLES20.glGetUniformLocation(filter.program, "uSTMatrix");
        filter.samplerHandle = GLES20.glGetUniformLocation(filter.program, "uSampler");
        h0_2.v("initGl end");
        TextureFilter firstFilter = (TextureFilter) filters.get(0);
        int filterWidth = firstFilter.width;
        int filterHeight = firstFilter.height;
        z_2 filterFramebuffer = firstFilter.framebuffer;
        Framebuffers.create(filterWidth, filterHeight, (int[]) filterFramebuffer.c, (int[]) filterFramebuffer.d,
                (int[]) filterFramebuffer.e);

        // FXAA pass reads the first filter's framebuffer texture.
        fxaa.inputTexture = ((int[]) ((TextureFilter) filters.get(0)).framebuffer.e)[0];
        h0_2.v("initGl start");
        fxaa.program = h0_2.C(h0_2.M(simpleVertex, context), h0_2.M(ShaderResources.fxaa, context));
        fxaa.positionHandle = GLES20.glGetAttribLocation(fxaa.program, "aPosition");
        fxaa.textureCoordHandle = GLES20.glGetAttribLocation(fxaa.program, "aTextureCoord");
        fxaa.mvpMatrixHandle = GLES20.glGetUniformLocation(fxaa.program, "uMVPMatrix");
        fxaa.stMatrixHandle = GLES20.glGetUniformLocation(fxaa.program, "uSTMatrix");
        fxaa.samplerHandle = GLES20.glGetUniformLocation(fxaa.program, "uSampler");
        fxaa.resolutionHandle = GLES20.glGetUniformLocation(fxaa.program, "uResolution");
        fxaa.aaEnabledHandle = GLES20.glGetUniformLocation(fxaa.program, "uAAEnabled");
        fxaa.onFlipHandle = GLES20.glGetUniformLocation(fxaa.program, "uOnFlip");
        h0_2.v("initGl end");

        ((ActivityCameraLiveBinding) pipeline.cameraRenderer).surfaceTexture.setOnFrameAvailableListener(this);
        // Released only after the listener is set, so startRendering returns with frame
        // notifications already routed to this renderer.
        frameSemaphore.release();

        try {
            while (running) {
                synchronized (frameLock) {
                    // Waits with frameLock released and wakes on notifyAll, on timeout, or with
                    // InterruptedException when stopRendering interrupts the thread.
                    frameLock.wait(waitMillis);
                    if (frameAvailable) {
                        frameAvailable = false;
                        // Rebinds the main context on every frame, because the secondary draw
                        // below leaves its own context current.
                        eglCore.makeCurrent();
                        ((ActivityCameraLiveBinding) pipeline.cameraRenderer).surfaceTexture.updateTexImage();
                        // Runs after updateTexImage so the offscreen passes read the newest camera
                        // image; drawToScreen then uses the current frameWidth and frameHeight.
                        pipeline.drawOffscreen();
                        pipeline.drawToScreen(frameWidth, frameHeight);

                        // Finally display the frame
                        egl.AuthServiceConfiguration mainCore = eglCore;
                        EGL14.eglSwapBuffers((EGLDisplay) mainCore.eglDisplay, (EGLSurface) mainCore.eglSurface);

                        synchronized (frameLock) {
                            // frameLock is already held here, so attachSurface and releaseSurface
                            // cannot swap the secondary core in the middle of this draw.
                            if (eglCoreSecondary != null) {
                                eglCoreSecondary.makeCurrent();
                                pipeline.drawToScreen(frameWidth, frameHeight);
                                long timestamp = ((ActivityCameraLiveBinding) pipeline.cameraRenderer).surfaceTexture.getTimestamp();
                                // Stamps the secondary frame with the camera SurfaceTexture
                                // timestamp before the swap, so that surface gets the capture time
                                // rather than the draw time.
                                EGLExt.eglPresentationTimeANDROID((EGLDisplay) eglCoreSecondary.eglDisplay,
                                        (EGLSurface) eglCoreSecondary.eglSurface, timestamp);
                                h0_2.u("eglPresentationTimeANDROID");
                                EGL14.eglSwapBuffers((EGLDisplay) eglCoreSecondary.eglDisplay,
                                        (EGLSurface) eglCoreSecondary.eglSurface);
                            }
                        }
                    }
                    if (!pendingTasks.isEmpty()) {
                        // Queued entries cannot be run by this renderer.
                        if (pendingTasks.poll() == null) {
                            throw new NullPointerException();
                        }
                        throw new ClassCastException();
                    }
                }
            }
        } catch (InterruptedException e) {
            // re-interrupt the thread
            Thread.currentThread().interrupt();
        } finally {
            // Runs however the loop ends, and the release happens on this thread, where the
            // context was current.
            eglCore.release();
            pipeline.release();
        }
    }

}
