/*
 * Keeps the live camera screen's effect state as nullable references to filters, overlays and
 * analyzers, and drives the GL queue through surface callbacks. attachEffect posts filter swaps
 * onto that queue, while onFrame and attachSurface forward surface setup and one frame draw to it.
 * Camera frames go through processFaceFrame and processPoseFrame: each drops frames less than 66
 * ms after its last accepted one and takes an atomic in-flight flag before calling ML Kit. Each
 * release helper marks its analyzer stopped, closes its detector and nulls it along with its
 * drawers, so hasActiveProcessors is false only after all four have run.
 */
package app.livestream.frame

import android.content.Context
import app.ads.callbacks.AudioMixerState
import app.adapters2.DispatchAdapter
import ads3.DelegatingListener
import app.ixsator.AnimatedBackgroundFilter
import app.ixsator.AuraFilter
import app.ixsator.BackgroundBlurFilter
import app.ixsator.BackgroundReplaceFilter
import app.ixsator.FaceWarpFilter
import app.ixsator.HologramFilter
import app.ixsator.StrokeOverlay
import app.ixsator.WarpOverlay
import app.face.FaceAnalyzer
import app.handlers.FaceMeshSmoother
import app.handlers.MultiHandler
import app.handlers.ResultCallback
import app.mraid.DispatchingFunction
import render.CropState
import geometry.Size2
import render.SurfaceCallback
import app.segmentation.SelfieMaskProcessor
import app.tasks3.SwitchableRunnable
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.mlkit.vision.common.InputImage
import com.google.mlkit.vision.segmentation.SegmentationMask
import com.vallania.sdk.flow.components.d_2
import imaging.TextBitmaps
import app.callbacks.Callback2
import app.gl.GlHandlerQueue
import filter.AdResponseErrorListener
import gpufilter.BaseFilter
import egl.EglContextHolder
import pose.detect.PoseAnalyzer

/**
 * Every GL-facing method casts glQueue to GlHandlerQueue, so the queue must be one or the call
 * throws ClassCastException.
 */
