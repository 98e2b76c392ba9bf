/*
 * Sends named events with key-value parameters to Analytics and discards any exception thrown
 * while logging.
 */
package app.scene

import analytics.Analytics
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity

class MessageHelper(val context: CameraLiveActivity) {
    fun show(event: String, vararg params: Pair<String, Any?>) {
        runCatching {
            Analytics.logEvent(context, event, *params)
        }
    }
}
