// Stand-in for an ad SDK's observer entry (an internal no registry serves): its key, the last value it was given,
// and its dispatch (dispatch2.DispatchRunnable kind 18 gives each entry the source's current value).
package entries;

public abstract class ListenerEntry {
    public final String key;
    public Object value;

    protected ListenerEntry(String key) {
        this.key = key;
    }

    public abstract void dispatch(String key, Object value);
}
