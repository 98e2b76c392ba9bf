// Stand-in for an ExoPlayer copy's wake lock holder (an ad SDK internal no registry serves): the target whose wake
// lock dispatch2.DispatchRunnable kinds 15 and 16 release.
package common;

public class Coordinate {
    public final Object target;

    public Coordinate(Object target) {
        this.target = target;
    }
}
