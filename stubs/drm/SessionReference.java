// Stand-in for a media3 DRM session manager's pre-acquired reference under a project name (bundled in an ad SDK, not served):
// the manager (prepare count, playback looper, sessions it gave out), whether it is released, the
// session acquired and the event dispatcher.
package drm;

import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public final class SessionReference {
    public final Manager manager;
    public final Object eventDispatcher;
    public boolean released;
    public Object session;

    public SessionReference(Manager manager, Object eventDispatcher) {
        this.manager = manager;
        this.eventDispatcher = eventDispatcher;
    }

    public static final class Manager {
        public int prepareCount;
        public Looper playbackLooper;
        public final List<SessionReference> preacquiredReferences = new ArrayList<>();
        public final List<Object> sessions = new ArrayList<>();

        /** A session for the format on the playback looper (the format itself, no DRM being here), kept as given out. */
        public Object acquireSession(Looper looper, Object eventDispatcher, androidx.media3.common.b_2 format, boolean shouldReleasePreacquired) {
            sessions.add(format);
            return format;
        }
    }
}
