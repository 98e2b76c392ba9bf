// Stand-in for the BidMachine GAM network handle under a compiled name (the SDK can't be had): the network an
// admanager.bridge adapter is made for; a type only.
package payload;

public class ActionPayload {
}
