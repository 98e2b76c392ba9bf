package app.schedule

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class ScheduleViewModel : ViewModel() {
    val mutableState = MutableStateFlow<ScheduleResult?>(null)
    val state = mutableState.asStateFlow()

    val dispatcher: CoroutineDispatcher = Dispatchers.IO
    var pending = false

    /**
     * True while work is pending or while a posted state has not been reset to null.
     */
    fun hasPending(): Boolean =
        pending || mutableState.value != null

    /**
     * Runs the form's submit [work] on [dispatcher] under ScheduleRequestWithTimeout (90 s; a failure
     * or the timeout comes back as Failed); its result is posted as the state, which the form handles
     * and then resets to null.
     */
    fun submit(work: suspend () -> ScheduleResult) {
        pending = true
        viewModelScope.launch(dispatcher) {
            // Cleared before the result is posted, so the form's redraw on the result sees no
            // pending work.
            val result = try {
                ScheduleRequestWithTimeout(work)
            } finally {
                pending = false
            }
            mutableState.value = result
        }
    }
}
