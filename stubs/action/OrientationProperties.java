// Stand-in for an ad SDK's MRAID orientation properties (an internal no registry serves): what
// dispatch2.DispatchRunnable kind 26 hands to the creative's event handler.
package action;

public class OrientationProperties {
    public final boolean allowOrientationChange;
    public final String forceOrientation;

    public OrientationProperties(boolean allowOrientationChange, String forceOrientation) {
        this.allowOrientationChange = allowOrientationChange;
        this.forceOrientation = forceOrientation;
    }
}
