// Stand-in for the MRAID SDK's ad presenter under a short name (an SDK piece that can't be had): its ad view, the
// container an expand made, the orientation saved before it, the activity it shows in and the listener told of a
// dismissal, which app.tasks3.SwitchableRunnable's kind 13 (the ad's close) reads.
package app.mraid

import android.app.Activity
import android.view.ViewGroup
import java.lang.ref.WeakReference

class ActionPayload(@JvmField val mraidView: MraidView, activity: Activity?) {
    interface EventListener {
        fun onAdDismissed(presenter: ActionPayload)
    }

    private val activityRef = WeakReference(activity)

    @JvmField var expandedContainer: ViewGroup? = null
    @JvmField var savedOrientation: Int? = null
    @JvmField var eventListener: EventListener? = null

    fun findActivity(): Activity? = activityRef.get()
}
