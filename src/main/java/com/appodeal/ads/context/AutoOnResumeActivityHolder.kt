/*
 * Holds a weakly referenced activity and hands it out only while it is still reachable, not
 * destroyed and not blocked, logging each read.
 */
package com.appodeal.ads.context

import android.app.Activity
import com.appodeal.ads.ext.logInternal
import com.appodeal.ads.modules.common.internal.context.ContextProvider
import java.lang.ref.WeakReference

internal class AutoOnResumeActivityHolder(
    private val contextProvider: ContextProvider,
) {
    private var activityRef: WeakReference<Activity>? = null
    /**
     * Setting this hides the stored activity without dropping it, so clearing the flag makes the
     * activity available again.
     */
    var isBlocked = false

    val activity: Activity?
        get() = activityRef?.get()
            ?.takeIf { !it.isDestroyed && !isBlocked }
            .also { activity ->
                logInternal(
                    "AutoOnResumeActivityHolder",
                    "Retrieving provided activity: $activity",
                )
            }

    fun setActivity(activity: Activity) {
        activityRef = WeakReference(activity)
    }
}
