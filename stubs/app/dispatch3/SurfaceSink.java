// Stand-in for an ad SDK video player's surface user (an SDK piece that can't be had): the player it feeds, which
// app.dispatch6.DispatchRunnable's kind 14 detaches before the surface is released.
package app.dispatch3;

import android.media.MediaPlayer;

public class SurfaceSink {
    public MediaPlayer output;
}
