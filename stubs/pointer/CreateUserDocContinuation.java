// Stand-in for Compose UI's remembered pointer data under the app's merged name (a library internal): a pointer's
// last uptime, screen position and down state.
package pointer;

public class CreateUserDocContinuation {
    public final long uptime;
    public final long positionOnScreen;
    public final boolean down;

    public CreateUserDocContinuation(long uptime, long positionOnScreen, boolean down) {
        this.uptime = uptime;
        this.positionOnScreen = positionOnScreen;
        this.down = down;
    }
}
