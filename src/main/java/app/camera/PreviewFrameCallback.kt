/*
 * Passes each camera preview frame, with its size and the presenter's rotation, to the presenter
 * and then to its optional pose and face analyzers in a fixed order. It then hands the byte buffer
 * back to the camera. Any exception is recorded to Crashlytics instead of reaching the camera
 * callback.
 */
package app.camera

import android.hardware.Camera
import com.dalnetix.lily.live.streams.api.devices.APPCameraView
import com.google.firebase.crashlytics.FirebaseCrashlytics

/**
 * Camera.PreviewCallback used by APPCameraView: forwards each preview frame to the
 * view's frame analyzers and hands the buffer back to the camera.
 */
class PreviewFrameCallback(
    private val cameraView: APPCameraView
) : Camera.PreviewCallback {
    override fun onPreviewFrame(data: ByteArray?, camera: Camera) {
        try {
            // The size is read from the camera parameters only on the first frame and cached on
            // the view, and later frames reuse it.
            val size = cameraView.previewSize ?: run {
                val ps = camera.parameters.previewSize
                cameraView.previewSize = ps
                ps
            }

            if (cameraView.presenter.trackFrameSize) {
                cameraView.presenter.frameWidth = size.width
                cameraView.presenter.frameHeight = size.height
            }
            cameraView.presenter.processFrame(size.width, size.height, data)
            // A null buffer throws here, after processFrame has already received null, so the
            // catch records it and the analyzers below are skipped.
            val frame = data!!

            cameraView.presenter.poseAnalyzer?.processFrame(size.width, size.height, cameraView.presenter.rotation, frame)
            cameraView.presenter.analyzeFrame(size.width, size.height, frame)

            cameraView.presenter.faceAnalyzer?.processFrame(size.width, size.height, cameraView.presenter.rotation, frame)
            cameraView.presenter.secondaryPoseAnalyzer?.processFrame(size.width, size.height, cameraView.presenter.rotation, frame)
            cameraView.presenter.secondaryFaceAnalyzer?.processFrame(size.width, size.height, cameraView.presenter.rotation, frame)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
        } finally {
            // The buffer is returned in finally so the camera can refill it even when processing
            // failed, and any error while returning it is ignored.
            data?.let {
                try {
                    camera.addCallbackBuffer(it)
                } catch (_: Exception) {
                }
            }
        }
    }
}
