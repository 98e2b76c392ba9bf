// Stand-in (called members only) for a library internal under a short package that can't be had: the shared default
// instance P12's app.callbacks.MultiListener holds for its other flags.
package diagnostics;

public final class DefaultHolder {
    public static final DefaultHolder instance = new DefaultHolder();

    private DefaultHolder() {
    }
}
