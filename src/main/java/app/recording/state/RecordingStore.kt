/*
 * Process-wide holder of one RecordingState in a MutableStateFlow. Each change builds a new state
 * and swaps it in atomically, and observers read it through readonlyState.
 */
package app.recording.state

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.flow.updateAndGet

internal object RecordingStore {
    /**
     * Wall-clock milliseconds stamped into startedAtMs.
     */
    private val clock: () -> Long = { System.currentTimeMillis() }
    val state = MutableStateFlow(RecordingState())

    val readonlyState: StateFlow<RecordingState> = state.asStateFlow()

    fun startPart(path: String) {
        // The lambda may rerun under contention, so the duplicate check and the append act as one
        // step; the returned state is unused.
        state.updateAndGet { current ->
            if (current.parts.any { it.sourcePath == path }) {
                // A path that is already present, whatever its status, leaves the state untouched,
                // so a repeated start adds no second part.
                current
            } else {
                current.copy(
                    parts = current.parts + RecordingPart(
                        sourcePath = path,
                        status = RecordingStatus.STARTED,
                        startedAtMs = clock(),
                        markOffsetsMs = emptyList(),
                    ),
                )
            }
        }
    }
    fun skipLowStorage() {
        // Parts stay as they are; only the skip reason changes, which makes isDisabled true.
        state.update { current ->
            current.copy(skipReason = SkipReason.LOW_STORAGE)
        }
    }

    fun reset() {
        // Clears the parts, skip reason, clips and VOD flag together.
        state.value = RecordingState()
    }
}
