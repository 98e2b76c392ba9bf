// Stand-in for media3 Transformer's export run under a project name (media3-transformer is not served): its result so far
// (resultBuilder), the pending error, its step (state), the composition, muxer sink and factory, the
// listener, output path, the old file path (where the audio step writes and the copy step reads), the copy future and the handler callbacks are posted on; startInternal starts
// a run (kept: no transformer runs here), finish ends the session.
package transform;

import android.os.Handler;

public class TranscodeSession {
    public final Result resultBuilder = new Result();
    public Object pendingError;
    public int state;
    public Composition composition;
    public MuxerSink muxerSink;
    public Object muxerFactory;
    public Object listener;
    public String outputPath;
    public String oldFilePath;
    public Object copyFuture;
    public Handler callbackHandler;
    public Composition started;
    public long startOffsetUs;
    public boolean finished;

    public void startInternal(Composition composition, MuxerSink muxerSink, Object listener, long offsetUs) {
        this.started = composition;
        this.muxerSink = muxerSink;
        this.listener = listener;
        this.startOffsetUs = offsetUs;
    }

    public static void finish(TranscodeSession session) {
        session.finished = true;
    }

    /** The export result being built. */
    public static final class Result {
        public final java.util.List<Object> processedInputs = new java.util.ArrayList<>();
        public String audioEncoderName;
        public String videoEncoderName;
        public int resultCode;
    }
}
