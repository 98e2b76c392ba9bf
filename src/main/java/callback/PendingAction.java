package callback;

/**
 * The step the camera screen's Pro lock (launcher.ComposeLauncher) holds while the paywall is open; app.dispatch7.ListenerAdapter
 * (kind 26) runs it on the paywall's answer once nothing picked is locked.
 */
public interface PendingAction {
    void invoke();
}
