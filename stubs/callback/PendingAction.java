// Stand-in for an ad SDK internal under a renamed package (no registry serves it) that app.dispatch7.ListenerAdapter
// runs (kind 26): the launcher's pending step.
package callback;

public interface PendingAction {
    void invoke();
}
