// Stand-in for a library signal under the app's merged name (a library internal): fire runs the waiting action.
package signals;

public class Signal {
    private final Runnable action;

    public Signal(Runnable action) {
        this.action = action;
    }

    public void fire() {
        action.run();
    }
}
