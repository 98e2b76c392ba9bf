// Stand-in for an ad SDK's state update (an internal no registry serves): posted by dispatch2.DispatchRunnable
// kind 12 with a state's new value; run, it hands the value to the state's listener.
package common;

import state.CoroutineState;

public class StateUpdate implements Runnable {
    public final CoroutineState state;
    public final Object value;
    public final int kind;

    public StateUpdate(CoroutineState state, Object value, int kind) {
        this.state = state;
        this.value = value;
        this.kind = kind;
    }

    @Override
    public void run() {
        if (state.listener != null) {
            state.listener.onStateChanged(value);
        }
    }
}
