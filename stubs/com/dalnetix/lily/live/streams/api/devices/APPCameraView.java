// Stand-in for the broadcast SDK's camera preview view (a device: the real one opens the camera and renders
// its frames). Here it is a plain empty view that only remembers whether its preview was started and which of its
// two cameras (back, front) is in use, whether the back camera's flash is lit, and the images laid over the frames;
// its frame presenter has no analyzer attached. The GL callbacks handed to it (the effects renderer) are kept, as
// the real view runs them on its render thread; no frame comes here, so none is called.
package com.dalnetix.lily.live.streams.api.devices;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import app.livestream.frame.EncoderSurfaceRenderer;
import overlay.AlertSprite;

public class APPCameraView extends FrameLayout {
    private boolean previewing;
    private Camera camera = new Camera(false);
    private int cameraId;
    public final EncoderSurfaceRenderer renderer = new EncoderSurfaceRenderer();
    public final List<AlertSprite> sprites = new ArrayList<>();
    public final List<render.SurfaceCallback> surfaceCallbacks = new ArrayList<>();

    /** One of the device's cameras: facing 1 is the front one, 0 the back one (which has the flash). */
    public static final class Camera {
        private final boolean front;
        private boolean flash;
        /** The platform camera the real view opens (none here). */
        public android.hardware.Camera hardwareCamera;

        Camera(boolean front) {
            this.front = front;
        }

        public boolean isFront() {
            return front;
        }

        public int facing() {
            return front ? 1 : 0;
        }

        public boolean hasFlash() {
            return !front;
        }

        /** Lights the flash (a camera without one stays dark). */
        public void setFlash(boolean on) {
            flash = on && hasFlash();
        }

        public boolean isFlashOn() {
            return flash;
        }

        public void release() {
            flash = false;
        }
    }

    public APPCameraView(Context context) {
        super(context);
    }

    public APPCameraView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void startPreview() {
        previewing = true;
    }

    public void stopPreview() {
        previewing = false;
    }

    public Camera getCamera() {
        return camera;
    }

    /** Goes over to the other camera. */
    public void switchCamera() {
        camera = new Camera(!camera.isFront());
    }

    /** The encoder's video bitrate (bits per second) an adaptive-bitrate callback sets. */
    public int videoBitrate;

    public void setVideoBitrate(int bitrate) {
        videoBitrate = bitrate;
    }

    /** The same as setVideoBitrate (the live quality plan's step calls it so). */
    public void setBitrate(int bitrate) {
        setVideoBitrate(bitrate);
    }

    public void setCameraId(int cameraId) {
        this.cameraId = cameraId;
        camera = new Camera(cameraId == 1);
    }

    /** An image drawn over the frames. */
    public void addSprite(AlertSprite sprite) {
        sprites.add(sprite);
    }

    /** An image drawn over the frames (the same as addSprite). */
    public void addOverlay(AlertSprite sprite) {
        sprites.add(sprite);
    }

    /** Takes an image off the frames. */
    public void removeOverlay(AlertSprite sprite) {
        sprites.remove(sprite);
    }

    /** A GL callback that draws on the frames, after those added before it. */
    public void addSurfaceCallback(render.SurfaceCallback callback) {
        surfaceCallbacks.add(callback);
    }

    public boolean isPreviewing() {
        return previewing;
    }

    /** The device's cameras as the view lists them: [facing] 0 the back one, 1 the front one; [params] the id to select. */
    public static final class CameraInfo {
        public final int facing;
        public final int params;

        CameraInfo(int facing, int params) {
            this.facing = facing;
            this.params = params;
        }
    }

    private final List<CameraInfo> cameras = java.util.Arrays.asList(new CameraInfo(0, 0), new CameraInfo(1, 1));

    public List<CameraInfo> getCameras() {
        return cameras;
    }

    /** Selects the camera of the id [params] (CameraInfo.params) for the next start. */
    public void selectCamera(int params) {
        setCameraId(params);
    }

    /** Whether the camera is open (started and not stopped). */
    public boolean isReady() {
        return previewing;
    }

    /** Opens the selected camera and starts its preview. */
    public void start() {
        previewing = true;
    }

    /** Stops the preview and closes the camera. */
    public void stop() {
        previewing = false;
    }

    /** The preview frames' size, kept from the first frame (no camera opens here, so no frame comes). */
    public android.hardware.Camera.Size previewSize;
    /** The encoded frames' size (the text scroll's frame, app.live.ui2.FrameOverlayScrollJob); null until a frame comes, so null here. */
    public geometry.Size2 frameSize;
    /** Hands each preview frame to the frame analyzers; none is attached here. */
    public final FramePresenter presenter = new FramePresenter();

    /** A frame analyzer (pose, face) of the preview frames. */
    public interface FrameAnalyzer {
        void processFrame(int width, int height, int rotation, byte[] frame);
    }

    public static class FramePresenter {
        public boolean trackFrameSize;
        public int frameWidth;
        public int frameHeight;
        public int rotation;
        public FrameAnalyzer poseAnalyzer;
        public FrameAnalyzer faceAnalyzer;
        public FrameAnalyzer secondaryPoseAnalyzer;
        public FrameAnalyzer secondaryFaceAnalyzer;

        public void processFrame(int width, int height, byte[] data) {
        }

        public void analyzeFrame(int width, int height, byte[] frame) {
        }
    }
}
