// Stand-in for a media library's HLS multivariant playlist (a library internal under a short package that can't be
// had): only the empty playlist app.transport.AdMediaHelper parses against.
package playlist;

public class MultivariantPlaylist {
    public static final MultivariantPlaylist EMPTY = new MultivariantPlaylist();
}
