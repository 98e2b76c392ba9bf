// Stand-in for a media player library's HLS playlist parser factory type under its compiled name (bundled in an ad
// SDK, not served).
package iy;

public interface s_2 {
    ry.m_2 createPlaylistParser();

    ry.m_2 r(n_2 multivariantPlaylist, k_2 previousPlaylist);
}
