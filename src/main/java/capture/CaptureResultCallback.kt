package capture

import android.os.Build
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import bus.EventDispatcher
import com.dalnetix.lily.live.activities.RequestScreenCaptureActivity
import com.dalnetix.lily.live.services.FacebookService
import com.dalnetix.lily.live.services.KickService
import com.dalnetix.lily.live.services.MultiStreamService
import com.dalnetix.lily.live.services.RTMPService
import com.dalnetix.lily.live.services.RecorderService
import com.dalnetix.lily.live.services.RestreamService
import com.dalnetix.lily.live.services.TwitchService
import com.dalnetix.lily.live.services.YouTubeService
import events.CaptureResult
import events.CaptureStateEvent
import events.LegacyCaptureResult
import services.ServiceConnector

/**
 * The screen-capture answer of RequestScreenCaptureActivity (type 10 of the merged
 * app.dispatch7.ListenerAdapter, which hands that type on to this class).
 */
class CaptureResultCallback(private val activity: RequestScreenCaptureActivity) : ActivityResultCallback<ActivityResult> {

    override fun onActivityResult(result: ActivityResult) {
        activity.resultReceived = true
        val resultCode = result.resultCode
        val data = result.data
        // -1 is Activity.RESULT_OK; any other code, including cancel, takes the denied
        // branch below.
        if (resultCode == -1) {
            // Below API 33 the result is always broadcast as the legacy event, whatever
            // startServiceOnResult says.
            if (Build.VERSION.SDK_INT < 33) {
                EventDispatcher.getInstance().publish(LegacyCaptureResult(resultCode, data))
                EventDispatcher.getInstance().publish(CaptureStateEvent(true))
            } else if (activity.startServiceOnResult) {
                val server = activity.intent.getStringExtra("SERVER")
                if (server != null) {
                    val serviceClass: Class<*> = when (server) {
                        "FACEBOOK_SERVER" -> FacebookService::class.java
                        "TWITCH_SERVER" -> TwitchService::class.java
                        "KICK_SERVER" -> KickService::class.java
                        "MULTI_SERVER" -> MultiStreamService::class.java
                        "YOUTUBE_SERVER" -> YouTubeService::class.java
                        "RESTREAM_SERVER" -> RestreamService::class.java
                        "CUSTOM_RTMP_SERVER" -> RTMPService::class.java
                        "RECORD_LOCAL" -> RecorderService::class.java
                        else -> {
                            // An unknown server name finishes the activity and returns at
                            // once, skipping the finish call at the end of this branch, so
                            // it runs only once.
                            activity.finish()
                            return
                        }
                    }
                    ServiceConnector.connect(activity, serviceClass, ScreenCaptureConnection(server, activity, resultCode, data))
                }
            } else {
                EventDispatcher.getInstance().publish(CaptureResult(resultCode, data))
                EventDispatcher.getInstance().publish(CaptureStateEvent(true))
            }
        } else {
            // A denial is published as a CaptureResult only on API 33+ when no service is
            // started, matching the success path that publishes CaptureResult there.
            if (!activity.startServiceOnResult && Build.VERSION.SDK_INT >= 33) {
                EventDispatcher.getInstance().publish(CaptureResult(resultCode, null))
            }
            activity.onCaptureDenied()
        }
        // The activity finishes after every outcome that reaches this point, success or
        // denial.
        activity.finish()
    }
}
