package app.ads.tasks

import android.content.Intent
import android.media.projection.MediaProjectionManager

/** The screen-live screens' request for screen capture. */
object CaptureHelpers {
    /** The system's consent screen for capturing the screen, to start for a result. */
    @JvmStatic
    fun createCaptureIntent(projectionManager: MediaProjectionManager): Intent =
        projectionManager.createScreenCaptureIntent()
}
