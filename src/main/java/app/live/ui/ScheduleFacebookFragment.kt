/*
 * Shows the screen for scheduling a live video and, while it is being built, asks the Graph API
 * for the account's scheduled, unpublished live videos. onAttach fetches the broadcast repository
 * from the application-level component before super.onAttach, so it is set by the time
 * onCreateView uses it. The request is only sent when the hosting activity is a
 * ScheduleFacebookActivity holding an access token.
 */
package app.live.ui

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import app.entrypoint.ComponentProvider2
import app.scene.DispatchFunction
import app.streaming.BroadcastRepository
import com.dalnetix.lily.live.R
import com.dalnetix.lily.live.activities.ScheduleFacebookActivity
import com.facebook.GraphRequest
import com.facebook.HttpMethod

class ScheduleFacebookFragment : Fragment() {
    lateinit var broadcastManager: BroadcastRepository

    override fun onAttach(context: Context) {
        val applicationContext = context.applicationContext
        broadcastManager = (com.bumptech.glide.d_2.z(applicationContext, ComponentProvider2::class.java)
            as ComponentProvider2).broadcastManager()
        super.onAttach(context)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val view = inflater.inflate(
            R.layout.fragment_create_schedule_facebook,
            container, false
        )
        val activity = requireActivity()
        val facebookSDK = (activity as? ScheduleFacebookActivity)?.facebookSDK
        // Without an SDK or a token no request is made, and the inflated layout is still returned.
        facebookSDK?.accessToken?.let { accessToken ->
            broadcastManager.run {
                val callback = com.facebook.b_2(
                    DispatchFunction(4),
                    DispatchFunction(5)
                )
                // Only the page's scheduled live videos that are not published yet
                val parameters = com.mbridge.msdk.advanced.manager.e_2.f(
                    "broadcast_status",
                    "[\"SCHEDULED_UNPUBLISHED\"]"
                )
                // The request runs asynchronously, so the view is returned before any response
                // reaches the callback.
                GraphRequest(
                    accessToken,
                    "/me/live_videos?fields=planned_start_time,broadcast_start_time,secure_stream_url,title,video",
                    parameters,
                    HttpMethod.GET,
                    callback
                ).executeAsync()
            }
        }
        return view
    }
}
