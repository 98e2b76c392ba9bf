// Stand-in for a media library's HLS media playlist (a library internal under a short package that can't be had);
// no member is read.
package playlist;

public class MediaPlaylist {
}
