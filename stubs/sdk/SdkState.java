// Stand-in for an ad SDK's start-up state, whose own class no registry serves: its init result and the settings it
// carries (app.melvibex.TrackerInfoLambda); the SDK is never started here, so there is no init result.
package sdk;

public final class SdkState {
    public static InitResult initResult;

    private SdkState() {
    }

    public static class InitResult {
        public Object settings;
    }
}
