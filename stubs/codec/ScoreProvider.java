// Stand-in for a media library's codec scorer under a short package (BidMachine's shaded media3 can't be had): how well a codec fits a format (0: not at all).
package codec;

public interface ScoreProvider {
    int getScore(Object format);
}