class LiveCameraPresenter(
    activity: CameraLiveActivity
) : AudioMixerState(activity, 14), SurfaceCallback {


    // ── State ──────────────────────────────────────────────────────────────
    var attached    = false
    /** The effects panel's item on the picture (CameraLiveActivity.openEffectsPanel), put on again as the camera restarts (CameraLiveTask step 1). */
    var activeItem: app.live.ui2.OverlayItem? = null
    /**
     * Kept only so applyItem can build a CameraLiveAction for this screen.
     */
    private val screen = activity

    /**
     * Invokes CameraLiveAction(screen, 1) with the item; it does not write activeItem itself.
     */
    fun applyItem(item: app.live.ui2.OverlayItem) {
        app.live.ui2.CameraLiveAction(screen, 1)(item)
    }
    /**
     * Written by applyState; onFrame sizes the viewport from it and uses 0 x 0 while it is null.
     */
    var cameraView: CropState? = null
    /**
     * processFaceFrame copies it once per frame, so the ML Kit rotation and the success callback
     * see the same value even if it changes mid-frame.
     */
    @Volatile var rotation = 0


    // ── Render ─────────────────────────────────────────────────────────────
    var host: AdResponseErrorListener?                 = null
    var overlayTrack: BackgroundReplaceFilter? = null
    var faceTrack: BackgroundBlurFilter?   = null
    var poseTrack: AnimatedBackgroundFilter?      = null
    var lastTrack: AuraFilter?       = null

    var segmenter: HologramFilter?         = null
    var poseAnalyzer: SelfieMaskProcessor? = null

    @Volatile var faceCount = 0
    @Volatile var poseCount = 0


    var landmarkDrawer: StrokeOverlay?   = null
    var contourDrawer: FaceAnalyzer?     = null
    var maskDrawer: StrokeOverlay?       = null
    var imageSegmenter: PoseAnalyzer?    = null

    var shapeTracker: WarpOverlay?         = null
    var particleSystem: FaceWarpFilter?       = null
    var faceAnalyzer: FaceMeshSmoother?        = null
    var effectDrawer: FaceAnalyzer? = null

    var glowSegmenter: PoseAnalyzer?       = null

    // ── Misc ───────────────────────────────────────────────────────────────
    val appContext: Context = activity.applicationContext
    /**
     * Built on first access by calling DispatchingFunction(this, 8); lazy's default mode
     * synchronizes that first call.
     */
    val mainHandler by lazy(DispatchingFunction(this, 8))

    // ── Lifecycle ──────────────────────────────────────────────────────────

    fun clearState() { }

    /**
     * Puts [effect] on the camera picture, on the GL thread: an overlay (filter.AdResponseErrorListener) becomes the
     * queue's host, a filter (gpufilter.BaseFilter) draws the frame through its program in the host's place.
     */
    fun attachEffect(effect: Any) {
        val queue = glQueue as GlHandlerQueue
        // Any other effect type is ignored without error.
        when (effect) {
            is AdResponseErrorListener -> {
                // The old filter is destroyed later on the queue, but attachHost runs right away
                // on the calling thread, so attached turns true before the filter is gone.
                queue.post { queue.filter?.destroy(); queue.filter = null }
                attachHost(effect)
            }
            is BaseFilter -> queue.post {
                // Re-attaching the same filter instance skips destroy, so it is not torn down and
                // then reused.
                queue.filter?.takeIf { it !== effect }?.destroy()
                queue.filter = effect
            }
        }
    }

    override fun release() {
        val queue = glQueue as GlHandlerQueue
        // Teardown is posted so it runs in order after any swaps already queued by attachEffect.
        queue.post(SwitchableRunnable(queue, 7))
    }

    override fun isReady() = attached

    override fun applyState(state: CropState) { cameraView = state }

    override fun onFrame(holder: EglContextHolder) {
        val queue = glQueue as GlHandlerQueue
        // The create and resize calls are made with null GL arguments, and the size comes from
        // cameraView.
        queue.onSurfaceCreated(null, null)
        queue.onSurfaceChanged(null,
            cameraView?.eglViewportSize?.width  ?: 0,
            cameraView?.eglViewportSize?.height ?: 0)
    }

    override fun attachHost(listener: AdResponseErrorListener) {
        super.attachHost(listener)
        attached = true
        host     = listener
    }

    /**
     * The holder, size and rotation are ignored; each call draws one frame through the queue.
     */
    override fun attachSurface(
        holder: EglContextHolder,
        size: Size2,
        surfaceRotation: Int
    ) { (glQueue as GlHandlerQueue).onDrawFrame(null) }


    // ── Frame processing ───────────────────────────────────────────────────

    fun processFaceFrame(width: Int, height: Int, data: ByteArray) {
        val pose = faceAnalyzer ?: return
        val deg  = rotation
        // A stopped analyzer, set by releaseFaceAnalyzer, drops frames before any work is done.
        if (pose.stopped) return
        val now = System.nanoTime()
        // Frames arriving within 66 ms of the last accepted one are skipped
        if (now - pose.lastSeenNanos < 66_000_000L) return
        // Only one frame at a time: if another is still in flight this frame is dropped, and
        // lastSeenNanos is not updated, so the 66 ms gap counts from the last accepted frame.
        if (!pose.busy.compareAndSet(false, true)) return
        pose.lastSeenNanos = now
        try {
            // The frame's own width and height are used from here on, not the arguments.
            val frame        = TextBitmaps.toFrame(
                width, height, TextBitmaps.layoutFor(width, height), data)
            val (w, h) = frame.width to frame.height
            // Maps the rotation onto the four angles ML Kit takes; any other value, such as 45 or
            // -90, becomes 0.
            val mlkitRot = when (deg) {
                90  -> 90
                180 -> 180
                270 -> 270
                else -> 0
            }

            // On the success path this method does not clear busy; only the catch below does.
            pose.detector.process(
                InputImage.fromByteArray(
                    frame.bytes, w, h, mlkitRot, InputImage.IMAGE_FORMAT_NV21)
            )
                .addOnSuccessListener(d_2(
                    ResultCallback(pose, w, h, deg, 0), 9))
                .addOnFailureListener(MultiHandler(0))
                .addOnCompleteListener(d_2(pose, 10))
        } catch (e: Exception) {
            // Reopens the gate after a failed setup so later frames are not blocked for good.
            pose.busy.set(false)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    @Suppress("UNCHECKED_CAST")
    fun processPoseFrame(width: Int, height: Int, data: ByteArray) {
        // Unlike the face path, busy here is the stop flag set by releasePoseAnalyzer, processing
        // is the in-flight gate, and rotation is always passed as 0.
        val pose = poseAnalyzer ?: return
        if (pose.busy) return
        val t = System.nanoTime()
        if (t - pose.lastProcessedTime < 66_000_000L) return
        if (!pose.processing.compareAndSet(false, true)) return
        pose.lastProcessedTime = t
        try {
            val frame = TextBitmaps.toFrame(width, height, TextBitmaps.layoutFor(width, height), data)
            pose.segmenter
                .process(
                    InputImage.fromByteArray(
                        frame.bytes,
                        frame.width, frame.height, 0,
                        InputImage.IMAGE_FORMAT_NV21
                    )
                )
                .addOnSuccessListener(pose.executor,
                    DelegatingListener(Callback2(pose, 24), 28))
                .addOnFailureListener(DispatchAdapter(24))
                // The listener takes any task (OnCompleteListener<Any>); the segmenter's task is typed.
                .addOnCompleteListener(DelegatingListener(pose, 29) as OnCompleteListener<SegmentationMask>)
        } catch (e: Exception) {
            pose.processing.set(false)
            FirebaseCrashlytics.getInstance().recordException(e)
        }
    }

    // ── Helpers ────────────────────────────────────────────────────────────

    fun hasActiveProcessors(): Boolean =
        overlayTrack != null  || faceTrack != null  || poseTrack != null  ||
                lastTrack    != null  || landmarkDrawer != null || maskDrawer != null  ||
                shapeTracker != null  || particleSystem != null

    fun releasePoseAnalyzer() {
        poseAnalyzer?.let {
            // Set before closing, so processPoseFrame returns early instead of using a closing
            // segmenter.
            it.busy = true
            try { it.segmenter.close() }
            catch (e: Exception) { FirebaseCrashlytics.getInstance().recordException(e) }
            // Runs even when close threw, because that exception is caught and recorded above.
            it.executor.shutdown()
        }
        poseAnalyzer = null; overlayTrack = null; faceTrack  = null
        // segmenter here is this class's HologramFilter field, not the analyzer's pose.segmenter
        // closed above.
        poseTrack    = null; lastTrack    = null; segmenter  = null
    }

    fun releaseSegmenter() {
        imageSegmenter?.let {
            // Marked closed before its detector is closed; the fields below are nulled even when
            // no analyzer was set.
            it.closed = true
            try { it.poseDetector.close() }
            catch (e: Exception) { FirebaseCrashlytics.getInstance().recordException(e) }
        }
        imageSegmenter = null
        maskDrawer     = null
    }

    fun releaseFaceAnalyzer() {
        faceAnalyzer?.let {
            // Setting stopped first makes processFaceFrame return at its stopped check.
            it.stopped = true
            try { it.detector.close() }
            catch (e: Exception) { FirebaseCrashlytics.getInstance().recordException(e) }
        }
        faceAnalyzer   = null
        shapeTracker   = null
        particleSystem = null
    }

    fun releaseContourDrawer() {
        contourDrawer?.let {
            // The flag is set before close, and landmarkDrawer is dropped together with its
            // analyzer.
            it.released = true
            try { it.detector.close() }
            catch (e: Exception) { FirebaseCrashlytics.getInstance().recordException(e) }
        }
        contourDrawer  = null
        landmarkDrawer = null
    }
}
