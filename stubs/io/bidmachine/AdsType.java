// Stand-in for the BidMachine SDK's ad type (the SDK can't be had): the type io.bidmachine.BuilderRunnable hands to a
// placement builder; no BidMachine request is built here.
package io.bidmachine;

public class AdsType {
}
