// Stand-in for a media library's muxer (a library internal under a short package that can't be had): the time of
// its last written sample and the listener app.dispatch6.DispatchRunnable's kind 26 tells of an abort.
package media;

public class MuxerWrapper {
    public long lastWrite;
    public Listener listener;

    public interface Listener {
        void onError(MuxerError error);
    }
}
