// Stand-in (called members only) for media3's analytics internals under short packages (internal to the library): the unset index.
package events;

public final class EventConstants {
    public static final int UNSET = -1;

    private EventConstants() {
    }
}
