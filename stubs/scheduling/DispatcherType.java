// Stand-in for an SDK's default dispatcher type under a short package (an SDK piece that can't be had): only the
// type Moloco's BidTokenHolder reads.
package scheduling;

public final class DispatcherType {}
