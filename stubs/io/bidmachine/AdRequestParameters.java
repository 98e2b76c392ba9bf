// Stand-in for the BidMachine SDK's ad request parameters (the SDK can't be had): the value io.bidmachine's unified
// request parameters are made with; it holds nothing here.
package io.bidmachine;

public class AdRequestParameters {
}
