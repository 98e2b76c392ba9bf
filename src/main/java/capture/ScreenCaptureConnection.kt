package capture

import android.app.Activity
import android.content.Context
import android.content.Intent

/**
 * A granted screen capture on its way to the live service of destination `server`: the service is
 * started with the projection result (EXTRA_MEDIA_PROJECTION_CODE / EXTRA_MEDIA_PROJECTION_DATA,
 * read by LiveStreamService's setUpProjection) and with the extras the capture screen was opened
 * with (stream key, multistream switches).
 */
class ScreenCaptureConnection(
    val server: String,
    val activity: Activity,
    val resultCode: Int,
    val data: Intent?,
) {
    /** The start intent of serviceClass for this capture. */
    fun serviceIntent(context: Context, serviceClass: Class<*>): Intent {
        val intent = Intent(context, serviceClass)
        activity.intent.extras?.let { intent.putExtras(it) }
        intent.putExtra("SERVER", server)
        intent.putExtra("EXTRA_MEDIA_PROJECTION_CODE", resultCode)
        if (data != null) intent.putExtra("EXTRA_MEDIA_PROJECTION_DATA", data)
        return intent
    }
}
