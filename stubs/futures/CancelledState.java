// Stand-in (called members only) for a library internal under a short package that can't be had: a future's cancelled
// result marker, which P3's dispatch.DispatchRunnable kind 9 checks for.
package futures;

public final class CancelledState {
}
