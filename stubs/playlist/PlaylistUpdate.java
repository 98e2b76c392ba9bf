// Stand-in for a media player library's HLS playlist refresh under a project name (bundled in an ad SDK, not served):
// the playlist URI.
package playlist;

import android.net.Uri;

public final class PlaylistUpdate {
    public final Uri uri;

    public PlaylistUpdate(Uri uri) {
        this.uri = uri;
    }
}
