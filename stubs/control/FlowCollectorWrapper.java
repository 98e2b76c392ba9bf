// Stand-in for the BidMachine GAM network's load callback under a compiled name (the SDK can't be had): what the
// admanager.bridge adapters hand their load listeners; no load succeeds, so it is told nothing here.
package control;

public class FlowCollectorWrapper {
}
