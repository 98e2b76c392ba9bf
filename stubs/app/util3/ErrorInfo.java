// Stand-in for an ad SDK's playback error, whose own class no registry serves: only the type
// app.melvibex.AdViewCallbacks.onError3 takes.
package app.util3;

public class ErrorInfo {
}
