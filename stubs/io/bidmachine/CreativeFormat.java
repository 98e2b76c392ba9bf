// Stand-in for the BidMachine SDK's creative format (the SDK can't be had): the kinds a bid's creative comes in.
package io.bidmachine;

public enum CreativeFormat {
    Banner,
    Native,
    Video
}
