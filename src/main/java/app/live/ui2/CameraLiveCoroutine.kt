/*
 * Runs one suspending task, chosen by kind, as a function that takes a CoroutineScope and returns
 * the task's result. Kinds 0 to 3 build a bitmap from a resource. Kinds 4 to 9 collect one overlay
 * view-model flow each. Kind 10 collects StreamStateHolder.state, and any other kind reruns a
 * kind-10 task under the lifecycle.
 */
package app.live.ui2

import android.graphics.BitmapFactory
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ads.EventCollector
import app.camera.StreamStateHolder
import com.dalnetix.lily.live.activities.camera_live.CameraLiveActivity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.collectLatest
import app.segmentation.DrawableBitmaps

// kind selects the task; step is the resource id used by kinds 0 to 3
class CameraLiveCoroutine(val activity: CameraLiveActivity, val step: Int, val kind: Int) : suspend (CoroutineScope) -> Any? {

    /**
     * Sets step to 0, which only the resource kinds 0 to 3 read.
     */
    constructor(activity: CameraLiveActivity, kind: Int) : this(activity, 0, kind)

    override suspend fun invoke(scope: CoroutineScope): Any? {
       return when (kind)
        {
            0 -> DrawableBitmaps.createDrawableBitmap(activity, step, activity.resources.displayMetrics.widthPixels)
            // Kinds 1 to 3 run the same decode, and BitmapFactory.decodeResource returns null when
            // the resource can't be decoded.
            1 -> BitmapFactory.decodeResource(activity.getResources(), step)
            2 -> BitmapFactory.decodeResource(activity.getResources(), step)
            3 -> BitmapFactory.decodeResource(activity.getResources(), step)
            // collectLatest suspends until the flow ends or the caller is cancelled, cancelling an
            // unfinished ActionRunnable call whenever a newer value arrives.
            4 -> activity.overlayViewModel.streamState.collectLatest(ActionRunnable(activity,0))
            5 -> activity.overlayViewModel.networkState.collectLatest(ActionRunnable(activity,1))
            6 -> activity.overlayViewModel.overlayState.collectLatest(ActionRunnable(activity,2))
            7 -> activity.overlayViewModel.chatState.collectLatest(ActionRunnable(activity,3))
            8 -> activity.overlayViewModel.timerState.collectLatest(ActionRunnable(activity,4))
            9 -> activity.overlayViewModel.messageState.collectLatest(ActionRunnable(activity,5))
            // collect lets each EventCollector call finish before the next value is taken.
            10 -> StreamStateHolder.state.collect(EventCollector(activity, 12))
            else -> activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
                CameraLiveCoroutine(activity, 10).invoke(this)
            }
        }

    }
}
