// Stand-in for an ad SDK internal under a renamed package (no registry serves it) that app.dispatch7.ListenerAdapter
// reads after its result (kind 26): the sheet controller, the pending step and whether the state is blocked.
package launcher;

public class ComposeLauncher {
    public Object sheetController;
    public Object pendingAction;
    private final State state = new State();

    public void resetState() {
        state.blocked = false;
    }

    public State state() {
        return state;
    }

    public static class State {
        boolean blocked;

        public boolean isBlocked() {
            return blocked;
        }
    }
}
