package app.media.handlers

import android.hardware.camera2.CameraCaptureSession
import android.hardware.camera2.CaptureRequest
import android.os.Handler
import com.google.firebase.crashlytics.FirebaseCrashlytics

class CaptureSessionCallback(
    val parent: FrameCapture,
    val builder: CaptureRequest.Builder,
    val handler: Handler
) : CameraCaptureSession.StateCallback() {

    /**
     * A failed configuration tears down the whole capture through the parent.
     */
    override fun onConfigureFailed(session: CameraCaptureSession) {
        parent.release()
    }

    override fun onConfigured(session: CameraCaptureSession) {
        // Stored before the repeating request starts, so the parent holds the session even when
        // setRepeatingRequest throws; that error is recorded and the capture released.
        parent.captureSession = session
        try {
            session.setRepeatingRequest(builder.build(), null, handler)
        } catch (e: Exception) {
            FirebaseCrashlytics.getInstance().recordException(e)
            parent.release()
        }
    }
}
