// Stand-in for a media player library's HLS playlist tracker under a project name (bundled in an ad SDK, not served):
// the bundles by playlist URI.
package playlist;

import android.net.Uri;

import java.util.HashMap;

public final class PlaylistManager {
    public final PlaylistManager tracker = this;
    public final HashMap<Uri, Object> playlistBundles = new HashMap<>();
}
