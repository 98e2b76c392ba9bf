// Stand-in for an ad SDK internal under a renamed package (no registry serves it) that app.dispatch7.ListenerAdapter
// updates: it keeps the last change handed to it.
package state;

public class StateStore {
    public StateChange last;

    public void update(StateChange change) {
        last = change;
    }
}
