// Stand-in for an ad SDK internal under a renamed package (no registry serves it) that app.dispatch7.ListenerAdapter
// implements: a value handed to the state store (or, kind 1, the cache callback).
package callbacks;

public interface StateCallback {
    void accept(Object value);
}
