// Stand-in for a media library's HLS playlist parser factory (a library internal under a short package that can't be
// had): the members app.transport.AdMediaHelper implements.
package playlist;

import loader.LoadableParser;

public interface PlaylistParserFactory {
    LoadableParser createPlaylistParser();

    LoadableParser createPlaylistParser(MultivariantPlaylist multivariantPlaylist, MediaPlaylist previousMediaPlaylist);
}
