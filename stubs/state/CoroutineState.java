// Stand-in for an ad SDK's observable state (an internal no registry serves): its value, the dispatcher it posts
// updates on, and its listener (dispatch2.DispatchRunnable kind 12, common.StateUpdate).
package state;

public class CoroutineState {
    public Object value;
    public final Object dispatcher;
    public final Listener listener;

    public CoroutineState(Object value, Object dispatcher, Listener listener) {
        this.value = value;
        this.dispatcher = dispatcher;
        this.listener = listener;
    }

    public interface Listener {
        void onStateChanged(Object value);
    }
}
