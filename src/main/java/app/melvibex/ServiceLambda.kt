/*
 * Builds a new object from the controller on each call, chosen by kind: a ServiceProvider, the
 * view ID, a MuteCallback on the "system" event callback, or a MediaCacheHolder.
 */
package app.melvibex

import mediacache.MediaCacheHolder
import services.ServiceProvider

class ServiceLambda(
    @JvmField val controller: MelviBexController,
    @JvmField val kind: Int
) : Function0<Any?> {

    override fun invoke(): Any? {
        return when (kind) {
            0 -> {

                val phase = controller
                ServiceProvider(
                    phase.applicationContext,
                    phase.lazyConfig.value
                )

            }
            1 -> {

                val phase = controller

                // Without a view, kind 1 returns null instead of an ID.
                val info = phase.viewHolder().view ?: return null
                info.id

            }
            2 -> {

                val phase = controller

                val cb = phase.createEventCallback("system")
                MuteCallback(phase, cb)

            }
            else -> {
                val phase = controller

                // The cache holder gets TrackerInfoLambda itself rather than its result, along
                // with a snapshot of the tracker and the tracker's scheduler.
                val trackerInfo = TrackerInfoLambda

                val tracker = phase.eventTracker
                val snapshot = tracker.snapshot()

                MediaCacheHolder(
                    trackerInfo,
                    snapshot,
                    tracker.scheduler
                )
            }
        }
    }
}
