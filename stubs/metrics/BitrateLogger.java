// Stand-in for a Div-kit parsing helper under a renamed package (an SDK internal no registry serves) that
// ads.mediation.PreferenceValueProvider's gradient error calls: the error of a bad value for a key.
package metrics;

public final class BitrateLogger {
    private BitrateLogger() {
    }

    public static Object invalidParameter(String value, String key, String message, Object raw) {
        return new IllegalArgumentException(message + value + " (" + key + ")");
    }
}
