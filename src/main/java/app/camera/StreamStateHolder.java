/*
 * Holds one process-wide boolean stream flag; setState writes the mutable flow, and observers read
 * it through the read-only state view.
 */
package app.camera;

import kotlinx.coroutines.flow.FlowKt;
import kotlinx.coroutines.flow.MutableStateFlow;
import kotlinx.coroutines.flow.StateFlow;
import kotlinx.coroutines.flow.StateFlowKt;

public abstract class StreamStateHolder {
    public static final MutableStateFlow mutableState = StateFlowKt.MutableStateFlow(Boolean.FALSE);

    public static final StateFlow state = FlowKt.asStateFlow(mutableState);

    public static final void setState(boolean activeState) {
        mutableState.setValue(activeState);
    }
}
