// Stand-in for the ExoPlayer copy's media-source event forwarder (an SDK internal no registry serves): its owner's
// event listener (a dispatch.MetricsListener), which app.dispatch3.PairDispatchRunnable tells of loads.
package app.dispatch3;

public class BubbleLayer {
    public Owner owner;

    public static class Owner {
        public Object listener;
    }
}
