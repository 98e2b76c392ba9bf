// Stand-in for the BidMachine ad delegate type (the SDK can't be had) that admanager.bridge.FullScreenForwarder casts
// its ad's callback through; type only.
package delegate;

public interface AdDelegate {
}
