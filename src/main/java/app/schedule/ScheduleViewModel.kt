package app.schedule

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow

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
}
