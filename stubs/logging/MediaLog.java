// Stand-in for the media library's log lock (a library internal under a short package that can't be had):
// app.dispatch6.DispatchRunnable's kind 26 synchronises on the class; tracing is off, so it writes nothing.
package logging;

public final class MediaLog {
    private MediaLog() {
    }
}
