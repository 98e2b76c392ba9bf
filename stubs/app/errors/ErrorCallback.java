// Stand-in for the MRAID SDK's error callback (an SDK piece that can't be had): the type P3's
// app.mraid.DispatchingFunction kind 0 names in its log line.
package app.errors;

public interface ErrorCallback {
}
