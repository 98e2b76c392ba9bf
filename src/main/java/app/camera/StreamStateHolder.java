package app.camera;

import app.context.CounterFlow;
import app.context.FlowUtils;
import app.context.MutableStateFlow2;

/**
 * Process-wide flag that starts false and publishes whether streaming is active through a
 * read-only view.
 */
public abstract class StreamStateHolder {
    public static final MutableStateFlow2 mutableState = FlowUtils.create(Boolean.FALSE);

    public static final CounterFlow state = FlowUtils.readOnly(mutableState);

    public static final void setState(boolean activeState) {
        mutableState.updateState(null, activeState);
    }
}
