package services

import android.content.Context
import androidx.core.content.ContextCompat
import capture.ScreenCaptureConnection

/** Starts the live services that need a screen capture. */
object ServiceConnector {

    /**
     * Starts serviceClass as a foreground service with the capture of connection; it goes on
     * running after the calling screen finishes.
     */
    @JvmStatic
    fun connect(context: Context, serviceClass: Class<*>, connection: ScreenCaptureConnection) {
        ContextCompat.startForegroundService(context.applicationContext, connection.serviceIntent(context, serviceClass))
    }
}
