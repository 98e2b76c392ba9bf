// Stand-in for an ad SDK video player's output surface (an SDK piece that can't be had): the surface, its texture
// and the users of it that app.dispatch6.DispatchRunnable's kind 14 lets go of.
package video;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.dispatch3.SurfaceSink;

public class VideoSurface {
    public Surface surface;
    public SurfaceTexture surfaceTexture;
    public final List<SurfaceSink> sinks = new CopyOnWriteArrayList<>();
}
