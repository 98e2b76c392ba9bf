// Stand-in for media3 Transformer's muxer wrapper under a project name (media3-transformer is not served): where it writes and its
// state (1 new, 2 taken by a run).
package transform;

public final class MuxerSink {
    public final String outputPath;
    public final Object factory;
    public final Object listener;
    public int state = 1;

    public MuxerSink(String outputPath, Object factory, Object listener, int mode, Object dropSamplesBefore) {
        this.outputPath = outputPath;
        this.factory = factory;
        this.listener = listener;
    }
}
