// Stand-in for an ad SDK internal under a renamed package (no registry serves it) that app.dispatch7.ListenerAdapter
// implements (its kind 6 takes the activity holder).
package callbacks;

public interface EventCallback {
    void invoke(Object value);
}
