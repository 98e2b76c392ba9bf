// Stand-in for media3 Transformer's video frame error listener under a project name (media3-transformer is not served): the
// player it reports to.
package transform;

public final class FrameErrorRelay {
    public final androidx.media3.transformer.CompositionPlayer player;

    public FrameErrorRelay(androidx.media3.transformer.CompositionPlayer player) {
        this.player = player;
    }
}
