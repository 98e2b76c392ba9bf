// Stand-in for the BidMachine SDK's native media asset type (the SDK can't be had) that
// app.nativead.NativeAdRequestBuilder asks for; type only: nothing names a constant.
package io.bidmachine;

public enum MediaAssetType {
}
