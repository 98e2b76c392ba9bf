package app.render

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import com.dalnetix.lily.live.facebook.player.FacebookPlayerActivity

// Collects the view model state while the activity is at least started.
suspend fun collectRenderState(activity: FacebookPlayerActivity) {
    // Collection stops below STARTED and starts again when the activity is back to STARTED, so no
    // UI state is applied while the activity is in the background.
    activity.repeatOnLifecycle(Lifecycle.State.STARTED) {
        activity.viewModel.stateFlow.collect(RenderCollector(activity))
    }
}
