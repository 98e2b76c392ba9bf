package app.ui7

/** A view that lets go of its composition when the pooling container it sits in releases it. */
interface PoolReleasable {
    fun release()
}

/**
 * The pooling-container listener that a compose host view registers on itself; when the container
 * releases its pooled views, [listener] (the host view) disposes its composition.
 */
class ScheduleListFragment(@JvmField val listener: PoolReleasable)
