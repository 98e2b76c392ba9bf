package app.schedule

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import ads.EventCollector

suspend fun ScheduleFormFragment.collectScheduleState() {
    // Collection stops below STARTED and restarts on return, so no state is handled while the view
    // is stopped.
    viewLifecycleOwner.repeatOnLifecycle(Lifecycle.State.STARTED) {
        getScheduleViewModel().state.collect(
            EventCollector(
                this@collectScheduleState,
                kind = 9,
            ),
        )
    }
}
