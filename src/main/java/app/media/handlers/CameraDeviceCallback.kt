package app.media.handlers

import android.hardware.camera2.CameraDevice
import android.media.ImageReader
import android.os.Handler
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CameraDeviceCallback(
    val parent: FrameCapture,
    val imageReader: ImageReader,
    val handler: Handler
) : CameraDevice.StateCallback() {

    /**
     * Both disconnect and error release the parent capture.
     */
    override fun onDisconnected(device: CameraDevice) {
        parent.release()
    }

    override fun onError(device: CameraDevice, errorCode: Int) {
        parent.release()
    }

    override fun onOpened(device: CameraDevice) {
        // Stored before any call that can throw, so the device is already set on the parent when
        // release runs in the catch.
        parent.cameraDevice = device
        try {
            // The image reader surface is both the only target and the only session output.
            val builder = device.createCaptureRequest(CameraDevice.TEMPLATE_PREVIEW)
            builder.addTarget(imageReader.surface)
            device.createCaptureSession(
                listOf(imageReader.surface),
                CaptureSessionCallback(parent, builder, handler),
                handler
            )
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            parent.release()
        }
    }
}
