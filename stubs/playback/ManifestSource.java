// Stand-in for media3 DASH's media source under the app's merged name (its members are private in the library):
// the server clock offset and the manifest step, which loads nothing here.
package playback;

public class ManifestSource {
    public long elapsedRealtimeOffsetMs;

    public void processManifest(boolean scheduleRefresh) {
    }
}
