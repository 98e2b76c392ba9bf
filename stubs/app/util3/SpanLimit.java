// Stand-in for an ad SDK's tracker limits, whose own class no registry serves: built from the SDK's settings
// (app.melvibex.TrackerInfoLambda), which it keeps.
package app.util3;

public class SpanLimit {
    public final Object settings;

    public SpanLimit(Object settings) {
        this.settings = settings;
    }

    public static SpanLimit from(Object settings) {
        return new SpanLimit(settings);
    }
}
