// Stand-in for an ad SDK's response reporter (an SDK piece under a short package that can't be had): the report
// step app.dispatch6.DispatchRunnable's kind 20 runs; with no SDK behind it there is no one to tell.
package adrequest;

public class AdResponseLogSupplier {
    public void report(Object response) {
    }
}
