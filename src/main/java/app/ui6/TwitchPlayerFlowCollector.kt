package app.ui6

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.render.RenderCollector
import com.dalnetix.lily.live.activities.TwitchPlayerActivity

// Mode 0 collects the view model state, any other mode runs mode 0 while STARTED
suspend fun TwitchPlayerActivity.TwitchPlayerFlowCollector(i: Int) {
    when (i) {
        // Collection suspends until the flow completes or the coroutine is cancelled.
        0 -> viewModel.state.collect(RenderCollector(this, 3))
        else -> repeatOnLifecycle(Lifecycle.State.STARTED) { TwitchPlayerFlowCollector(0) }
    }
}
