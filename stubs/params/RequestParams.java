// Stand-in for the BidMachine SDK's request parameters base (the SDK can't be had): the request type
// io.bidmachine.BuilderRunnable hands to a placement builder; no BidMachine request is built here.
package params;

public class RequestParams {
}
