/*
 * Keeps one PoolingContainer per view in a view tag, created on first access, and lets a view
 * release the listeners of itself and all its descendants.
 */
package app.pooling

import android.view.View
import androidx.core.view.allViews
import app.ui7.ScheduleListFragment
import com.dalnetix.lily.live.R

private val poolingContainerListenerTag = R.id.pooling_container_listener_holder_tag
public val isPoolingContainerTag = R.id.is_pooling_container_tag

fun View.releasePooledViews() {
    for (child in allViews) {
        val listeners = child.poolingContainer.listeners
        // Counts down from the last index, so listeners are released in reverse list order.
        for (i in listeners.lastIndex downTo 0) {
            (listeners[i] as ScheduleListFragment).listener.release()
        }
    }
}

@Suppress("TagKey")
private val View.poolingContainer: PoolingContainer
    get() = ((getTag(poolingContainerListenerTag) as PoolingContainer?)
        ?: PoolingContainer().also { setTag(poolingContainerListenerTag, it) })

object PoolingContainers {
    @JvmStatic
    fun getPoolingContainer(view: View): PoolingContainer = view.poolingContainer
}
