// Stand-in (called members only) for media3's analytics internals under short packages (internal to the library): an analytics event
// that tells its listener method by index.
package callbacks;

public class IndexedEvent {
    public final int index;

    public IndexedEvent(int index) {
        this.index = index;
    }
}
