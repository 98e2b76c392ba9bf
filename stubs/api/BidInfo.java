// Stand-in for the BidMachine SDK's bid info interface under a compiled package (the SDK can't be had): the type
// io.bidmachine.BidResponseInfo is.
package api;

public interface BidInfo {
}
