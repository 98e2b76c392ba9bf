// Stand-in for a media player library's HLS media playlist bundle under a project name (bundled in an ad SDK, not served):
// loadPlaylist counts the loads asked for (with no network source, nothing is fetched).
package playlistload;

public final class PlaylistBundle {
    public int loadsRequested;
    public boolean allowDeferred;

    public void loadPlaylist(boolean allowDeferred) {
        this.allowDeferred = allowDeferred;
        loadsRequested++;
    }
}
