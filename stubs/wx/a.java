// Stand-in for a media player library's assertions under its compiled name (bundled in an ad SDK, not served): h
// checks a state.
package wx;

public final class a {
    private a() {
    }

    public static void h(boolean expression) {
        if (!expression) {
            throw new IllegalStateException();
        }
    }
}
