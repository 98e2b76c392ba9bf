// Stand-in for a media player library's HLS playlist listener under a project name (bundled in an ad SDK, not served):
// its callbacks' owner, the tracker.
package playlist;

public final class PlaylistController {
    public final Callbacks callbacks;

    public PlaylistController(Object owner) {
        this.callbacks = new Callbacks(owner);
    }

    public static final class Callbacks {
        public final Object owner;

        public Callbacks(Object owner) {
            this.owner = owner;
        }
    }
}
