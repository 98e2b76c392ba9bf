// Stand-in for a media library's HLS playlist parser (a library internal under a short package that can't be had):
// no HLS stream is played, so it parses nothing.
package playlist;

import android.net.Uri;

import loader.LoadableParser;
import stream.SourceInputStream;

public class PlaylistParser implements LoadableParser {
    public PlaylistParser(MultivariantPlaylist multivariantPlaylist, MediaPlaylist previousMediaPlaylist) {
    }

    @Override
    public Object parse(Uri uri, SourceInputStream stream) {
        return null;
    }
}
