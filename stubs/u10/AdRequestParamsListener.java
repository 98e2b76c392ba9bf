// Stand-in for a BidMachine SDK request parameters listener under its compiled package (the SDK can't be had): the
// type io.bidmachine.AccountRepository implements; nothing calls it here.
package u10;

public interface AdRequestParamsListener {
}
