/*
 * Links a bound Android service to the activity that bound it. The integer mode decides how the
 * IBinder is read and which activity type the activity is cast to. For modes 0 through 8 the
 * binder is unwrapped as a ScreenStreamBinder and its service gets a reference back to the
 * activity. Higher modes wrap the binder in a Messenger and raise the activity's bound flag. Mode
 * and activity must agree: each branch casts without checking, so a mismatch throws
 * ClassCastException inside the connection callback.
 */
package app.connection

import android.app.Activity
import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import android.os.Messenger
import com.dalnetix.lily.live.activities.camera.MultiStreamActivity
import com.dalnetix.lily.live.activities.camera.TwitchStreamActivity
import com.dalnetix.lily.live.activities.screens.CustomScreenActivity
import com.dalnetix.lily.live.activities.screens.FacebookScreenActivity
import com.dalnetix.lily.live.activities.screens.RecordScreenActivity
import com.dalnetix.lily.live.activities.screens.RestreamScreenActivity
import com.dalnetix.lily.live.activities.screens.TwicthScreenActivity
import com.dalnetix.lily.live.activities.screens.UStreamScreenActivity
import com.dalnetix.lily.live.activities.screens.WowzaScreenActivity
import com.dalnetix.lily.live.activities.screens.YoutubeScreenActivity
import com.dalnetix.lily.live.activities.screens.YoutubeScreenTokenActivity
import com.dalnetix.lily.live.services.ScreenStreamBinder

// The mode selects which activity type is bound: 0-8 take a stream binder, 9 and above a Messenger.
class ScreenServiceConnection(val activity: Activity, val mode: Int) :
    ServiceConnection {

    /**
     * Android calls this once the binding is established. Example: mode 10 matches no numbered
     * branch, lands in else and casts the activity to TwitchStreamActivity. Negative modes also
     * end up there.
     */
    override fun onServiceConnected(name: ComponentName, binder: IBinder) {

        when (mode) {
            0 -> {
                (binder as ScreenStreamBinder).service.screenActivity =
                    activity as CustomScreenActivity
            }

            1 -> {
                (binder as ScreenStreamBinder).service.screenActivity =
                    activity as FacebookScreenActivity
            }

            2 -> {
                (binder as ScreenStreamBinder).service.screenActivity =
                    activity as RecordScreenActivity
            }

            3 -> {
                (binder as ScreenStreamBinder).service.screenActivity =
                    activity as RestreamScreenActivity
            }

            // Modes 4, 7 and 8 link both ways. The activity first stores the service, then the
            // service stores the activity, so afterwards either side can reach the other.
            4 -> {
                (activity as TwicthScreenActivity).streamService =
                    (binder as ScreenStreamBinder).service
                (activity as TwicthScreenActivity).streamService.screenActivity =
                    activity
            }

            5 -> {
                (binder as ScreenStreamBinder).service.screenActivity =
                    activity as UStreamScreenActivity
            }

            6 -> {
                (binder as ScreenStreamBinder).service.screenActivity =
                    activity as WowzaScreenActivity
            }

            // Here the activity's streamService is nullable, which is why the non-null assertion
            // follows the assignment just made.
            7 -> {
                (activity as YoutubeScreenActivity).streamService =
                    (binder as ScreenStreamBinder).service
                (activity as YoutubeScreenActivity).streamService!!.screenActivity = activity
            }

            8 -> {
                (activity as YoutubeScreenTokenActivity).screenStreamService =
                    (binder as ScreenStreamBinder).service
                (activity as YoutubeScreenTokenActivity).screenStreamService.screenActivity =
                    activity
            }

            // The Messenger sends messages to the service through this binder. The bound flag
            // tells the activity that a messenger is available.
            9 -> {
                (activity as MultiStreamActivity).messenger = Messenger(binder)
                (activity as MultiStreamActivity).bound = true
            }

            else -> {
                (activity as TwitchStreamActivity).messenger = Messenger(binder)
                (activity as TwitchStreamActivity).bound = true
            }
        }
    }

    /**
     * Android calls this when the connection to the service is lost, such as when its process
     * dies, not when the activity unbinds itself. Modes 0 to 8 leave the activity and service
     * references as they were. Only the Messenger-based modes clear their messenger and reset
     * bound.
     */
    override fun onServiceDisconnected(name: ComponentName) {
        when (mode) {
            0 -> {
            }

            1 -> {
            }

            2 -> {
            }

            3 -> {
            }

            4 -> {
            }

            5 -> {
            }

            6 -> {
            }

            7 -> {
            }

            8 -> {
            }

            9 -> {
                (activity as MultiStreamActivity).messenger = null
                (activity as MultiStreamActivity).bound = false
            }

            else -> {
                (activity as TwitchStreamActivity).messenger = null
                (activity as TwitchStreamActivity).bound = false
            }
        }
    }

    private fun onServiceUnbound(name: ComponentName) {

    }

    private fun onServiceStarted(name: ComponentName) {

    }

    private fun onServiceStopped(name: ComponentName) {

    }

    private fun onServiceFailed(name: ComponentName) {

    }

    private fun onServiceLost(name: ComponentName) {

    }

    private fun onServiceReady(name: ComponentName) {

    }
}
