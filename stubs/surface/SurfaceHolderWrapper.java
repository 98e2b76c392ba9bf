// Stand-in for an ExoPlayer copy's spherical surface view holder (an ad SDK internal no registry serves): the
// current texture and surface, and the listeners whose player dispatch2.DispatchRunnable kind 17 gives a new one.
package surface;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.ArrayList;
import java.util.List;

public class SurfaceHolderWrapper {
    public SurfaceTexture surfaceTexture;
    public Surface surface;
    public final List<Listener> listeners = new ArrayList<>();

    public static class Listener {
        public final VideoOutput player;

        public Listener(VideoOutput player) {
            this.player = player;
        }
    }

    /** A player that draws its video onto a surface. */
    public interface VideoOutput {
        void setSurface(Surface surface);
    }
}
